/*
 * Client-side half of a Binder interface for app install native ads. Each method takes a data
 * parcel from obtainData, writes its IObjectWrapper arguments in order, and sends the parcel under
 * a fixed transaction code. Getters read one value from the reply returned by transactAndGetReply
 * and recycle that reply before returning, while the void calls go through transactVoid and read
 * nothing back. These codes belong to the descriptor given to the superclass and differ from the
 * other mappers: code 7 here is getStarRating, while the content and unified mappers both use 7
 * for getStore.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class NativeAppInstallAdMapperProxy extends BinderProxy implements NativeAppInstallAdMapper2 {
    /**
     * The descriptor string names the remote interface whose numbering the codes in this class
     * follow.
     */
    NativeAppInstallAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    @Override
    public final String getHeadline() throws RemoteException {
        // Code 2 adds no arguments and reads a single string back. The reply is recycled only
        // after the value has been taken out of it.
        Parcel parcel = transactAndGetReply(2, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void trackView(IObjectWrapper objectWrapper) throws RemoteException {
        // One wrapper is written before sending under code 11. untrackView uses the same layout
        // under code 12.
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        transactVoid(11, parcel);
    }

    @Override
    public final void trackViews(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException {
        // The wrappers are written first, second, third. Parcel contents are positional, so the
        // receiver must read them in that same order.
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
    public final void untrackView(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        transactVoid(12, parcel);
    }

    @Override
    public final String getBody() throws RemoteException {
        Parcel parcel = transactAndGetReply(4, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void handleClick(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, objectWrapper);
        transactVoid(16, parcel);
    }

    @Override
    public final NativeAdImage getIcon() throws RemoteException {
        Parcel parcel = transactAndGetReply(5, obtainData());
        // The icon arrives as a strong binder and NativeAdImageStub.asInterface turns it into a
        // NativeAdImage interface, so callers get an interface over the binder rather than image
        // bytes.
        NativeAdImage image = NativeAdImageStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return image;
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        Parcel parcel = transactAndGetReply(6, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final double getStarRating() throws RemoteException {
        Parcel parcel = transactAndGetReply(7, obtainData());
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }

    @Override
    public final String getStore() throws RemoteException {
        Parcel parcel = transactAndGetReply(8, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String getPrice() throws RemoteException {
        Parcel parcel = transactAndGetReply(9, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final void recordImpression() throws RemoteException {
        // This recordImpression adds no arguments and reads no reply. In the content and unified
        // mappers, recordImpression instead carries a view wrapper.
        transactVoid(10, obtainData());
    }

    @Override
    public final boolean getOverrideImageClickHandling() throws RemoteException {
        // Codes 13 and 14 query two separate flags. Each reads one boolean with
        // ParcelUtils.readBoolean.
        Parcel parcel = transactAndGetReply(13, obtainData());
        boolean value = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    @Override
    public final boolean getOverrideClickHandling() throws RemoteException {
        Parcel parcel = transactAndGetReply(14, obtainData());
        boolean value = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel parcel = transactAndGetReply(15, obtainData());
        Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel parcel = transactAndGetReply(17, obtainData());
        // The video controller is code 17 here, but 16 in the content mapper and 11 in the unified
        // mapper.
        VideoController videoController = VideoControllerApiFactory.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final IObjectWrapper getMediaView() throws RemoteException {
        Parcel parcel = transactAndGetReply(18, obtainData());
        // Codes 18, 20 and 21 each return an IObjectWrapper rebuilt from a strong binder. Only the
        // code tells getMediaView, getAdChoicesContent and getMediaContent apart.
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final AttributionInfo getAdChoicesInfo() throws RemoteException {
        Parcel parcel = transactAndGetReply(19, obtainData());
        // Code 19 is getAdChoicesInfo in this mapper and in the content mapper, but 12 in the
        // unified mapper.
        AttributionInfo attributionInfo = AttributionInfoStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return attributionInfo;
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() throws RemoteException {
        Parcel parcel = transactAndGetReply(20, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper getMediaContent() throws RemoteException {
        Parcel parcel = transactAndGetReply(21, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
}
