/*
 * Server-side base for AdLoaderBuilder: a subclass supplies the ten methods, and
 * dispatchTransaction maps each incoming code to one of them, rebuilding the arguments from the
 * request parcel in the order AdLoaderBuilderProxy wrote them. Binder arguments are turned into
 * local objects or proxies before the call, and writeNoException is written to the reply
 * afterwards.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.ads.formats.AdViewOptions;

public abstract class AdLoaderBuilderStub extends BinderStub implements AdLoaderBuilder {
    public AdLoaderBuilderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    /**
     * Returns false for codes outside 1 to 10; each handled code writes writeNoException to the
     * reply and returns true.
     */
    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // These start null so that a null binder in case 2 or 7 reaches the setter as null.
        CorrelationIdProvider correlationIdProvider = null;
        AdListener adListener = null;
        switch (i) {
            case 1: {
                AdLoader adLoader = getAdLoader();
                // The exception header goes before the interface, the order the proxy's
                // getAdLoader reads them in.
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, adLoader);
                return true;
            }
            case 2: {
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    adListener = queryLocalInterface instanceof AdListener ? (AdListener) queryLocalInterface : new AdListenerProxy(readStrongBinder);
                }
                setAdListener(adListener);
                break;
            }
            case 3:
                setContentAdListener(OnAppInstallAdLoadedListenerStub.asInterface(parcel.readStrongBinder()));
                break;
            case 4:
                setCustomTemplateAdListener(com.google.android.gms.internal.ads.OnContentAdLoadedListenerStub.asInterface(parcel.readStrongBinder()));
                break;
            case 5:
                // Java evaluates arguments left to right, so the string, template listener and
                // click listener are read in the order the proxy wrote them.
                addCustomTemplate(parcel.readString(), com.google.android.gms.internal.ads.OnCustomTemplateAdLoadedListenerStub.asInterface(parcel.readStrongBinder()), OnCustomClickListenerStub.asInterface(parcel.readStrongBinder()));
                break;
            case 6:
                setRequestParcel(ParcelUtils.createParcelable(parcel, NativeAdOptionsParcel.CREATOR));
                break;
            case 7: {
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    correlationIdProvider = queryLocalInterface2 instanceof CorrelationIdProvider ? (CorrelationIdProvider) queryLocalInterface2 : new CorrelationIdProviderProxy(readStrongBinder2);
                }
                setCorrelationIdProvider(correlationIdProvider);
                break;
            }
            case 8:
                // The callback binder is read before the AdSizeParcel, matching the proxy's write
                // order.
                setAdSize(NativeAdViewCallbackStub.asInterface(parcel.readStrongBinder()), ParcelUtils.createParcelable(parcel, AdSizeParcel.CREATOR));
                break;
            case 9:
                setNativeAdOptions(ParcelUtils.createParcelable(parcel, AdViewOptions.CREATOR));
                break;
            case 10:
                setVideoOptions(UnifiedNativeAdListenerStub.asInterface(parcel.readStrongBinder()));
                break;
            default:
                return false;
        }
        // Shared tail for cases 2 to 10, which return nothing to the caller.
        parcel2.writeNoException();
        return true;
    }
}
