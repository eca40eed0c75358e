// Stand-in for Audience Network's com.facebook.ads.AdIconView (the served SDK's classes clash with
// the first commit's com.facebook.ads.internal files): the icon slot of a native ad layout.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Where a native ad's icon goes; layouts declare it, so it inflates from XML.
 */
public class AdIconView extends MediaView {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
