/*
 * Client side of the app-install-loaded callback: the ad is sent as a binder under transaction
 * code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnAppInstallAdLoadedListenerProxy extends BinderProxy implements OnAppInstallAdLoadedListener {
    OnAppInstallAdLoadedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, nativeAppInstallAd);
        // Sent one-way, so the sender does not wait for the listener to finish.
        this.transactOneWay(1, parcel);
    }
}
