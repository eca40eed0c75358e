/*
 * Receiving side of the custom-click callback. Subclasses implement onCustomClick, and
 * dispatchTransaction handles code 1 only.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomClickListenerStub extends BinderStub implements OnCustomClickListener {
    public OnCustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    public static OnCustomClickListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
            return (OnCustomClickListener) (localInterface instanceof OnCustomClickListener ? (OnCustomClickListener) localInterface : new OnCustomClickListenerProxy(binder));
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // The binder is read before the asset name; argument evaluation follows that
                // order, matching the proxy's writes.
                this.onCustomClick(NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                return true;
            default:
                // Any code other than 1 is left unhandled.
                return false;
        }
    }
}
