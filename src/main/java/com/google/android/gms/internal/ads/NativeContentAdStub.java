/*
 * Server-side base for NativeContentAd: dispatchTransaction maps each code from 2 to 17 to one
 * subclass method. It reads any Bundle argument from the request and writes the no-exception
 * header, then the result. Cases that return a binder interface break to one shared exit; the rest
 * reply and return inside their case.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeContentAdStub extends BinderStub implements NativeContentAd {
    public NativeContentAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Set only by the cases that break out of the switch: codes 2, 6, 11, 15 and 16.
        IInterface iInterface;
        switch (i) {
            case 2:
                iInterface = getWrappedObject();
                break;
            case 3:
                String headline = getHeadline();
                parcel2.writeNoException();
                parcel2.writeString(headline);
                return true;
            case 4:
                List images = getImages();
                parcel2.writeNoException();
                // The elements are written as they are; the proxy reads them with
                // ParcelUtils.readArrayList.
                parcel2.writeList(images);
                return true;
            case 5:
                String body = getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 6:
                iInterface = getLogo();
                break;
            case 7:
                String callToAction = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 8:
                String advertiser = getAdvertiser();
                parcel2.writeNoException();
                parcel2.writeString(advertiser);
                return true;
            case 9:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                // Paired with createParcelable on the proxy side.
                ParcelUtils.writeReplyParcelable(parcel2, extras);
                return true;
            case 10:
                destroy();
                parcel2.writeNoException();
                return true;
            case 11:
                iInterface = getVideoController();
                break;
            case 12:
                // The request Bundle is read before the call, matching the proxy's
                // writeParcelable; codes 13 and 14 do the same.
                reportTouchEvent(ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 13:
                // The boolean result goes after the header through ParcelUtils.writeBoolean and is
                // read back by the proxy's readBoolean.
                boolean recordImpression = recordImpression(ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, recordImpression);
                return true;
            case 14:
                performClick(ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 15:
                iInterface = getAttributionInfo();
                break;
            case 16:
                iInterface = getSecondaryWrappedObject();
                break;
            case 17:
                String adapterClassName = getMediationAdapterClassName();
                parcel2.writeNoException();
                parcel2.writeString(adapterClassName);
                return true;
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }
        // Shared exit for interface results. A null result is passed on to writeStrongInterface as
        // is, and the proxy's getLogo and getAttributionInfo map a null binder back to null.
        parcel2.writeNoException();
        ParcelUtils.writeStrongInterface(parcel2, iInterface);
        return true;
    }
}
