// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the configuration part of an ad response.
package com.google.android.gms.internal.ads;

import java.util.List;

/**
 * Configuration of an ad response.
 */
public final class AdConfigData {
    public int orientation;
    public long refreshIntervalMillis;
    public long processingTimeMillis;
    public long fetchTimeMillis;
    public long loadTimeMillis;
    public String debugSignals;
    public boolean nativeExpress;
    public boolean customRenderingAllowed;
    public boolean fluidHeight;
    public boolean contentUrlOptedOut;
    public boolean useDisplayCutout;
    public List<String> trackingUrls;
}
