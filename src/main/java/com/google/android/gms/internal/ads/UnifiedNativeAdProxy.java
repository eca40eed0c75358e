/*
 * Implements UnifiedNativeAd on the calling side of a binder: each method sends a numbered
 * transaction to the remote IUnifiedNativeAd and turns any reply into a Java value. Getters use
 * transact, read their result from the reply parcel and recycle it before returning, while the
 * setters, reportClick, recordImpression and untrackView use transactOneway and read nothing back.
 * Each code must match the remote implementation exactly, since a mismatched code invokes a
 * different remote method.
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

public final class UnifiedNativeAdProxy extends BinderProxy implements UnifiedNativeAd {
    UnifiedNativeAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
    }

    @Override
    public final String getHeadline() throws RemoteException {
        // The reply is read fully before recycle, since a recycled Parcel may be reused and its
        // contents are no longer valid; every getter here keeps that order.
        Parcel transact = transact(2, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final void setExtras(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.write(obtainParcel, bundle);
        // Only the request parcel is built here; unlike the getters, no reply parcel is read or
        // recycled.
        transactOneway(15, obtainParcel);
    }

    @Override
    public final void setVideoListener(VideoListener videoListener) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.write(obtainParcel, videoListener);
        transactOneway(21, obtainParcel);
    }

    @Override
    public final List getImages() throws RemoteException {
        Parcel transact = transact(3, obtainParcel());
        // The list comes back untyped as ParcelUtils.readList built it; UnifiedNativeAdWrapper
        // keeps only its IBinder entries.
        ArrayList readList = ParcelUtils.readList(transact);
        transact.recycle();
        return readList;
    }

    @Override
    public final boolean performClick(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.write(obtainParcel, bundle);
        Parcel transact = transact(16, obtainParcel);
        // performClick is the only method here that both writes an argument and reads a reply.
        boolean readBoolean = ParcelUtils.readBoolean(transact);
        transact.recycle();
        return readBoolean;
    }

    @Override
    public final String getBody() throws RemoteException {
        Parcel transact = transact(4, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final void reportClick(Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.write(obtainParcel, bundle);
        transactOneway(17, obtainParcel);
    }

    @Override
    public final NativeAdImage getIcon() throws RemoteException {
        IBinder iBinder;
        Parcel transact = transact(5, obtainParcel());
        // A null binder in the reply means no icon and gives null; otherwise a same-process binder
        // yields its local NativeAdImage and any other binder is wrapped in NativeAdImageProxy.
        IBinder readStrongBinder = transact.readStrongBinder();
        NativeAdImage nativeAdImage = null;
        if (readStrongBinder != null) {
            iBinder = readStrongBinder;
        } else {
            iBinder = null;
        }
        if (iBinder != null) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            if (queryLocalInterface instanceof NativeAdImage) {
                nativeAdImage = (NativeAdImage) queryLocalInterface;
            } else {
                nativeAdImage = new NativeAdImageProxy(iBinder);
            }
        }
        transact.recycle();
        return nativeAdImage;
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        Parcel transact = transact(6, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final String getAdvertiser() throws RemoteException {
        Parcel transact = transact(7, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final double getStarRating() throws RemoteException {
        Parcel transact = transact(8, obtainParcel());
        // The raw double is passed on unchanged; UnifiedNativeAdWrapper maps -1.0 to null.
        double readDouble = transact.readDouble();
        transact.recycle();
        return readDouble;
    }

    @Override
    public final String getStore() throws RemoteException {
        Parcel transact = transact(9, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final String getPrice() throws RemoteException {
        Parcel transact = transact(10, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel transact = transact(11, obtainParcel());
        // VideoControllerApiFactory builds the controller from the binder in the reply.
        VideoController videoController = VideoControllerApiFactory.createFromBinder(transact.readStrongBinder());
        transact.recycle();
        return videoController;
    }

    @Override
    public final IObjectWrapper getMediaView() throws RemoteException {
        Parcel transact = transact(18, obtainParcel());
        // IObjectWrapper.Stub.asInterface converts the binder, giving null when the reply held a
        // null binder.
        IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return objectWrapper;
    }

    @Override
    public final IObjectWrapper getAdChoicesContent() throws RemoteException {
        Parcel transact = transact(19, obtainParcel());
        IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(transact.readStrongBinder());
        transact.recycle();
        return objectWrapper;
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        Parcel transact = transact(12, obtainParcel());
        String readString = transact.readString();
        transact.recycle();
        return readString;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel transact = transact(20, obtainParcel());
        Bundle bundle = ParcelUtils.readParcelable(transact, Bundle.CREATOR);
        transact.recycle();
        return bundle;
    }

    @Override
    public final AttributionInfo getAttributionInfo() throws RemoteException {
        AttributionInfo attributionInfo;
        IBinder iBinder = null;
        // Same handling as getIcon: no binder gives null, a local IAttributionInfo object is
        // returned directly, and any other binder becomes an AttributionInfoProxy.
        Parcel transact = transact(14, obtainParcel());
        IBinder readStrongBinder = transact.readStrongBinder();
        if (readStrongBinder != null) {
            iBinder = readStrongBinder;
        }
        if (iBinder == null) {
            attributionInfo = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
            if (queryLocalInterface instanceof AttributionInfo) {
                attributionInfo = (AttributionInfo) queryLocalInterface;
            } else {
                attributionInfo = new AttributionInfoProxy(iBinder);
            }
        }
        transact.recycle();
        return attributionInfo;
    }

    @Override
    public final void recordImpression() throws RemoteException {
        // Nothing is written beyond what obtainParcel provides, and no reply is read.
        transactOneway(13, obtainParcel());
    }

    @Override
    public final void untrackView() throws RemoteException {
        transactOneway(22, obtainParcel());
    }
}
