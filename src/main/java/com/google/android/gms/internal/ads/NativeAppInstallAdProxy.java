/*
 * Client-side proxy for NativeAppInstallAd: each method writes the interface token and any Bundle
 * argument, sends a fixed transaction code, reads the typed result and recycles the reply. Codes 2
 * to 19 must match the switch in NativeAppInstallAdStub, since a mismatched code runs a different
 * method or none at all.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class NativeAppInstallAdProxy extends BinderProxy implements NativeAppInstallAd {
    NativeAppInstallAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    public final String getHeadline() throws RemoteException {
        // Code 3; the stub replies with writeString, so readString here must stay paired with it.
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        // The reply is recycled only after its value is read, because a recycled parcel must not
        // be used again; the other methods follow the same order.
        reply.recycle();
        return readString;
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 14; the Bundle goes through writeParcelable and the stub reads it with
        // createParcelable and Bundle.CREATOR, so these helpers must stay matched.
        transactAndReadExceptionReturnVoid(14, data);
    }

    @Override
    public final List getImages() throws RemoteException {
        Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
        // Code 4; the elements come back untyped from the stub's writeList, and
        // NativeAppInstallAdMapper filters them.
        ArrayList images = ParcelUtils.readArrayList(reply);
        reply.recycle();
        return images;
    }

    @Override
    public final boolean recordImpression(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 15 carries a Bundle and, unlike codes 14 and 16, returns a boolean from the reply.
        Parcel reply = transactAndReadException(15, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getBody() throws RemoteException {
        // Code 5; string reply, like the headline.
        Parcel reply = transactAndReadException(5, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void performClick(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 16; only the exception header is read back.
        transactAndReadExceptionReturnVoid(16, data);
    }

    @Override
    public final NativeAdImage getIcon() throws RemoteException {
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        // Code 6; a null binder yields a null icon. A same-process object registered under the
        // image descriptor is used as is, and any other binder gets a NativeAdImageProxy.
        IBinder readStrongBinder = reply.readStrongBinder();
        NativeAdImage nativeAdImage = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            nativeAdImage = queryLocalInterface instanceof NativeAdImage ? (NativeAdImage) queryLocalInterface : new NativeAdImageProxy(readStrongBinder);
        }
        reply.recycle();
        return nativeAdImage;
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        // Code 7; string reply.
        Parcel reply = transactAndReadException(7, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final double getStarRating() throws RemoteException {
        Parcel reply = transactAndReadException(8, obtainAndWriteInterfaceToken());
        // Code 8; the raw double is returned, including -1, which only NativeAppInstallAdMapper
        // turns into null.
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override
    public final String getStore() throws RemoteException {
        // Code 9; string reply.
        Parcel reply = transactAndReadException(9, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getPrice() throws RemoteException {
        // Code 10; string reply.
        Parcel reply = transactAndReadException(10, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final IVideoController getVideoController() throws RemoteException {
        Parcel reply = transactAndReadException(13, obtainAndWriteInterfaceToken());
        // Code 13; VideoControllerApiFactory.asInterface turns the reply binder into an
        // IVideoController.
        IVideoController videoController = VideoControllerApiFactory.asInterface(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    @Override
    public final IObjectWrapper getWrappedObject() throws RemoteException {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        // Code 2; getSecondaryWrappedObject reads the same kind of reply under code 18.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel reply = transactAndReadException(11, obtainAndWriteInterfaceToken());
        // Code 11; the stub writes the Bundle with writeReplyParcelable, and it is read back here
        // with createParcelable.
        Bundle bundle = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final IObjectWrapper getSecondaryWrappedObject() throws RemoteException {
        Parcel reply = transactAndReadException(18, obtainAndWriteInterfaceToken());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        // Code 19; string reply.
        Parcel reply = transactAndReadException(19, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final AttributionInfo getAttributionInfo() throws RemoteException {
        // Code 17; same null handling and local-or-proxy choice as getIcon, but under the
        // attribution descriptor and with AttributionInfoProxy.
        Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        AttributionInfo attributionInfo = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
            attributionInfo = queryLocalInterface instanceof AttributionInfo ? (AttributionInfo) queryLocalInterface : new AttributionInfoProxy(readStrongBinder);
        }
        reply.recycle();
        return attributionInfo;
    }

    @Override
    public final void destroy() throws RemoteException {
        // Code 12 sends only the token and reads no result.
        transactAndReadExceptionReturnVoid(12, obtainAndWriteInterfaceToken());
    }
}
