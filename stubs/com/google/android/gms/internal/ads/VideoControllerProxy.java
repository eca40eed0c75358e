// Stand-in for a Play services internal type the bundled SDK files reference (not served): a
// video controller that lives in another process.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Video controller backed by a remote binder.
 */
public final class VideoControllerProxy extends VideoController {
    private final IBinder remote;

    VideoControllerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
