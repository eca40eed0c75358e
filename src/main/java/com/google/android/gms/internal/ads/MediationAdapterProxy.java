package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public final class MediationAdapterProxy extends BinderProxy implements MediationAdapter {
    MediationAdapterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    @Override
    public final IObjectWrapper getView() throws RemoteException {
        // Stub case 2 writes the view wrapper right after the no-exception header. Here the raw
        // binder is converted back with ObjectWrapperStub.asInterface.
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        IObjectWrapper view = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after the value has been read from it, because a recycled
        // parcel goes back to the shared pool and may be reused.
        reply.recycle();
        return view;
    }

    @Override
    public final void setContext(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        // Stub case 21 reads exactly one binder and passes it to setContext.
        transactAndReadExceptionReturnVoid(21, data);
    }

    @Override
    public final void requestInterstitialAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String str, MediationAdapterListener mediationAdapterListener) throws RemoteException {
        // The wrapper, request, string and listener are written in this order. Stub case 3 reads
        // the same four values in that order and passes a null listener when a null binder was
        // written.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        ParcelUtils.writeStrongInterface(data, mediationAdapterListener);
        transactAndReadExceptionReturnVoid(3, data);
    }

    @Override
    public final void requestNativeAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String str, NativeAdDelegate nativeAdDelegate, String str2) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        ParcelUtils.writeStrongInterface(data, nativeAdDelegate);
        data.writeString(str2);
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override
    public final void loadInterstitialAd(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String str, String str2, MediationAdapterListener mediationAdapterListener) throws RemoteException {
        // Code 7 differs from requestInterstitialAd (code 3) only by the second string, which is
        // written after the first and before the listener. Stub case 7 reads two strings before it
        // resolves the listener binder.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelUtils.writeStrongInterface(data, mediationAdapterListener);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public final void requestNativeAdWithOptions(IObjectWrapper iObjectWrapper, AdRequestParcel adRequestParcel, String str, String str2, MediationAdapterListener mediationAdapterListener, NativeAdOptionsParcel nativeAdOptionsParcel, List<String> list) throws RemoteException {
        // The options parcel and the string list come after the listener. Stub case 14 reads them
        // inside the call's argument list, which Java evaluates left to right, so they are still
        // consumed after the listener binder.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelUtils.writeStrongInterface(data, mediationAdapterListener);
        ParcelUtils.writeParcelable(data, nativeAdOptionsParcel);
        data.writeStringList(list);
        transactAndReadExceptionReturnVoid(14, data);
    }

    @Override
    public final void requestBannerAd(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String str, MediationAdapterListener mediationAdapterListener) throws RemoteException {
        // In both banner variants the size is written before the request. Stub cases 1 and 6
        // create the AdSizeParcel first and then the AdRequestParcel, so swapping these two writes
        // would decode each value with the wrong creator.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adSizeParcel);
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        ParcelUtils.writeStrongInterface(data, mediationAdapterListener);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final void requestBannerAdWithParams(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel, String str, String str2, MediationAdapterListener mediationAdapterListener) throws RemoteException {
        // Code 6 adds a second string after the first, matching the two readString calls in stub
        // case 6.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adSizeParcel);
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        data.writeString(str2);
        ParcelUtils.writeStrongInterface(data, mediationAdapterListener);
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public final void setNativeMediaAds(IObjectWrapper iObjectWrapper, NativeAdDelegate nativeAdDelegate, List<String> list) throws RemoteException {
        // Stub case 23 reads the wrapper, then the delegate, then the list with
        // createStringArrayList, the reading counterpart of writeStringList.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeStrongInterface(data, nativeAdDelegate);
        data.writeStringList(list);
        transactAndReadExceptionReturnVoid(23, data);
    }

    @Override
    public final void requestRewardedAd(AdRequestParcel adRequestParcel, String str) throws RemoteException {
        // Rewarded requests carry no context wrapper and no listener, only the request and one
        // string under code 11. requestRewardedAdWithParams uses code 20 and adds a second string.
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        transactAndReadExceptionReturnVoid(11, data);
    }

    @Override
    public final void requestRewardedAdWithParams(AdRequestParcel adRequestParcel, String str, String str2) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeString(str);
        data.writeString(str2);
        transactAndReadExceptionReturnVoid(20, data);
    }

    @Override
    public final void setImmersiveMode(boolean enabled) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The flag is written with ParcelUtils.writeBoolean, and stub case 25 reads it with
        // ParcelUtils.readBoolean, so both sides must keep using the same pair.
        ParcelUtils.writeBoolean(data, enabled);
        transactAndReadExceptionReturnVoid(25, data);
    }

    @Override
    public final void destroy() throws RemoteException {
        // Lifecycle calls send only the token: destroy is 4, pause 5 and resume 8, the same
        // numbers the stub's switch uses.
        transactAndReadExceptionReturnVoid(4, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void pause() throws RemoteException {
        transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void resume() throws RemoteException {
        transactAndReadExceptionReturnVoid(8, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void showInterstitial() throws RemoteException {
        // showInterstitial (9) and showAd (12) are separate codes, and the stub maps each one to
        // its own method.
        transactAndReadExceptionReturnVoid(9, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void showAd() throws RemoteException {
        transactAndReadExceptionReturnVoid(12, obtainAndWriteInterfaceToken());
    }

    @Override
    public final boolean isInitialized() throws RemoteException {
        // Stub case 13 writes the result with ParcelUtils.writeBoolean after the no-exception
        // header, so it is read back here with the matching readBoolean.
        Parcel reply = transactAndReadException(13, obtainAndWriteInterfaceToken());
        boolean initialized = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return initialized;
    }

    @Override
    public final NativeAppInstallAdMapper2 getNativeAppInstallAdMapper() throws RemoteException {
        Parcel reply = transactAndReadException(15, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        NativeAppInstallAdMapper2 nativeAppInstallAdMapper2;
        // When the remote side returned no mapper, the result is null and no interface lookup is
        // tried.
        if (readStrongBinder == null) {
            nativeAppInstallAdMapper2 = null;
        } else {
            // queryLocalInterface returns the implementing object when the mapper lives in this
            // process, so no proxy is built. Otherwise the binder is wrapped in a proxy that
            // forwards calls across the connection.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
            if (queryLocalInterface instanceof NativeAppInstallAdMapper2) {
                nativeAppInstallAdMapper2 = (NativeAppInstallAdMapper2) queryLocalInterface;
            } else {
                nativeAppInstallAdMapper2 = new NativeAppInstallAdMapperProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return nativeAppInstallAdMapper2;
    }

    @Override
    public final INativeContentAdMapper getNativeContentAdMapper() throws RemoteException {
        Parcel reply = transactAndReadException(16, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        INativeContentAdMapper iNativeContentAdMapper;
        // Code 16 follows the same null, local or proxy resolution as the app-install mapper, with
        // its own descriptor and NativeContentAdMapperProxy.
        if (readStrongBinder == null) {
            iNativeContentAdMapper = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
            if (queryLocalInterface instanceof INativeContentAdMapper) {
                iNativeContentAdMapper = (INativeContentAdMapper) queryLocalInterface;
            } else {
                iNativeContentAdMapper = new NativeContentAdMapperProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return iNativeContentAdMapper;
    }

    @Override
    public final Bundle getInterstitialAdInfo() throws RemoteException {
        Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
        // Stub cases 17 to 19 write the bundle with writeReplyParcelable, so each of the three
        // info getters reads it back with createParcelable and Bundle.CREATOR.
        Bundle bundle = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final Bundle getBannerAdInfo() throws RemoteException {
        Parcel reply = transactAndReadException(18, obtainAndWriteInterfaceToken());
        Bundle bundle = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final Bundle getRewardedAdInfo() throws RemoteException {
        Parcel reply = transactAndReadException(19, obtainAndWriteInterfaceToken());
        Bundle bundle = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final boolean isRewardedAdLoaded() throws RemoteException {
        // Code 22 returns a boolean in the same way as code 13.
        Parcel reply = transactAndReadException(22, obtainAndWriteInterfaceToken());
        boolean loaded = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return loaded;
    }

    @Override
    public final NativeCustomTemplateAd getRewardItem() throws RemoteException {
        Parcel reply = transactAndReadException(24, obtainAndWriteInterfaceToken());
        // Code 24 returns the reward item as a binder, converted back with
        // NativeCustomTemplateAdStub.asInterface.
        NativeCustomTemplateAd asInterface = NativeCustomTemplateAdStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel reply = transactAndReadException(26, obtainAndWriteInterfaceToken());
        // Code 26 returns the video controller as a binder, converted back with
        // VideoControllerApiFactory.asInterface.
        VideoController videoController = VideoControllerApiFactory.asInterface(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    @Override
    public final IUnifiedNativeAdMapper getUnifiedNativeAdMapper() throws RemoteException {
        Parcel reply = transactAndReadException(27, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        IUnifiedNativeAdMapper iUnifiedNativeAdMapper;
        if (readStrongBinder == null) {
            iUnifiedNativeAdMapper = null;
        } else {
            // Code 27 uses the same null, local or proxy resolution as the other mapper getters,
            // falling back to UnifiedNativeAdMapperProxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
            if (queryLocalInterface instanceof IUnifiedNativeAdMapper) {
                iUnifiedNativeAdMapper = (IUnifiedNativeAdMapper) queryLocalInterface;
            } else {
                iUnifiedNativeAdMapper = new UnifiedNativeAdMapperProxy(readStrongBinder);
            }
        }
        reply.recycle();
        return iUnifiedNativeAdMapper;
    }
}
