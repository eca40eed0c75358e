/*
 * Adapts a remote native content ad to the public ContentAd type. The constructor reads the image
 * list, the logo and the attribution info once. It turns each into a local wrapper, and logs and
 * absorbs any RemoteException, so a failed call leaves that part empty or null instead of failing
 * construction. Headline, body, call to action, advertiser and the media view go to the remote
 * object on every call and return null when that call fails. The video controller getter refreshes
 * one AdVideoController on each call and returns that same instance every time.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.AdVideoController;
import com.google.android.gms.ads.formats.ContentAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public final class NativeContentAdWrapper extends ContentAd {
    /**
     * Remote-backed ad that every getter not cached at construction delegates to.
     */
    private final NativeContentAd nativeContentAd;
    /**
     * Set once in the constructor; null when the remote ad has no logo or the call failed.
     */
    private final NativeAdImageWrapper logo;
    private final NativeAd.AttributionInfo attributionInfo;
    /**
     * Filled only by the constructor and handed out as is by getImages.
     */
    private final List<NativeAd.Image> images = new ArrayList<>();
    /**
     * One instance for the wrapper's lifetime, so repeated getVideoController calls return the
     * same object.
     */
    private final AdVideoController videoController = new AdVideoController();

    public NativeContentAdWrapper(NativeContentAd contentAd) {
        NativeAdImageWrapper nativeAdImageWrapper;
        AttributionInfoMapper attributionInfoMapper = null;
        nativeContentAd = contentAd;

        try {
            // Elements come back untyped; only binder-backed entries are turned into images below.
            List imageList = nativeContentAd.getImages();
            if (imageList != null) {
                Iterator iterator = imageList.iterator();

                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    NativeAdImage nativeAds;
                    // Entries that are not IBinder instances are dropped rather than failing the
                    // whole list.
                    if (object instanceof IBinder) {
                        IBinder binder = (IBinder) object;
                        if (binder != null) {
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            // Uses the in-process implementation when the binder has one, and
                            // otherwise wraps the binder in a NativeAdImageProxy.
                            nativeAds = localInterface instanceof NativeAdImage ? (NativeAdImage) localInterface : new NativeAdImageProxy(binder);
                        } else {
                            nativeAds = null;
                        }
                    } else {
                        nativeAds = null;
                    }

                    NativeAdImage nativeAds2 = nativeAds;
                    if (nativeAds2 != null) {
                        this.images.add(new NativeAdImageWrapper(nativeAds2));
                    }
                }
            }
        } catch (RemoteException e) {
            // The try surrounds the whole loop, so a failure partway keeps the images already
            // added and the list can be partial.
            AdLog.e("", (Throwable) e);
        }

        try {
            NativeAdImage nativeAds3 = nativeContentAd.getLogo();
            // A null logo from the remote side leaves the icon null rather than wrapping null.
            nativeAdImageWrapper = nativeAds3 != null ? new NativeAdImageWrapper(nativeAds3) : null;
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
            nativeAdImageWrapper = null;
        }

        this.logo = nativeAdImageWrapper;

        try {
            // The attribution info is requested once for the check and again for the mapper; it
            // stays null if either call throws.
            if (nativeContentAd.getAttributionInfo() != null) {
                attributionInfoMapper = new AttributionInfoMapper(nativeContentAd.getAttributionInfo());
            }
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
        }

        this.attributionInfo = attributionInfoMapper;
    }

    @Override
    protected final Object getNativeObject() {
        // The native object handed to the base class is the remote ad's wrapped object, or null if
        // fetching it failed.
        return this.getMediaView();
    }

    private final IObjectWrapper getMediaView() {
        try {
            return this.nativeContentAd.getWrappedObject();
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
            return null;
        }
    }


    @Override
    public final CharSequence getHeadline() {
        try {
            return this.nativeContentAd.getHeadline();
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
            return null;
        }
    }


    @Override
    public final List<NativeAd.Image> getImages() {
        // Returns the field itself, so every caller sees the same list built at construction.
        return this.images;
    }



    @Override
    public final CharSequence getBody() {
        try {
            return this.nativeContentAd.getBody();
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
            return null;
        }
    }

    @Override
    public final NativeAd.Image getIcon() {
        // The icon is the cached logo, not a fresh remote call.
        return this.logo;
    }


    @Override
    public final CharSequence getCallToAction() {
        try {
            return this.nativeContentAd.getCallToAction();
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
            return null;
        }
    }


    @Override
    public final CharSequence getAdvertiser() {
        try {
            return this.nativeContentAd.getAdvertiser();
        } catch (RemoteException e) {
            AdLog.e("", (Throwable) e);
            return null;
        }
    }

    @Override
    public final AdVideoController getVideoController() {
        try {
            // Re-queries the remote controller on every call and passes it to the shared
            // AdVideoController only when it is present.
            if (this.nativeContentAd.getVideoController() != null) {
                this.videoController.setVideoController(this.nativeContentAd.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.e("Exception occurred while getting video controller", (Throwable) e);
        }

        // Returned even when the remote call failed, so callers never get null here.
        return this.videoController;
    }
}
