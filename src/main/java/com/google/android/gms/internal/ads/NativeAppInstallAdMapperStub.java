/*
 * Receiving side of the native app-install ad mapper. A subclass implements the getters and event
 * methods, and dispatchTransaction maps transaction codes 2 to 22 onto them. Each handled case
 * calls the method first, then writes the no-exception header, then any result, and returns true.
 * An exception from the implementation therefore leaves the reply without that header. Codes
 * outside 2 to 22, including 1, return false.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public abstract class NativeAppInstallAdMapperStub extends BinderStub implements NativeAppInstallAdMapper2 {
    public NativeAppInstallAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    @Override // com.google.android.gms.internal.ads.BinderStub
    protected final boolean dispatchTransaction(int transactionNumber, Parcel parcelRequest, Parcel parcelReply, int flags) throws RemoteException {
        boolean overrideClickHandling;
        boolean overrideImageClickHandling;
        switch (transactionNumber) {
            case 2:
                String headline = getHeadline();
                parcelReply.writeNoException();
                parcelReply.writeString(headline);
                return true;
            case 3:
                List images = getImages();
                parcelReply.writeNoException();
                // The image list is written with Parcel.writeList, which writes each element with
                // its own type tag, so the reading side has to use the matching readList form.
                parcelReply.writeList(images);
                return true;
            case 4:
                String body = getBody();
                parcelReply.writeNoException();
                parcelReply.writeString(body);
                return true;
            case 5:
                NativeAdImage icon = getIcon();
                parcelReply.writeNoException();
                // Interface results go through ParcelUtils.writeStrongInterface, as in the video
                // controller, media view, ad-choices and media-content cases.
                ParcelUtils.writeStrongInterface(parcelReply, icon);
                return true;
            case 6:
                String callToAction = getCallToAction();
                parcelReply.writeNoException();
                parcelReply.writeString(callToAction);
                return true;
            case 7:
                double starRating = getStarRating();
                parcelReply.writeNoException();
                // The rating is sent as a raw double with no range check.
                parcelReply.writeDouble(starRating);
                return true;
            case 8:
                String store = getStore();
                parcelReply.writeNoException();
                parcelReply.writeString(store);
                return true;
            case 9:
                String price = getPrice();
                parcelReply.writeNoException();
                parcelReply.writeString(price);
                return true;
            case 10:
                // Event cases that have no result write only the header.
                recordImpression();
                parcelReply.writeNoException();
                return true;
            case 11:
                // Cases 11, 12 and 16 each read one binder and convert it with
                // ObjectWrapperStub.asInterface before passing it on.
                trackView(IObjectWrapper.ObjectWrapperStub.asInterface(parcelRequest.readStrongBinder()));
                parcelReply.writeNoException();
                return true;
            case 12:
                untrackView(IObjectWrapper.ObjectWrapperStub.asInterface(parcelRequest.readStrongBinder()));
                parcelReply.writeNoException();
                return true;
            case 13:
                overrideImageClickHandling = getOverrideImageClickHandling();
                parcelReply.writeNoException();
                // Both click-handling flags are written with ParcelUtils.writeBoolean, so the
                // reading side must use ParcelUtils.readBoolean.
                ParcelUtils.writeBoolean(parcelReply, overrideImageClickHandling);
                return true;
            case 14:
                overrideClickHandling = getOverrideClickHandling();
                parcelReply.writeNoException();
                ParcelUtils.writeBoolean(parcelReply, overrideClickHandling);
                return true;
            case 15:
                Bundle extras = getExtras();
                parcelReply.writeNoException();
                // Extras are written with ParcelUtils.writeReplyParcelable, like the bundle
                // results of the adapter stub.
                ParcelUtils.writeReplyParcelable(parcelReply, extras);
                return true;
            case 16:
                handleClick(IObjectWrapper.ObjectWrapperStub.asInterface(parcelRequest.readStrongBinder()));
                parcelReply.writeNoException();
                return true;
            case 17:
                VideoController videoController = getVideoController();
                parcelReply.writeNoException();
                ParcelUtils.writeStrongInterface(parcelReply, videoController);
                return true;
            case 18:
                IObjectWrapper mediaView = getMediaView();
                parcelReply.writeNoException();
                ParcelUtils.writeStrongInterface(parcelReply, mediaView);
                return true;
            case 19:
                AttributionInfo adChoicesInfo = getAdChoicesInfo();
                parcelReply.writeNoException();
                ParcelUtils.writeStrongInterface(parcelReply, adChoicesInfo);
                return true;
            case 20:
                IObjectWrapper adChoicesContent = getAdChoicesContent();
                parcelReply.writeNoException();
                ParcelUtils.writeStrongInterface(parcelReply, adChoicesContent);
                return true;
            case 21:
                IObjectWrapper mediaContent = getMediaContent();
                parcelReply.writeNoException();
                ParcelUtils.writeStrongInterface(parcelReply, mediaContent);
                return true;
            case 22:
                // The three wrappers are read left to right as the argument list is evaluated, so
                // each parameter gets the binder in the position the sender wrote it.
                trackViews(IObjectWrapper.ObjectWrapperStub.asInterface(parcelRequest.readStrongBinder()), IObjectWrapper.ObjectWrapperStub.asInterface(parcelRequest.readStrongBinder()), IObjectWrapper.ObjectWrapperStub.asInterface(parcelRequest.readStrongBinder()));
                parcelReply.writeNoException();
                return true;
            default:
                // Codes outside 2 to 22 end here and return false with nothing written.
                return false;
        }
    }
}
