/*
 * Client-side proxy that turns each AdLoaderBuilder call into a binder transaction under the
 * IAdLoaderBuilder descriptor. Every method gets a request parcel, writes its arguments in a fixed
 * order and sends it with a numeric code; AdLoaderBuilderStub.dispatchTransaction switches on the
 * same codes, 1 to 10, and reads the arguments back in the same order. Only getAdLoader reads a
 * value from the reply; the setters go through the void transaction helper and return nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.ads.formats.AdViewOptions;

public final class AdLoaderBuilderProxy extends BinderProxy implements AdLoaderBuilder {
    /**
     * The descriptor string matches the one AdLoaderBuilderStub passes to its base class.
     */
    AdLoaderBuilderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
    }

    @Override
    public final AdLoader getAdLoader() throws RemoteException {
        Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
        IBinder readStrongBinder = reply.readStrongBinder();
        AdLoader adLoader = null;
        // A null binder in the reply yields a null AdLoader rather than a proxy around nothing.
        if (readStrongBinder != null) {
            // queryLocalInterface returns the object itself when the binder lives in this process,
            // so in-process calls skip marshalling; otherwise the binder is wrapped in an
            // AdLoaderProxy.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoader");
            if (queryLocalInterface instanceof AdLoader) {
                adLoader = (AdLoader) queryLocalInterface;
            } else {
                adLoader = new AdLoaderProxy(readStrongBinder);
            }
        }
        // Recycling after the binder has been read is fine, because the extracted reference
        // outlives the parcel.
        reply.recycle();
        return adLoader;
    }

    @Override
    public final void setNativeAdOptions(AdViewOptions adViewOptions) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adViewOptions);
        // Code 9 carries an AdViewOptions parcelable, which the stub rebuilds with
        // AdViewOptions.CREATOR.
        transactAndReadExceptionReturnVoid(9, data);
    }

    @Override
    public final void setAdListener(AdListener adListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, adListener);
        transactAndReadExceptionReturnVoid(2, data);
    }

    @Override
    public final void setCorrelationIdProvider(CorrelationIdProvider correlationIdProvider) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, correlationIdProvider);
        transactAndReadExceptionReturnVoid(7, data);
    }

    @Override
    public final void setRequestParcel(NativeAdOptionsParcel nativeAdOptionsParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, nativeAdOptionsParcel);
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public final void setContentAdListener(OnAppInstallAdLoadedListener onAppInstallAdLoadedListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, onAppInstallAdLoadedListener);
        transactAndReadExceptionReturnVoid(3, data);
    }

    @Override
    public final void setCustomTemplateAdListener(OnContentAdLoadedListener onContentAdLoadedListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, onContentAdLoadedListener);
        transactAndReadExceptionReturnVoid(4, data);
    }

    @Override
    public final void setAdSize(NativeAdViewCallback nativeAdViewCallback, AdSizeParcel adSizeParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, nativeAdViewCallback);
        ParcelUtils.writeParcelable(data, adSizeParcel);
        // Interface first, then parcelable: the stub's case 8 reads the callback binder before the
        // AdSizeParcel, so swapping these writes would misread both.
        transactAndReadExceptionReturnVoid(8, data);
    }

    @Override
    public final void setVideoOptions(UnifiedNativeAdListener unifiedNativeAdListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, unifiedNativeAdListener);
        transactAndReadExceptionReturnVoid(10, data);
    }

    @Override
    public final void addCustomTemplate(String str, OnCustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener, OnCustomClickListener onCustomClickListener) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Order is string, template listener, click listener, matching the three reads in the
        // stub's case 5.
        data.writeString(str);
        ParcelUtils.writeStrongInterface(data, onCustomTemplateAdLoadedListener);
        ParcelUtils.writeStrongInterface(data, onCustomClickListener);
        transactAndReadExceptionReturnVoid(5, data);
    }
}
