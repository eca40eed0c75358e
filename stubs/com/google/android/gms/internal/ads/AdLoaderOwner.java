// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the owner of an ad loader, with the callback DeliverAdRunnable delivers to.
package com.google.android.gms.internal.ads;

/**
 * Holds the callback that receives loaded ads.
 */
public class AdLoaderOwner {
    Callback callback;

    /**
     * Receives a loaded ad.
     */
    interface Callback {
        void deliver(AdRequestParcel2 adRequest);
    }
}
