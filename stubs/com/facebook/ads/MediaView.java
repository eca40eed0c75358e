// Stand-in for Audience Network's com.facebook.ads.MediaView (the served SDK's classes clash with
// the first commit's com.facebook.ads.internal files): the media slot of a native ad layout.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Where a native ad's image or video goes; layouts declare it, so it inflates from XML.
 */
public class MediaView extends RelativeLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
