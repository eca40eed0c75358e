/*
 * Receiving side of the content-ad-loaded callback. Subclasses implement onContentAdLoaded.
 * dispatchTransaction handles code 1 by rebuilding the ad from its binder, and asInterface turns a
 * raw binder into a listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnContentAdLoadedListenerStub extends BinderStub implements OnContentAdLoadedListener {
    public OnContentAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    /**
     * Returns null for a null binder, the local listener when one lives in this process, and
     * otherwise a proxy.
     */
    public static OnContentAdLoadedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
            return (OnContentAdLoadedListener) (localInterface instanceof OnContentAdLoadedListener ? (OnContentAdLoadedListener) localInterface : new OnContentAdLoadedListenerProxy(binder));
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                IBinder binder = data.readStrongBinder();
                NativeContentAd nativeContentAd;
                // A null binder is passed on as a null ad.
                if (binder == null) {
                    nativeContentAd = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
                    // Uses the local ad when its binder is in this process, and otherwise wraps it
                    // in a NativeContentAdProxy.
                    nativeContentAd = localInterface instanceof NativeContentAd ? (NativeContentAd) localInterface : new NativeContentAdProxy(binder);
                }
                this.onContentAdLoaded(nativeContentAd);
                reply.writeNoException();
                return true;
            default:
                // Any code other than 1 is left unhandled.
                return false;
        }
    }

}
