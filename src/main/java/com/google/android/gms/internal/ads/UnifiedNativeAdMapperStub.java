/*
 * Receiving side of IUnifiedNativeAdMapper. A subclass implements the getters and actions, and
 * dispatchTransaction maps each transaction code from UnifiedNativeAdMapperProxy onto one of them,
 * writing the no-exception header and then the result into reply. Codes 2 to 18 are getters that
 * read nothing from data. Codes 19 to 22 are void calls, and three of them read view wrappers from
 * data.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class UnifiedNativeAdMapperStub extends BinderStub implements IUnifiedNativeAdMapper {
    public UnifiedNativeAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Holds the result of both boolean cases, 17 and 18.
        boolean overrideImpressionRecording;
        Bundle extras;
        // Reused by the three IObjectWrapper getters, codes 13 to 15.
        IObjectWrapper wrapper;
        switch (code) {
            case 2:
                String headline = getHeadline();
                // writeNoException always comes before the value, which gives the proxy's getters
                // a fixed header-then-payload layout.
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 3:
                List images = getImages();
                reply.writeNoException();
                // The list is written with Parcel.writeList and read on the proxy by
                // ParcelUtils.readArrayList.
                reply.writeList(images);
                return true;
            case 4:
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 5:
                NativeAdImage logo = getLogo();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, logo);
                return true;
            case 6:
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            case 7:
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                return true;
            case 8:
                double starRating = getStarRating();
                reply.writeNoException();
                // The star rating is written as a raw double to match the proxy's readDouble.
                reply.writeDouble(starRating);
                return true;
            case 9:
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                return true;
            case 10:
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            case 11:
                VideoController videoController = getVideoController();
                reply.writeNoException();
                // Interface results are written as binders and rebuilt on the proxy by the
                // matching asInterface factory.
                ParcelUtils.writeInterface(reply, videoController);
                return true;
            case 12:
                AttributionInfo adChoicesInfo = getAdChoicesInfo();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adChoicesInfo);
                return true;
            case 13:
                wrapper = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, wrapper);
                return true;
            case 14:
                wrapper = getIconView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, wrapper);
                return true;
            case 15:
                wrapper = getAdChoicesView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, wrapper);
                return true;
            case 16:
                extras = getExtras();
                reply.writeNoException();
                // Bundle extras go through ParcelUtils.writeParcelable and are decoded on the
                // proxy with Bundle.CREATOR.
                ParcelUtils.writeParcelable(reply, extras);
                return true;
            case 17:
                overrideImpressionRecording = getOverrideClickHandling();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, overrideImpressionRecording);
                return true;
            case 18:
                overrideImpressionRecording = getOverrideImpressionRecording();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, overrideImpressionRecording);
                return true;
            case 19:
                // Code 19 reads nothing from data and writes only the header.
                destroy();
                reply.writeNoException();
                return true;
            case 20:
                // Cases 20 and 22 each read one strong binder and wrap it with
                // ObjectWrapperStub.asInterface before calling the implementation.
                recordImpression(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 21:
                // Java evaluates arguments left to right, so the three binders are read in the
                // order first, second, third, the same order the proxy wrote them.
                trackViews(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()), com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()), com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 22:
                setNativeView(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
