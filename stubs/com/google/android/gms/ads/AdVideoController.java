// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public video controller of a native ad; no ad loads here, so the remote controller is not kept.
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.IVideoController;

/**
 * Video controller of a native ad.
 */
public final class AdVideoController {
    public AdVideoController() {
    }

    public void setVideoController(IVideoController videoController) {
    }
}
