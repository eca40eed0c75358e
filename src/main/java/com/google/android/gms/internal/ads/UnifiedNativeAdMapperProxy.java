/*
 * Client side of IUnifiedNativeAdMapper over Binder, paired with UnifiedNativeAdMapperStub, whose
 * switch uses the same codes 2 through 22. Getters add no arguments to the parcel from obtainData,
 * read one value from the reply returned by transactAndGetReply, and recycle it. Calls that pass
 * views write each IObjectWrapper into the data parcel and send it through transactVoid. Getters
 * use codes 2 to 18 without gaps and the four void calls use 19 to 22, so a new method needs an
 * unused code on both sides.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedNativeAdMapperProxy extends BinderProxy implements IUnifiedNativeAdMapper {
    /**
     * This descriptor matches the string UnifiedNativeAdMapperStub passes to its superclass.
     */
    UnifiedNativeAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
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
        transactVoid(20, parcel);
    }

    @Override
    public final void trackViews(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException {
        // Three wrappers are written in argument order under code 21, and the stub reads them back
        // first to third.
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, first);
        ParcelUtils.writeInterface(parcel, second);
        ParcelUtils.writeInterface(parcel, third);
        transactVoid(21, parcel);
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
        transactVoid(22, parcel);
    }

    @Override
    public final String getBody() throws RemoteException {
        Parcel parcel = transactAndGetReply(4, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final NativeAdImage getLogo() throws RemoteException {
        Parcel parcel = transactAndGetReply(5, obtainData());
        // The logo binder is wrapped by NativeAdImageStub.asInterface before the reply is
        // recycled.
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
    public final double getStarRating() throws RemoteException {
        // Code 8 returns a raw double read with readDouble, which the stub writes with
        // writeDouble. There is no absent value here, only whatever number the implementation
        // returns.
        Parcel parcel = transactAndGetReply(8, obtainData());
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
    }

    @Override
    public final String getPrice() throws RemoteException {
        Parcel parcel = transactAndGetReply(9, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        Parcel parcel = transactAndGetReply(10, obtainData());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel parcel = transactAndGetReply(11, obtainData());
        // The video controller is code 11 here, against 16 in the content mapper and 17 in the app
        // install mapper.
        VideoController videoController = VideoControllerApiFactory.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final AttributionInfo getAdChoicesInfo() throws RemoteException {
        // Codes 12 to 15 each return an object built from a binder. Codes 13 to 15 all return
        // IObjectWrapper, so mixing up the media, icon and AdChoices codes would still compile.
        Parcel parcel = transactAndGetReply(12, obtainData());
        AttributionInfo attributionInfo = AttributionInfoStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return attributionInfo;
    }

    @Override
    public final IObjectWrapper getMediaView() throws RemoteException {
        Parcel parcel = transactAndGetReply(13, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper getIconView() throws RemoteException {
        Parcel parcel = transactAndGetReply(14, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final IObjectWrapper getAdChoicesView() throws RemoteException {
        Parcel parcel = transactAndGetReply(15, obtainData());
        IObjectWrapper wrapper = com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        Parcel parcel = transactAndGetReply(16, obtainData());
        // Extras use Bundle.CREATOR to decode what the stub wrote with ParcelUtils.writeParcelable
        // under code 16.
        Bundle bundle = ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return bundle;
    }

    @Override
    public final boolean getOverrideClickHandling() throws RemoteException {
        // Codes 17 and 18 each read a single boolean with ParcelUtils.readBoolean.
        Parcel parcel = transactAndGetReply(17, obtainData());
        boolean value = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    @Override
    public final boolean getOverrideImpressionRecording() throws RemoteException {
        Parcel parcel = transactAndGetReply(18, obtainData());
        boolean value = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return value;
    }

    @Override
    public final void destroy() throws RemoteException {
        // destroy adds no arguments under code 19 and reads no reply.
        transactVoid(19, obtainData());
    }
}
