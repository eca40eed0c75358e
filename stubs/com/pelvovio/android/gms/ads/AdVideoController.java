// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public video controller of a native ad, bound to the controller the remote ad supplies.
package com.pelvovio.android.gms.ads;

import com.pelvovio.android.gms.internal.ads.IVideoController;

/**
 * Video controller of a native ad.
 */
public final class AdVideoController {
    public AdVideoController() {
    }

    public void setVideoController(IVideoController videoController) {
    }
}
