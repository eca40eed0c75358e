/*
 * Server side of the custom-template ad binder interface. Subclasses implement the
 * NativeCustomTemplateAd methods. dispatchTransaction reads each call's arguments in the order the
 * proxy writes them, invokes the matching method, marks success with writeNoException and then
 * writes any result. asInterface turns a raw binder into a NativeCustomTemplateAd, for example
 * when a listener stub receives an ad.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class NativeCustomTemplateAdStub extends BinderStub implements NativeCustomTemplateAd {
    public NativeCustomTemplateAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    /**
     * Returns null for a null binder, the local object when this process implements the
     * descriptor, and otherwise a NativeCustomTemplateAdProxy.
     */
    public static NativeCustomTemplateAd asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            return (NativeCustomTemplateAd) (localInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) localInterface : new NativeCustomTemplateAdProxy(binder));
        }
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String perform;
        // Codes 1 to 11 mirror those sent by NativeCustomTemplateAdProxy; changing a number on one
        // side alone breaks that call.
        switch (code) {
            case 1:
                perform = this.getText(data.readString());
                // Success is written before the value, the order in which the reply is laid out
                // for the caller.
                reply.writeNoException();
                reply.writeString(perform);
                return true;
            case 2:
                NativeAdImage image = this.getImage(data.readString());
                reply.writeNoException();
                // The image is sent as a binder interface, which the proxy turns back into a
                // NativeAdImage.
                ParcelUtils.writeStrongInterface(reply, image);
                return true;
            case 3:
                List<String> assetNames = this.getAvailableAssetNames();
                reply.writeNoException();
                reply.writeStringList(assetNames);
                return true;
            case 4:
                perform = this.getCustomTemplateId();
                reply.writeNoException();
                reply.writeString(perform);
                return true;
            case 5:
                // Codes 5, 6 and 8 produce no value but still write the success marker into the
                // reply.
                this.performClick(data.readString());
                reply.writeNoException();
                return true;
            case 6:
                this.recordImpression();
                reply.writeNoException();
                return true;
            case 7:
                VideoController videoController = this.getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoController);
                return true;
            case 8:
                this.destroy();
                reply.writeNoException();
                return true;
            case 9:
                IObjectWrapper context = this.getContext();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, context);
                return true;
            case 10:
                // The incoming binder is converted back to an IObjectWrapper before it reaches
                // attachMediaView.
                boolean attached = this.attachMediaView(IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, attached);
                return true;
            case 11:
                IObjectWrapper view = this.getView();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, view);
                return true;
            // Unknown codes are reported as not handled by returning false.
            default:
                return false;
        }
    }
}
