/*
 * Adapts a NativeAppInstallAd binder to the public NativeAdMapper API. Images, icon and
 * attribution are fetched once in the constructor and cached. Headline, body, call to action,
 * rating, store, price and the ad object are fetched remotely on every call. Each RemoteException
 * is logged and turned into null or an empty result, so none escapes a getter.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdMapper;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

@InternalAdsApi
public final class NativeAppInstallAdMapper extends NativeAdMapper {
    private final NativeAdImageWrapper icon;
    private final List<NativeAd.Image> images = new ArrayList<>();
    private final NativeAd.AdChoicesInfo adChoicesInfo;
    private final VideoController videoController = new VideoController();
    private final NativeAppInstallAd ad;

    /**
     * Three separate try blocks keep one failed fetch from blocking the others: a failed image
     * fetch leaves images empty, and a failed icon or attribution fetch leaves that field null.
     */
    public NativeAppInstallAdMapper(NativeAppInstallAd nativeAppInstallAd) {
        this.ad = nativeAppInstallAd;
        AttributionInfoMapper attributionInfoMapper = null;
        try {
            List imageBinders = nativeAppInstallAd.getImages();
            if (imageBinders != null) {
                for (Object next : imageBinders) {
                    NativeAdImage image = null;
                    // Elements that are not IBinder are skipped. A same-process object registered
                    // under the image descriptor is used directly, and any other binder is wrapped
                    // in NativeAdImageProxy.
                    if (next instanceof IBinder) {
                        IBinder binder = (IBinder) next;
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        image = queryLocalInterface instanceof NativeAdImage ? (NativeAdImage) queryLocalInterface : new NativeAdImageProxy(binder);
                    }
                    if (image != null) {
                        this.images.add(new NativeAdImageWrapper(image));
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        // The icon is built in a local variable because the final field can be assigned just once,
        // after the try block.
        NativeAdImageWrapper nativeAdImageWrapper = null;
        try {
            NativeAdImage iconImage = this.ad.getIcon();
            if (iconImage != null) {
                nativeAdImageWrapper = new NativeAdImageWrapper(iconImage);
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        this.icon = nativeAdImageWrapper;
        try {
            // getAttributionInfo is called again to build the mapper, so an attribution that is
            // present costs two remote calls.
            if (this.ad.getAttributionInfo() != null) {
                attributionInfoMapper = new AttributionInfoMapper(this.ad.getAttributionInfo());
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        this.adChoicesInfo = attributionInfoMapper;
    }

    /**
     * Returns null after logging when the remote call fails.
     */
    private final IObjectWrapper fetchWrappedObject() {
        try {
            return this.ad.getWrappedObject();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    /**
     * The base class's ad object is the wrapped object, fetched anew on each call.
     */
    @Override
    protected final Object getAdObject() {
        return fetchWrappedObject();
    }

    @Override
    public final CharSequence getHeadline() {
        try {
            return this.ad.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final List<NativeAd.Image> getImages() {
        // Returns the same list instance built in the constructor; it is never null, but it is
        // empty if the fetch failed or held no images.
        return this.images;
    }

    @Override
    public final CharSequence getBody() {
        try {
            return this.ad.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final NativeAd.Image getIcon() {
        return this.icon;
    }

    @Override
    public final CharSequence getCallToAction() {
        try {
            return this.ad.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    /**
     * Boxes the remote double so that a missing rating can be null. For example, a remote 4.5
     * returns 4.5, and a failed call returns null.
     */
    @Override
    public final Double getStarRating() {
        try {
            double starRating = this.ad.getStarRating();
            // -1 marks a missing rating
            if (starRating == -1.0d) {
                return null;
            }
            return starRating;
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final CharSequence getStore() {
        try {
            return this.ad.getStore();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final CharSequence getPrice() {
        try {
            return this.ad.getPrice();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    /**
     * Returns the same VideoController on each call. When the remote ad reports a controller, it
     * becomes the delegate first; otherwise the instance is returned with its delegate unchanged.
     */
    @Override
    public final VideoController getVideoController() {
        try {
            if (this.ad.getVideoController() != null) {
                this.videoController.setDelegate(this.ad.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.error("Exception occurred while getting video controller", e);
        }
        return this.videoController;
    }
}
