/*
 * Client side of the custom-click callback: the ad binder and then the asset name are sent under
 * code 1.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnCustomClickListenerProxy extends BinderProxy implements OnCustomClickListener {
    OnCustomClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeStrongInterface(parcel, nativeCustomTemplateAd);
        // Written after the ad, in the order the stub reads them.
        parcel.writeString(assetName);
        this.transactOneWay(1, parcel);
    }
}
