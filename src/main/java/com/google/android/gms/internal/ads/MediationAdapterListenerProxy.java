/*
 * Forwards mediation adapter callbacks across a Binder connection. Each method gets a parcel from
 * obtainAndWriteInterfaceToken, appends its arguments in a fixed order and sends the parcel under
 * its own transaction code through transactAndReadExceptionReturnVoid. The receiving side can tell
 * the callbacks apart only by that code, and it has to read the arguments back in the order they
 * are written here. The callbacks without arguments send only the parcel returned by
 * obtainAndWriteInterfaceToken.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediationAdapterListenerProxy extends BinderProxy implements MediationAdapterListener {

    /**
     * The descriptor string is the same one MediationAdapterStub passes to queryLocalInterface
     * before it falls back to wrapping an incoming listener binder in this class.
     */
    MediationAdapterListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdLoaded() throws RemoteException {
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdFailedToLoad(int amount) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(amount);
        transactAndReadExceptionReturnVoid(3, data);
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onRewarded(NativeCustomTemplateAd nativeCustomTemplateAd, String str) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, nativeCustomTemplateAd);
        data.writeString(str);
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onResponseMetadata(MediationResponseMetadata mediationResponseMetadata) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, mediationResponseMetadata);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onDebugMessage(String str) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(str);
        transactAndReadExceptionReturnVoid(12, data);
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAppEvent(String str, String str2) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeString(str);
        data.writeString(str2);
        transactAndReadExceptionReturnVoid(9, data);
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdLeftApplication() throws RemoteException {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdOpened() throws RemoteException {
        transactAndReadExceptionReturnVoid(4, obtainAndWriteInterfaceToken());
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdClosed() throws RemoteException {
        transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdClicked() throws RemoteException {
        transactAndReadExceptionReturnVoid(6, obtainAndWriteInterfaceToken());
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onAdImpression() throws RemoteException {
        transactAndReadExceptionReturnVoid(8, obtainAndWriteInterfaceToken());
    }

    @Override // com.google.android.gms.internal.ads.MediationAdapterListener
    public final void onVideoComplete() throws RemoteException {
        // Code 11 is the highest code paired with an empty payload; onDebugMessage uses 12 with a
        // single string.
        transactAndReadExceptionReturnVoid(11, obtainAndWriteInterfaceToken());
    }
}
