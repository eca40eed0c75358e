/*
 * Receiving side of INativeContentAdMapper. A subclass supplies the methods, and
 * dispatchTransaction turns each incoming transaction code into a call on them, then writes the
 * result into the reply. The numbering must match NativeContentAdMapperProxy exactly; it covers
 * codes 2 through 16 and 19 through 22.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeContentAdMapperStub extends BinderStub implements INativeContentAdMapper {
    public NativeContentAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Holds the result of both boolean cases, 11 and 12.
        boolean overrideImpressionRecording;
        Bundle extras;
        switch (code) {
            case 2:
                String headline = getHeadline();
                // writeNoException comes before the payload in every case, so each reply is laid
                // out as header then value.
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            case 3:
                List images = getImages();
                reply.writeNoException();
                // The list is written with Parcel.writeList. The proxy decodes it with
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
                // Interface results such as the logo travel as binders through
                // ParcelUtils.writeInterface. The proxy rebuilds them with the matching
                // asInterface call.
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
                // Code 8 reads nothing from data and writes only the header.
                destroy();
                reply.writeNoException();
                return true;
            case 9:
                // Cases 9, 10 and 14 each read one strong binder from data and wrap it before
                // calling the implementation.
                recordImpression(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 10:
                setNativeView(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 11:
                overrideImpressionRecording = getOverrideClickHandling();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, overrideImpressionRecording);
                return true;
            case 12:
                overrideImpressionRecording = getOverrideImpressionRecording();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, overrideImpressionRecording);
                return true;
            case 13:
                extras = getExtras();
                reply.writeNoException();
                // Extras are written with ParcelUtils.writeParcelable, so the proxy can read them
                // back with Bundle.CREATOR.
                ParcelUtils.writeParcelable(reply, extras);
                return true;
            case 14:
                untrackView(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 15:
                com.google.android.gms.dynamic.IObjectWrapper mediaView = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, mediaView);
                return true;
            case 16:
                VideoController videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, videoController);
                return true;
            case 19:
                AttributionInfo adChoicesInfo = getAdChoicesInfo();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adChoicesInfo);
                return true;
            case 20:
                com.google.android.gms.dynamic.IObjectWrapper adChoicesView = getAdChoicesView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, adChoicesView);
                return true;
            case 21:
                com.google.android.gms.dynamic.IObjectWrapper iconView = getIconView();
                reply.writeNoException();
                ParcelUtils.writeInterface(reply, iconView);
                return true;
            case 22:
                // The three binders are read in argument order, first to third, which matches the
                // order the proxy wrote them.
                trackViews(com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()), com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()), com.google.android.gms.dynamic.IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
