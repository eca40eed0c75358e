/*
 * Server side of the mediation adapter Binder interface. A concrete subclass supplies the
 * MediationAdapter methods, and dispatchTransaction decodes each incoming parcel by transaction
 * code. It reads the arguments in the order MediationAdapterProxy wrote them and calls the
 * matching method. Calls without a result break out of the switch to a shared tail that writes the
 * no-exception header. Calls with a result write that header and then the value, and return
 * directly. Unknown codes return false without writing anything to the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class MediationAdapterStub extends BinderStub implements MediationAdapter {

    public MediationAdapterStub() {
        // The descriptor passed here is the same string MediationAdapterProxy passes to its
        // superclass, so both sides name one interface.
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    @Override // com.google.android.gms.internal.ads.BinderStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1: {
                // Case 1 reads the wrapper, size, request, string and listener binder in exactly
                // the order requestBannerAd in the proxy writes them. Reading out of order would
                // decode the following bytes as the wrong types.
                IObjectWrapper wrapper = IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                AdSizeParcel adSize = ParcelUtils.createParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel adRequest = ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR);
                String str = data.readString();
                IBinder listenerBinder = data.readStrongBinder();
                // The listener stays null when the sender wrote a null binder. A local
                // implementation is used directly when queryLocalInterface finds one in this
                // process. Only a remote binder is wrapped in MediationAdapterListenerProxy, so
                // that callbacks travel back across the connection.
                MediationAdapterListener listener = null;
                if (listenerBinder != null) {
                    IInterface localListener = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localListener instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localListener;
                    } else {
                        listener = new MediationAdapterListenerProxy(listenerBinder);
                    }
                }
                requestBannerAd(wrapper, adSize, adRequest, str, listener);
                break;
            }
            case 2:
                IObjectWrapper getView = getView();
                // The no-exception header is written before the value, so in the reply the value
                // always follows the header.
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, getView);
                return true;
            case 3: {
                IObjectWrapper wrapper = IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                // Case 3 has no size parcel; apart from that it decodes like case 1.
                AdRequestParcel adRequest = ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR);
                String str = data.readString();
                IBinder listenerBinder = data.readStrongBinder();
                MediationAdapterListener listener = null;
                if (listenerBinder != null) {
                    IInterface localListener = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localListener instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localListener;
                    } else {
                        listener = new MediationAdapterListenerProxy(listenerBinder);
                    }
                }
                requestInterstitialAd(wrapper, adRequest, str, listener);
                break;
            }
            case 4:
                destroy();
                break;
            case 5:
                pause();
                break;
            case 6: {
                IObjectWrapper wrapper = IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                AdSizeParcel adSize = ParcelUtils.createParcelable(data, AdSizeParcel.CREATOR);
                AdRequestParcel adRequest = ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR);
                String str = data.readString();
                // The second string is read right after the first and before the listener binder,
                // matching requestBannerAdWithParams in the proxy.
                String str2 = data.readString();
                IBinder listenerBinder = data.readStrongBinder();
                MediationAdapterListener listener = null;
                if (listenerBinder != null) {
                    IInterface localListener = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localListener instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localListener;
                    } else {
                        listener = new MediationAdapterListenerProxy(listenerBinder);
                    }
                }
                requestBannerAdWithParams(wrapper, adSize, adRequest, str, str2, listener);
                break;
            }
            case 7: {
                IObjectWrapper wrapper = IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR);
                String str = data.readString();
                // Case 7 reads two strings before the listener, mirroring loadInterstitialAd.
                String str2 = data.readString();
                IBinder listenerBinder = data.readStrongBinder();
                MediationAdapterListener listener = null;
                if (listenerBinder != null) {
                    IInterface localListener = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localListener instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localListener;
                    } else {
                        listener = new MediationAdapterListenerProxy(listenerBinder);
                    }
                }
                loadInterstitialAd(wrapper, adRequest, str, str2, listener);
                break;
            }
            case 8:
                resume();
                break;
            case 9:
                showInterstitial();
                break;
            case 10:
                // The arguments are read inside the call expression, which Java evaluates left to
                // right. That gives the wrapper, request, string, delegate and second string, the
                // same order the proxy writes for code 10. The delegate binder is converted with
                // BinderFactory.asInterface rather than the inline lookup used for listeners.
                requestNativeAd(IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()), ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR), data.readString(), BinderFactory.asInterface(data.readStrongBinder()), data.readString());
                break;
            case 11:
                // The rewarded request reads the parcelable first and then the string, the order
                // the proxy writes for code 11.
                requestRewardedAd(ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR), data.readString());
                break;
            case 12:
                showAd();
                break;
            case 13:
                boolean isInitialized = isInitialized();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, isInitialized);
                return true;
            case 14: {
                IObjectWrapper wrapper = IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
                AdRequestParcel adRequest = ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR);
                String str = data.readString();
                String str2 = data.readString();
                IBinder listenerBinder = data.readStrongBinder();
                MediationAdapterListener listener = null;
                if (listenerBinder != null) {
                    IInterface localListener = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (localListener instanceof MediationAdapterListener) {
                        listener = (MediationAdapterListener) localListener;
                    } else {
                        listener = new MediationAdapterListenerProxy(listenerBinder);
                    }
                }
                // The options parcel and the string list are read in the argument list after the
                // listener has been resolved above, so they stay behind it in read order.
                requestNativeAdWithOptions(wrapper, adRequest, str, str2, listener, ParcelUtils.createParcelable(data, NativeAdOptionsParcel.CREATOR), data.createStringArrayList());
                break;
            }
            case 15:
                NativeAppInstallAdMapper2 nativeAppInstallAdMapper = getNativeAppInstallAdMapper();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, nativeAppInstallAdMapper);
                return true;
            case 16:
                INativeContentAdMapper nativeContentAdMapper = getNativeContentAdMapper();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, nativeContentAdMapper);
                return true;
            case 17:
                Bundle interstitialAdInfo = getInterstitialAdInfo();
                reply.writeNoException();
                // Bundles are written with writeReplyParcelable, which pairs with createParcelable
                // on the proxy side in cases 17 to 19.
                ParcelUtils.writeReplyParcelable(reply, interstitialAdInfo);
                return true;
            case 18:
                Bundle bannerAdInfo = getBannerAdInfo();
                reply.writeNoException();
                ParcelUtils.writeReplyParcelable(reply, bannerAdInfo);
                return true;
            case 19:
                Bundle rewardedAdInfo = getRewardedAdInfo();
                reply.writeNoException();
                ParcelUtils.writeReplyParcelable(reply, rewardedAdInfo);
                return true;
            case 20:
                // The two readString calls run left to right, so the first string the proxy wrote
                // becomes str and the second becomes str2.
                requestRewardedAdWithParams(ParcelUtils.createParcelable(data, AdRequestParcel.CREATOR), data.readString(), data.readString());
                break;
            case 21:
                setContext(IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                break;
            case 22:
                boolean isRewardedAdLoaded = isRewardedAdLoaded();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, isRewardedAdLoaded);
                return true;
            case 23:
                // The list is read with createStringArrayList to match the proxy's writeStringList
                // for code 23.
                setNativeMediaAds(IObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()), BinderFactory.asInterface(data.readStrongBinder()), data.createStringArrayList());
                break;
            case 24:
                NativeCustomTemplateAd rewardItem = getRewardItem();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, rewardItem);
                return true;
            case 25:
                // The flag is read with ParcelUtils.readBoolean to match the proxy's writeBoolean
                // for code 25.
                setImmersiveMode(ParcelUtils.readBoolean(data));
                break;
            case 26:
                VideoController videoController = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, videoController);
                return true;
            case 27:
                IUnifiedNativeAdMapper unifiedNativeAdMapper = getUnifiedNativeAdMapper();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, unifiedNativeAdMapper);
                return true;
            default:
                // Unknown codes return false and leave the reply untouched.
                return false;
        }
        // Shared tail for every case that ended with break. It is reached only after the called
        // method has returned normally.
        reply.writeNoException();
        return true;
    }
}
