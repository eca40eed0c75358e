// Stand-in for a Play services internal type the bundled SDK files reference (not served): turns
// a video controller binder into a VideoController.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder lookup of video controllers.
 */
public final class VideoControllerApiFactory {
    private VideoControllerApiFactory() {
    }

    /**
     * The local controller for a binder of this process, a proxy for any other, null for null.
     */
    public static VideoController asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        if (local instanceof VideoController) {
            return (VideoController) local;
        }
        return new VideoControllerProxy(binder);
    }

    public static VideoController createFromBinder(IBinder binder) {
        return asInterface(binder);
    }
}
