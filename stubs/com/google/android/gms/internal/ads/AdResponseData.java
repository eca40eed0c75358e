// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the ad response PostAdTask reads its values from.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

/**
 * An ad response with its request and configuration.
 */
public final class AdResponseData {
    public AdConfigData config;
    public Request request;
    public AdSizeParcel adSize;
    public long responseTimeMillis;
    public String serverResponse;
    public Bundle clientSignals;
    public String adSettings;

    /**
     * The request the response answers.
     */
    public static final class Request {
        public AdRequestParcel adRequest;
        public String adUnitId;
    }
}
