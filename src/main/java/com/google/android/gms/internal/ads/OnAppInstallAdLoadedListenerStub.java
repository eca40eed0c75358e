/*
 * Receiving side of the app-install-loaded callback. Subclasses implement onAppInstallAdLoaded.
 * dispatchTransaction handles code 1 by rebuilding the ad from its binder, and asInterface turns a
 * raw binder into a listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnAppInstallAdLoadedListenerStub extends BinderStub implements OnAppInstallAdLoadedListener {
    public OnAppInstallAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    /**
     * Returns null for a null binder, the local listener when one lives in this process, and
     * otherwise a proxy.
     */
    public static OnAppInstallAdLoadedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
            return (OnAppInstallAdLoadedListener) (localInterface instanceof OnAppInstallAdLoadedListener ? (OnAppInstallAdLoadedListener) localInterface : new OnAppInstallAdLoadedListenerProxy(binder));
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                IBinder binder = data.readStrongBinder();
                NativeAppInstallAd nativeAppInstallAd;
                // A null binder is passed on as a null ad instead of failing the call.
                if (binder == null) {
                    nativeAppInstallAd = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
                    // Uses the local ad when its binder is in this process, and otherwise wraps it
                    // in a NativeAppInstallAdProxy.
                    nativeAppInstallAd = localInterface instanceof NativeAppInstallAd ? (NativeAppInstallAd) localInterface : new NativeAppInstallAdProxy(binder);
                }
                this.onAppInstallAdLoaded(nativeAppInstallAd);
                reply.writeNoException();
                return true;
            // Any code other than 1 is left unhandled.
            default:
                return false;
        }
    }

}
