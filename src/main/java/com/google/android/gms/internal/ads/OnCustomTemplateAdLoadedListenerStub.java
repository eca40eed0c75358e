/*
 * Receiving side of the custom-template-loaded callback. Subclasses implement
 * onCustomTemplateAdLoaded, and dispatchTransaction handles code 1 only.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomTemplateAdLoadedListenerStub extends BinderStub implements OnCustomTemplateAdLoadedListener {
    public OnCustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    /**
     * Returns null for a null binder, the local listener when one lives in this process, and
     * otherwise a proxy.
     */
    public static OnCustomTemplateAdLoadedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
            return (OnCustomTemplateAdLoadedListener) (localInterface instanceof OnCustomTemplateAdLoadedListener ? (OnCustomTemplateAdLoadedListener) localInterface : new OnCustomTemplateAdLoadedListenerProxy(binder));
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // NativeCustomTemplateAdStub.asInterface yields null for a null binder, so the
                // listener may receive null.
                this.onCustomTemplateAdLoaded(NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                // Any code other than 1 is left unhandled.
                return false;
        }
    }
}
