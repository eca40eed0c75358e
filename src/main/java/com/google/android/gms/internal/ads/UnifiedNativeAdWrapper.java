/*
 * Adapts a remote UnifiedNativeAd to the public formats.UnifiedNativeAd API. The constructor
 * fetches the image list, icon and attribution info once and caches wrapped copies, while the text
 * getters, star rating and video controller go to the remote ad on every call. Each
 * RemoteException is logged and replaced by null or the cached value, so callers never receive
 * one; a failed image fetch leaves the list empty.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

@AdsComponent
public final class UnifiedNativeAdWrapper extends com.google.android.gms.ads.formats.UnifiedNativeAd {
    /**
     * Holds the wrapped result of the remote getIcon, or null when it returned none or the call
     * failed; getIcon returns it.
     */
    private final NativeAdImageWrapper mainImage;
    private final List<com.google.android.gms.ads.formats.NativeAd.Image> images = new ArrayList<>();
    private final UnifiedNativeAd nativeAd;
    private final com.google.android.gms.ads.formats.NativeAd.AdChoicesInfo attributionInfo;
    /**
     * Created once and returned by every getVideoController call; only its delegate is replaced.
     */
    private final com.google.android.gms.internal.ads.VideoController videoController = new com.google.android.gms.internal.ads.VideoController();

    public UnifiedNativeAdWrapper(UnifiedNativeAd unifiedNativeAd) {
        NativeAdImageWrapper nativeAdImageWrapper = null;
        this.nativeAd = unifiedNativeAd;
        try {
            // Entries that are not IBinder objects are skipped; for a reply of three binders and
            // one other object, images ends with three wrappers.
            List imageList = this.nativeAd.getImages();
            if (imageList != null) {
                for (Object imageObject : imageList) {
                    NativeAdImage nativeAdImage;
                    if (imageObject instanceof IBinder) {
                        IBinder iBinder = (IBinder) imageObject;
                        if (iBinder != null) {
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (queryLocalInterface instanceof NativeAdImage) {
                                nativeAdImage = (NativeAdImage) queryLocalInterface;
                            } else {
                                nativeAdImage = new NativeAdImageProxy(iBinder);
                            }
                        } else {
                            nativeAdImage = null;
                        }
                    } else {
                        nativeAdImage = null;
                    }
                    if (nativeAdImage != null) {
                        this.images.add(new NativeAdImageWrapper(nativeAdImage));
                    }
                }
            }
        } catch (RemoteException e1) {
            // Catching here lets construction go on; if getImages itself threw, the list stays
            // empty.
            AdLog.error("", e1);
        }
        NativeAdImage icon;
        try {
            icon = this.nativeAd.getIcon();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            icon = null;
        }
        if (icon != null) {
            nativeAdImageWrapper = new NativeAdImageWrapper(icon);
        }
        this.mainImage = nativeAdImageWrapper;
        AttributionInfoMapper attributionInfoMapper = null;
        try {
            // getAttributionInfo is called twice, so two remote transactions occur and the mapper
            // wraps the second result.
            if (this.nativeAd.getAttributionInfo() != null) {
                attributionInfoMapper = new AttributionInfoMapper(this.nativeAd.getAttributionInfo());
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        this.attributionInfo = attributionInfoMapper;
    }

    @Override
    public final String getHeadline() {
        try {
            return this.nativeAd.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final List<com.google.android.gms.ads.formats.NativeAd.Image> getImages() {
        // Returns the cached ArrayList itself, filled once in the constructor, with no remote
        // call.
        return this.images;
    }

    @Override
    public final String getBody() {
        try {
            return this.nativeAd.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final com.google.android.gms.ads.formats.NativeAd.Image getIcon() {
        return this.mainImage;
    }

    @Override
    public final String getCallToAction() {
        try {
            return this.nativeAd.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final String getAdvertiser() {
        try {
            return this.nativeAd.getAdvertiser();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final Double getStarRating() {
        try {
            double starRating = this.nativeAd.getStarRating();
            // -1.0 is taken as no rating and returns null; a rating of 4.5 comes back as
            // Double.valueOf(4.5).
            if (starRating == -1.0d) {
                return null;
            }
            return Double.valueOf(starRating);
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final String getStore() {
        try {
            return this.nativeAd.getStore();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final String getPrice() {
        try {
            return this.nativeAd.getPrice();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final com.google.android.gms.internal.ads.VideoController getVideoController() {
        try {
            // The remote controller is fetched twice and the delegate is set only when it is
            // non-null; otherwise the same local controller is returned with its delegate
            // unchanged.
            if (this.nativeAd.getVideoController() != null) {
                this.videoController.setDelegate(this.nativeAd.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.error("Exception occurred while getting video controller", e);
        }
        return this.videoController;
    }

    private final IObjectWrapper fetchMediaView() {
        try {
            return this.nativeAd.getMediaView();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    /**
     * Gives the base class the raw IObjectWrapper from the remote getMediaView, without unwrapping
     * it, or null after a logged RemoteException.
     */
    @Override
    protected final Object getMediaContentInternal() {
        return fetchMediaView();
    }

    @Override
    public final Object getMediaContent() {
        try {
            // Reads getAdChoicesContent and unwraps it with ObjectWrapper.unwrap, returning null
            // when the remote gives no wrapper or the call fails.
            IObjectWrapper objectWrapper = this.nativeAd.getAdChoicesContent();
            if (objectWrapper != null) {
                return ObjectWrapper.unwrap(objectWrapper);
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        return null;
    }
}
