// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// video controller of a native ad, forwarding to the controller the remote ad supplies.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Video controller of an ad; its binder is the one of its delegate.
 */
public class VideoController implements IVideoController {
    private IVideoController delegate;

    public VideoController() {
    }

    public void setDelegate(IVideoController delegate) {
        this.delegate = delegate;
    }

    @Override
    public IBinder asBinder() {
        return delegate == null ? null : delegate.asBinder();
    }
}
