// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// delivers the response PostAdTask assembled to its listener, on the main thread.
package com.google.android.gms.internal.ads;

/**
 * Hands the assembled response to the task's listener.
 */
final class PostAdRunnable implements Runnable {
    private final PostAdTask task;
    private final AdRequestParcel2 response;

    PostAdRunnable(PostAdTask task, AdRequestParcel2 response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.listener.onAdResponse(response);
    }
}
