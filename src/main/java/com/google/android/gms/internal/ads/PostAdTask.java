/*
 * Turns an AdResponseData into an AdRequestParcel2 when run and posts it, with this task, inside a
 * PostAdRunnable to UiThreadHelper.mainHandler; onStop does nothing.
 */
package com.google.android.gms.internal.ads;

@Keep
public final class PostAdTask extends TaskBase {
    private final AdConfigData config;
    /**
     * Package-visible, unlike the other fields, so package code handed this task, such as
     * PostAdRunnable, can reach it.
     */
    final AdEventListener listener;
    private final AdResponseData response;

    public PostAdTask(AdResponseData adResponseData, AdEventListener adEventListener) {
        this.response = adResponseData;
        // config is read eagerly, so a null response fails here with a NullPointerException rather
        // than later in run.
        this.config = this.response.config;
        this.listener = adEventListener;
    }

    @Override
    public final void run() {
        // Everything not taken from the response, its request or its config is passed as null, 0
        // or false.
        AdRequestParcel2 adRequestParcel2 = new AdRequestParcel2(this.response.request.adRequest, null, null, 0, null, null, this.config.orientation, this.config.refreshIntervalMillis, this.response.request.adUnitId, false, null, null, null, null, null, this.config.processingTimeMillis, this.response.adSize, this.config.fetchTimeMillis, this.response.responseTimeMillis, this.config.loadTimeMillis, this.config.debugSignals, this.response.serverResponse, null, null, null, null, this.response.config.nativeExpress, this.response.config.customRenderingAllowed, null, null, null, this.response.clientSignals, this.response.config.fluidHeight, this.response.adSettings, this.response.config.contentUrlOptedOut, null, this.response.config.useDisplayCutout, this.response.config.trackingUrls);
        UiThreadHelper.mainHandler.post(new PostAdRunnable(this, adRequestParcel2));
    }

    @Override
    public final void onStop() {
    }
}
