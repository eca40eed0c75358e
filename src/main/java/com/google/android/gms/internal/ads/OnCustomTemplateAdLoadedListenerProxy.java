/*
 * Client side of the custom-template-loaded callback: the ad is sent as a binder under code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnCustomTemplateAdLoadedListenerProxy extends BinderProxy implements OnCustomTemplateAdLoadedListener {
    OnCustomTemplateAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, nativeCustomTemplateAd);
        // Sent one-way, so the sender does not wait for the listener to finish.
        this.transactOneWay(1, parcel);
    }
}
