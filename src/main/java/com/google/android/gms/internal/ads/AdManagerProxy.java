/*
 * Client-side proxy that turns each AdManager call into a numbered binder transaction under the
 * IAdManager descriptor. Every method takes a request parcel, writes its arguments in order, and
 * either uses the void helper or reads one value from the reply and recycles it. Returned
 * listeners and controllers are resolved the same way: a null binder gives null, an in-process
 * binder is used directly, and any other is wrapped in the matching proxy.
 * AdManagerStub.dispatchTransaction must use the same code and argument order for every method.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdManagerProxy extends BinderProxy implements AdManager {
    /**
     * Package-private; AdManagerStub.asInterface creates it when queryLocalInterface finds no
     * local AdManager behind the binder.
     */
    AdManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManager");
    }

    @Override
    public final String getMediationAdapterClassName() throws RemoteException {
        // Code 31; the stub answers with writeString, so the value is read back with readString
        // and comes back null if the implementation returned null.
        Parcel reply = transactAndReadException(31, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final AppEventListener getAppEventListener() throws RemoteException {
        AppEventListener appEventListener;
        Parcel reply = transactAndReadException(32, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply is passed through as null rather than wrapped.
        if (readStrongBinder == null) {
            appEventListener = null;
        } else {
            // For a binder in this process queryLocalInterface returns the real listener; for a
            // remote one it returns null and an AppEventListenerProxy is built around the binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            appEventListener = queryLocalInterface instanceof AppEventListener ? (AppEventListener) queryLocalInterface : new AppEventListenerProxy(readStrongBinder);
        }
        // Recycling after resolution is fine because the listener holds the binder, not the
        // parcel.
        reply.recycle();
        return appEventListener;
    }

    @Override
    public final AdListener getAdListener() throws RemoteException {
        AdListener adListener;
        // Code 33 is resolved exactly like code 32, only with the IAdListener descriptor and
        // AdListenerProxy.
        Parcel reply = transactAndReadException(33, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            adListener = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdListener");
            adListener = queryLocalInterface instanceof AdListener ? (AdListener) queryLocalInterface : new AdListenerProxy(readStrongBinder);
        }
        reply.recycle();
        return adListener;
    }

    @Override
    public final void pause() throws RemoteException {
        // The lifecycle calls pause (9), resume (11), showAd (10), stopLoading (5), destroyAdView
        // (6) and destroy (2) carry no arguments and read no reply value.
        transactAndReadExceptionReturnVoid(9, obtainAndWriteInterfaceToken());
    }

    @Override
    public final String getAdUnitId() throws RemoteException {
        Parcel reply = transactAndReadException(18, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setAdWebViewListener(AdWebView adWebView, String str) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adWebView);
        // Binder before string; the stub's case 15 reads them in this order inside a single
        // argument list.
        data.writeString(str);
        transactAndReadExceptionReturnVoid(15, data);
    }

    @Override
    public final void setAdSize(AdSizeParcel adSizeParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adSizeParcel);
        // Code 13 sets the size; getAdSize reads it back through code 12.
        transactAndReadExceptionReturnVoid(13, data);
    }

    @Override
    public final void setAdClickListener(AdClickListener adClickListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adClickListener);
        // Code 20; the stub falls back to AdClickListenerProxy when the binder is not local.
        transactAndReadExceptionReturnVoid(20, data);
    }

    @Override
    public final void setAdListener(AdListener adListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adListener);
        // setAdListener uses code 7, while getAdListener uses 33.
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public final void setAdMetadataListener(AdMetadataListener adMetadataListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adMetadataListener);
        // Code 36; the stub's case 36 resolves this binder with the IAdMetadataListener
        // descriptor.
        transactAndReadExceptionReturnVoid(36, data);
    }

    @Override
    public final void setAppEventListener(AppEventListener appEventListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, appEventListener);
        // Code 8 sets this listener and code 32 queries it.
        transactAndReadExceptionReturnVoid(8, data);
    }

    @Override
    public final void setCorrelationIdProvider(CorrelationIdProvider correlationIdProvider) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, correlationIdProvider);
        // Code 21; the stub resolves it with the ICorrelationIdProvider descriptor.
        transactAndReadExceptionReturnVoid(21, data);
    }

    @Override
    public final void setVideoOptions(VideoOptionsParcel videoOptionsParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Code 30 sends the options parcelable; setVideoMetadataListener below uses 29 and sends a
        // VideoMetadataParcel, not a listener binder.
        ParcelUtils.writeParcelable(data, videoOptionsParcel);
        transactAndReadExceptionReturnVoid(30, data);
    }

    @Override
    public final void setVideoMetadataListener(VideoMetadataParcel videoMetadataParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, videoMetadataParcel);
        transactAndReadExceptionReturnVoid(29, data);
    }

    @Override
    public final void setRewardedListener(RewardedListener rewardedListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, rewardedListener);
        // Code 19; the stub rebuilds the listener through RewardedListenerStub.asInterface rather
        // than the manual lookup used for AdListener.
        transactAndReadExceptionReturnVoid(19, data);
    }

    @Override
    public final void setPlayStoreListener(PlayStoreListener playStoreListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, playStoreListener);
        // Code 24, rebuilt on the other side with PlayStoreListenerStub.asInterface.
        transactAndReadExceptionReturnVoid(24, data);
    }

    @Override
    public final void setAdOverlayListener(AdOverlayListener adOverlayListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adOverlayListener);
        // Code 14, rebuilt with AdOverlayListenerStub.asInterface.
        transactAndReadExceptionReturnVoid(14, data);
    }

    @Override
    public final void setManualImpressionsEnabled(String str) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The string goes as-is; the stub reads it with readString for code 25.
        data.writeString(str);
        transactAndReadExceptionReturnVoid(25, data);
    }

    @Override
    public final boolean isLoadingAd(AdRequestParcel adRequestParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Unlike the other queries, isLoadingAd sends an argument: the AdRequestParcel is written
        // before transaction 4.
        ParcelUtils.writeParcelable(data, adRequestParcel);
        Parcel reply = transactAndReadException(4, data);
        // Read with ParcelUtils.readBoolean to mirror the stub's ParcelUtils.writeBoolean after
        // writeNoException.
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setPausedOnBackground(boolean z) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Written with ParcelUtils.writeBoolean; the stub's case 22 reads it back with
        // ParcelUtils.readBoolean.
        ParcelUtils.writeBoolean(data, z);
        transactAndReadExceptionReturnVoid(22, data);
    }

    @Override
    public final void setImmersiveMode(boolean z) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeBoolean(data, z);
        // Same boolean encoding as setPausedOnBackground, under code 34.
        transactAndReadExceptionReturnVoid(34, data);
    }

    @Override
    public final void destroy() throws RemoteException {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final IObjectWrapper getWrappedAdView() throws RemoteException {
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        // The wrapped view is resolved through IObjectWrapper.ObjectWrapperStub.asInterface
        // instead of the manual queryLocalInterface pattern used by the listener getters.
        IObjectWrapper wrapper = IObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final AdSizeParcel getAdSize() throws RemoteException {
        Parcel reply = transactAndReadException(12, obtainAndWriteInterfaceToken());
        // The stub writes this with ParcelUtils.writeReturnParcelable, so it is read with
        // createParcelable and AdSizeParcel.CREATOR; the two helpers must stay paired.
        AdSizeParcel adSizeParcel = ParcelUtils.createParcelable(reply, AdSizeParcel.CREATOR);
        reply.recycle();
        return adSizeParcel;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void resume() throws RemoteException {
        transactAndReadExceptionReturnVoid(11, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void stopLoading() throws RemoteException {
        transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void destroyAdView() throws RemoteException {
        transactAndReadExceptionReturnVoid(6, obtainAndWriteInterfaceToken());
    }

    @Override
    public final Bundle getAdMetadata() throws RemoteException {
        Parcel reply = transactAndReadException(37, obtainAndWriteInterfaceToken());
        // Same pairing as getAdSize, with Bundle.CREATOR for the metadata under code 37.
        Bundle bundle = ParcelUtils.createParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final void showAd() throws RemoteException {
        transactAndReadExceptionReturnVoid(10, obtainAndWriteInterfaceToken());
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        Parcel reply = transactAndReadException(23, obtainAndWriteInterfaceToken());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        VideoController videoController;
        // Code 26; the controller binder is resolved with the IVideoController descriptor,
        // wrapping remote ones in VideoControllerProxy.
        Parcel reply = transactAndReadException(26, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            videoController = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
            videoController = queryLocalInterface instanceof VideoController ? (VideoController) queryLocalInterface : new VideoControllerProxy(readStrongBinder);
        }
        reply.recycle();
        return videoController;
    }

    @Override
    public final String getVersionString() throws RemoteException {
        Parcel reply = transactAndReadException(35, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
