/*
 * Client side of the content-ad-loaded callback: the ad is sent as a binder under transaction code
 * 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnContentAdLoadedListenerProxy extends BinderProxy implements OnContentAdLoadedListener {
    OnContentAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd nativeContentAd) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, nativeContentAd);
        // Sent one-way, so the sender does not wait for the listener to finish.
        this.transactOneWay(1, parcel);
    }
}
