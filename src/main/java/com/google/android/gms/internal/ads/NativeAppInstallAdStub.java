/*
 * Server-side base for NativeAppInstallAd: subclasses implement the ad calls, and
 * dispatchTransaction maps each code to one of them. It reads any Bundle argument from the
 * request, then writes the no-exception header followed by the result. Calls that return a binder
 * interface share one exit after the switch; all others write their reply and return inside their
 * case.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class NativeAppInstallAdStub extends BinderStub implements NativeAppInstallAd {
    public NativeAppInstallAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAppInstallAd");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Set only by the cases that break out of the switch: codes 2, 6, 13, 17 and 18.
        IInterface iInterface;
        switch (i) {
            case 2:
                iInterface = getWrappedObject();
                break;
            case 3:
                String headline = getHeadline();
                // The header comes before the value in every case, which is the layout the proxy
                // reads back.
                parcel2.writeNoException();
                parcel2.writeString(headline);
                return true;
            case 4:
                List images = getImages();
                parcel2.writeNoException();
                // writeList sends the elements as they are; the proxy reads them with
                // ParcelUtils.readArrayList.
                parcel2.writeList(images);
                return true;
            case 5:
                String body = getBody();
                parcel2.writeNoException();
                parcel2.writeString(body);
                return true;
            case 6:
                iInterface = getIcon();
                break;
            case 7:
                String callToAction = getCallToAction();
                parcel2.writeNoException();
                parcel2.writeString(callToAction);
                return true;
            case 8:
                // No -1 check is made on this side; the value is sent as is.
                double starRating = getStarRating();
                parcel2.writeNoException();
                parcel2.writeDouble(starRating);
                return true;
            case 9:
                String store = getStore();
                parcel2.writeNoException();
                parcel2.writeString(store);
                return true;
            case 10:
                String price = getPrice();
                parcel2.writeNoException();
                parcel2.writeString(price);
                return true;
            case 11:
                Bundle extras = getExtras();
                parcel2.writeNoException();
                // Paired with createParcelable on the proxy side.
                ParcelUtils.writeReplyParcelable(parcel2, extras);
                return true;
            case 12:
                destroy();
                parcel2.writeNoException();
                return true;
            case 13:
                iInterface = getVideoController();
                break;
            case 14:
                // The request Bundle is read before the call, matching the proxy's
                // writeParcelable; codes 15 and 16 do the same.
                reportTouchEvent(ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 15:
                boolean recordImpression = recordImpression(ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, recordImpression);
                return true;
            case 16:
                performClick(ParcelUtils.createParcelable(parcel, Bundle.CREATOR));
                parcel2.writeNoException();
                return true;
            case 17:
                iInterface = getAttributionInfo();
                break;
            case 18:
                iInterface = getSecondaryWrappedObject();
                break;
            case 19:
                String adapterClassName = getMediationAdapterClassName();
                parcel2.writeNoException();
                parcel2.writeString(adapterClassName);
                return true;
            // Unknown codes, including 1, return false without writing a reply.
            default:
                return false;
        }
        // Shared exit for interface results. A null interface is passed to writeStrongInterface as
        // is, and the proxy's getIcon and getAttributionInfo turn a null binder back into null.
        parcel2.writeNoException();
        ParcelUtils.writeStrongInterface(parcel2, iInterface);
        return true;
    }
}
