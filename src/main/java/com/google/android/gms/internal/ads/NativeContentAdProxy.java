/*
 * Client-side proxy for NativeContentAd: each method writes the interface token and any Bundle
 * argument, sends a fixed code from 2 to 17, reads the result and recycles the reply. Codes 2 to 7
 * play the same roles as in the app-install proxy, with 6 carrying the logo instead of the icon.
 * From 8 on they differ; for example, extras is 9 here but 11 there, so check codes against
 * NativeContentAdStub.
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

public final class NativeContentAdProxy extends BinderProxy implements NativeContentAd {
    NativeContentAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    public final String getHeadline() throws RemoteException {
        // Code 3; string reply, recycled after reading.
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void reportTouchEvent(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 12, not 14 as in the app-install proxy; the Bundle must be readable by the stub's
        // createParcelable.
        transactAndReadExceptionReturnVoid(12, data);
    }

    @Override
    public final List getImages() throws RemoteException {
        Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
        // Code 4; untyped list from the stub's writeList.
        ArrayList images = ParcelUtils.readArrayList(reply);
        reply.recycle();
        return images;
    }

    @Override
    public final boolean recordImpression(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 13 carries a Bundle and returns a boolean read from the reply.
        Parcel reply = transactAndReadException(13, data);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper getSecondaryWrappedObject() throws RemoteException {
        // Code 16; the reply binder becomes an IObjectWrapper through
        // IObjectWrapper.Stub.asInterface.
        Parcel reply = transactAndReadException(16, obtainAndWriteInterfaceToken());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void performClick(Bundle bundle) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, bundle);
        // Code 14; only the exception header is read back.
        transactAndReadExceptionReturnVoid(14, data);
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        // Code 17; string reply.
        Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final String getBody() throws RemoteException {
        // Code 5; string reply.
        Parcel reply = transactAndReadException(5, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final NativeAdImage getLogo() throws RemoteException {
        // Code 6; a null binder yields a null logo. A same-process object registered under the
        // image descriptor is used directly, and any other binder gets a NativeAdImageProxy.
        Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        NativeAdImage nativeAdImage = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            nativeAdImage = queryLocalInterface instanceof NativeAdImage ? (NativeAdImage) queryLocalInterface : new NativeAdImageProxy(readStrongBinder);
        }
        // The reply is recycled only after the binder has been read and converted.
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
    public final String getAdvertiser() throws RemoteException {
        // Code 8, which the app-install proxy uses for the star rating.
        Parcel reply = transactAndReadException(8, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final IVideoController getVideoController() throws RemoteException {
        // Code 11; VideoControllerApiFactory.asInterface converts the reply binder.
        Parcel reply = transactAndReadException(11, obtainAndWriteInterfaceToken());
        IVideoController videoController = VideoControllerApiFactory.asInterface(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    @Override
    public final IObjectWrapper getWrappedObject() throws RemoteException {
        // Code 2; same reply handling as code 16.
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        // Code 9; the stub writes the Bundle with writeReplyParcelable.
        Parcel reply = transactAndReadException(9, obtainAndWriteInterfaceToken());
        Bundle bundle = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final AttributionInfo getAttributionInfo() throws RemoteException {
        // Code 15; same null handling and local-or-proxy choice as getLogo, but under the
        // attribution descriptor.
        Parcel reply = transactAndReadException(15, obtainAndWriteInterfaceToken());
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
        // Code 10 sends only the token and reads no result.
        transactAndReadExceptionReturnVoid(10, obtainAndWriteInterfaceToken());
    }
}
