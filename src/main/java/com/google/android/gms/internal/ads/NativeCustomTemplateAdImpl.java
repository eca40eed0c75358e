/*
 * Gives one public CustomTemplateAd per remote custom-template ad binder. getInstance looks the
 * binder up in a static weak cache and builds a wrapper only when none is alive, so repeated
 * lookups for one binder share a wrapper. The constructor unwraps the remote context, creates a
 * MediaView in it, and keeps the view only if the remote ad agrees to attach it.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.AdVideoController;
import com.google.android.gms.ads.formats.CustomTemplateAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

@Keep
public final class NativeCustomTemplateAdImpl implements CustomTemplateAd {
    private final NativeCustomTemplateAd delegate;
    private final MediaView mediaView;
    private final AdVideoController videoController = new AdVideoController();
    /**
     * Weak keys and weak values let both the binder and its wrapper be collected; every access
     * synchronizes on the map itself.
     */
    private static WeakHashMap<IBinder, WeakReference<NativeCustomTemplateAdImpl>> instances = new WeakHashMap<>();

    public static NativeCustomTemplateAdImpl getInstance(NativeCustomTemplateAd nativeCustomTemplateAd) {
        synchronized(instances) {
            // Keyed by asBinder(), so separate interface objects around one binder reach the same
            // entry.
            WeakReference<NativeCustomTemplateAdImpl> ref = instances.get(nativeCustomTemplateAd.asBinder());
            // A cleared reference is treated the same as a missing entry and leads to a new
            // wrapper.
            NativeCustomTemplateAdImpl nativeCustomTemplateAds1 = ref == null ? null : ref.get();
            if(nativeCustomTemplateAds1 != null) {
                return nativeCustomTemplateAds1;
            } else {
                NativeCustomTemplateAdImpl nativeCustomTemplateAds = new NativeCustomTemplateAdImpl(nativeCustomTemplateAd);
                // Replaces any stale entry for this binder with the fresh wrapper.
                instances.put(nativeCustomTemplateAd.asBinder(), new WeakReference<>(nativeCustomTemplateAds));
                return nativeCustomTemplateAds;
            }
        }
    }

    @VisibleForTesting
    private NativeCustomTemplateAdImpl(NativeCustomTemplateAd nativeCustomTemplateAd) {
        this.delegate = nativeCustomTemplateAd;
        MediaView mediaView1 = null;
        Context context;

        try {
            context = (Context)ObjectWrapper.unwrap(nativeCustomTemplateAd.getContext());
        } catch (NullPointerException | RemoteException e) {
            AdLog.e("", (Throwable)e);
            context = null;
        }

        if(context != null) {
            MediaView view = new MediaView(context);

            try {
                // A refused attach or a RemoteException leaves mediaView null.
                if(this.delegate.attachMediaView(ObjectWrapper.wrap(view))) {
                    mediaView1 = view;
                }
            } catch (RemoteException e) {
                AdLog.e("", (Throwable)e);
            }
        }

        this.mediaView = mediaView1;
    }


    @Override
    public final String getCustomTemplateId() {
        try {
            return this.delegate.getCustomTemplateId();
        } catch (RemoteException e) {
            AdLog.e("", (Throwable)e);
            return null;
        }
    }

    /**
     * Exposes the remote interface for callers that need to invoke it directly.
     */
    public final NativeCustomTemplateAd getNativeAd() {
        return this.delegate;
    }
}
