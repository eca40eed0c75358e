/*
 * Server-side base for AdManager: a subclass implements the methods, and dispatchTransaction maps
 * each incoming code to one of them, reading arguments from the request parcel in the order
 * AdManagerProxy wrote them and writing any result to the reply after writeNoException.
 * asInterface goes the other way, giving callers an AdManager for a binder, whether local or
 * remote.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class AdManagerStub extends BinderStub implements AdManager {
    public AdManagerStub() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }

    /**
     * Turns a binder into an AdManager: null stays null, a binder from this process whose local
     * interface is an AdManager is returned as that object, and anything else is wrapped in an
     * AdManagerProxy. Example: a binder from AdManagerCreatorProxy.createAdManager that comes from
     * another process yields an AdManagerProxy.
     */
    public static AdManager asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
        return queryLocalInterface instanceof AdManager ? (AdManager) queryLocalInterface : new AdManagerProxy(iBinder);
    }

    /**
     * Returns false for any code without a case, such as 16, and writes nothing to the reply for
     * it; every handled code writes writeNoException before any result and returns true.
     */
    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // These five start null so that a null incoming binder in case 7, 8, 20, 21 or 36 reaches
        // the setter as null instead of a proxy.
        AdMetadataListener adMetadataListener = null;
        CorrelationIdProvider correlationIdProvider = null;
        AdClickListener adClickListener = null;
        AppEventListener appEventListener = null;
        AdListener adListener = null;
        // Shared result slots: parcelable, str and result are written inside their own cases,
        // while iInterface is only set by cases that break to the common tail.
        Parcelable parcelable;
        String str;
        IInterface iInterface;
        boolean result;
        switch (i) {
            case 1:
                // Cases 1, 26, 32 and 33 return an interface; they break out of the switch so the
                // tail writes writeNoException and the binder once for all four.
                iInterface = getWrappedAdView();
                break;
            case 2:
                destroy();
                parcel2.writeNoException();
                return true;
            case 3:
                result = isReady();
                // The reply must hold the exception header before the value, matching how the
                // proxy reads the exception before ParcelUtils.readBoolean.
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, result);
                return true;
            case 4:
                // The request parcelable is rebuilt from the incoming parcel with
                // AdRequestParcel.CREATOR before isLoadingAd runs.
                result = isLoadingAd(ParcelUtils.createParcelable(parcel, AdRequestParcel.CREATOR));
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, result);
                return true;
            case 5:
                stopLoading();
                parcel2.writeNoException();
                return true;
            case 6:
                destroyAdView();
                parcel2.writeNoException();
                return true;
            case 7: {
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    // Local AdListener objects are used directly; remote binders get an
                    // AdListenerProxy, so the implementation can call back across processes.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
                    adListener = queryLocalInterface instanceof AdListener ? (AdListener) queryLocalInterface : new AdListenerProxy(readStrongBinder);
                }
                setAdListener(adListener);
                parcel2.writeNoException();
                return true;
            }
            case 8: {
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    IInterface queryLocalInterface = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
                    appEventListener = queryLocalInterface instanceof AppEventListener ? (AppEventListener) queryLocalInterface : new AppEventListenerProxy(readStrongBinder2);
                }
                setAppEventListener(appEventListener);
                parcel2.writeNoException();
                return true;
            }
            case 9:
                pause();
                parcel2.writeNoException();
                return true;
            case 10:
                showAd();
                parcel2.writeNoException();
                return true;
            case 11:
                resume();
                parcel2.writeNoException();
                return true;
            case 12:
                parcelable = getAdSize();
                parcel2.writeNoException();
                // writeReturnParcelable is paired with the proxy's createParcelable; code 37 uses
                // the same pair for the metadata Bundle.
                ParcelUtils.writeReturnParcelable(parcel2, parcelable);
                return true;
            case 13:
                setAdSize(ParcelUtils.createParcelable(parcel, AdSizeParcel.CREATOR));
                parcel2.writeNoException();
                return true;
            case 14:
                setAdOverlayListener(AdOverlayListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 15:
                // Both arguments are read in the argument list, left to right: the web view binder
                // first, then the string, matching the proxy's write order.
                setAdWebViewListener(AdWebViewStub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                return true;
            // There is no case for 16 or 17, so those codes reach default and return false.
            case 18:
                str = getAdUnitId();
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            case 19:
                setRewardedListener(RewardedListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 20: {
                IBinder readStrongBinder3 = parcel.readStrongBinder();
                if (readStrongBinder3 != null) {
                    IInterface queryLocalInterface2 = readStrongBinder3.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdClickListener");
                    adClickListener = queryLocalInterface2 instanceof AdClickListener ? (AdClickListener) queryLocalInterface2 : new AdClickListenerProxy(readStrongBinder3);
                }
                setAdClickListener(adClickListener);
                parcel2.writeNoException();
                return true;
            }
            case 21: {
                IBinder readStrongBinder4 = parcel.readStrongBinder();
                if (readStrongBinder4 != null) {
                    IInterface queryLocalInterface3 = readStrongBinder4.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    correlationIdProvider = queryLocalInterface3 instanceof CorrelationIdProvider ? (CorrelationIdProvider) queryLocalInterface3 : new CorrelationIdProviderProxy(readStrongBinder4);
                }
                setCorrelationIdProvider(correlationIdProvider);
                parcel2.writeNoException();
                return true;
            }
            case 22:
                // The proxy writes this flag with ParcelUtils.writeBoolean, so it is read with the
                // matching ParcelUtils.readBoolean.
                setPausedOnBackground(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                return true;
            case 23:
                result = isMuted();
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, result);
                return true;
            case 24:
                setPlayStoreListener(PlayStoreListenerStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 25:
                setManualImpressionsEnabled(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 26:
                iInterface = getVideoController();
                break;
            // Codes 27 and 28 have no case and fall to default.
            case 29:
                // Rebuilt from the parcel with VideoMetadataParcel.CREATOR; no binder is read for
                // this code.
                setVideoMetadataListener(ParcelUtils.createParcelable(parcel, VideoMetadataParcel.CREATOR));
                parcel2.writeNoException();
                return true;
            case 30:
                setVideoOptions(ParcelUtils.createParcelable(parcel, VideoOptionsParcel.CREATOR));
                parcel2.writeNoException();
                return true;
            case 31:
                str = getMediationAdapterClassName();
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            case 32:
                iInterface = getAppEventListener();
                break;
            case 33:
                iInterface = getAdListener();
                break;
            case 34:
                // Code 34 decodes its flag the same way as 22.
                setImmersiveMode(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                return true;
            case 35:
                str = getVersionString();
                parcel2.writeNoException();
                parcel2.writeString(str);
                return true;
            // Code 36 resolves with the IAdMetadataListener descriptor and falls back to
            // AdMetadataListenerProxy.
            case 36: {
                IBinder readStrongBinder5 = parcel.readStrongBinder();
                if (readStrongBinder5 != null) {
                    IInterface queryLocalInterface4 = readStrongBinder5.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
                    adMetadataListener = queryLocalInterface4 instanceof AdMetadataListener ? (AdMetadataListener) queryLocalInterface4 : new AdMetadataListenerProxy(readStrongBinder5);
                }
                setAdMetadataListener(adMetadataListener);
                parcel2.writeNoException();
                return true;
            }
            case 37:
                parcelable = getAdMetadata();
                parcel2.writeNoException();
                ParcelUtils.writeReturnParcelable(parcel2, parcelable);
                return true;
            default:
                return false;
        }
        // Tail reached only by cases 1, 26, 32 and 33; iInterface is definitely assigned here
        // because every other case returns.
        parcel2.writeNoException();
        // The proxy's getters map a null binder read from here back to null.
        ParcelUtils.writeStrongInterface(parcel2, iInterface);
        return true;
    }
}
