/*
 * Client side of INativeContentAdMapper over Binder. Each method packs its arguments into a parcel
 * from obtainData and sends it under a transaction code that NativeContentAdMapperStub decodes
 * with the same numbering. Getters add no arguments, read exactly one value from the reply and
 * then recycle it; void methods go through transactVoid. The methods are not in code order, so
 * adding or renumbering a call means editing the matching case in the stub too. Neither side uses
 * codes 17 and 18.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class NativeContentAdMapperProxy extends BinderProxy implements INativeContentAdMapper {
    /**
     * This string matches the one NativeContentAdMapperStub passes to its superclass.
     */
    NativeContentAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }

    @Override
    public final String getHeadline() throws RemoteException {
        Parcel parcel = transactAndGetReply(2, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void recordImpression(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        transactVoid(9, parcel);
    }

    @Override
    public final void trackViews(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException {
        // The wrappers are written first, second, third. The stub's case 22 reads three strong
        // binders as the arguments of one call, and Java evaluates those left to right, so the
        // order is kept.
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, first);
        ParcelUtils.writeInterface(parcel, second);
        ParcelUtils.writeInterface(parcel, third);
        transactVoid(22, parcel);
    }

    @Override
    public final List getImages() throws RemoteException {
        Parcel parcel = transactAndGetReply(3, obtainData());
        ArrayList list = ParcelUtils.readArrayList(parcel);
        parcel.recycle();
        return list;
    }

    @Override
    public final void setNativeView(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        transactVoid(10, parcel);
    }

    @Override
    public final String getBody() throws RemoteException {
        Parcel parcel = transactAndGetReply(4, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void untrackView(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        transactVoid(14, parcel);
    }

    @Override
    public final NativeAdImage getLogo() throws RemoteException {
        Parcel parcel = transactAndGetReply(5, obtainData());
        // The logo comes back as a binder wrapped by NativeAdImageStub.asInterface. The stub
        // writes it with ParcelUtils.writeInterface.
        NativeAdImage image = NativeAdImageStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return image;
    }

    @Override
    public final String getAdvertiser() throws RemoteException {
        Parcel parcel = transactAndGetReply(6, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String getStore() throws RemoteException {
        Parcel parcel = transactAndGetReply(7, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void destroy() throws RemoteException {
        // destroy adds no arguments under code 8 and reads no reply value.
        transactVoid(8, obtainData());
    }

    @Override
    public final boolean getOverrideClickHandling() throws RemoteException {
        // Codes 11 and 12 each read one boolean with ParcelUtils.readBoolean. The stub writes them
        // with ParcelUtils.writeBoolean after writeNoException.
        Parcel parcel = transactAndGetReply(11, obtainData());
        boolean value = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    @Override
    public final boolean getOverrideImpressionRecording() throws RemoteException {
        Parcel parcel = transactAndGetReply(12, obtainData());
        boolean value = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel parcel = transactAndGetReply(13, obtainData());
        // The Bundle is decoded with Bundle.CREATOR from the value the stub writes with
        // ParcelUtils.writeParcelable under code 13.
        Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override
    public final IObjectWrapper getMediaView() throws RemoteException {
        Parcel parcel = transactAndGetReply(15, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        // The video controller is code 16 here but 17 in the app install mapper, so codes cannot
        // be copied from one mapper proxy to another.
        Parcel parcel = transactAndGetReply(16, obtainData());
        VideoController videoController = VideoControllerApiFactory.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final AttributionInfo getAdChoicesInfo() throws RemoteException {
        Parcel parcel = transactAndGetReply(19, obtainData());
        AttributionInfo attributionInfo = AttributionInfoStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return attributionInfo;
    }

    @Override
    public final IObjectWrapper getAdChoicesView() throws RemoteException {
        // Codes 20 and 21 both return IObjectWrapper values. Swapping them would hand back the
        // AdChoices view as the icon view with no type error to warn of it.
        Parcel parcel = transactAndGetReply(20, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper getIconView() throws RemoteException {
        Parcel parcel = transactAndGetReply(21, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
}
