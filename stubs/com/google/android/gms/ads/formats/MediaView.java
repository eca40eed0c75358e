// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// view a native ad's media is shown in; nothing is ever shown in it in this build.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Media view of a native ad.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
