/*
 * When run, passes the stored request to deliver on the owner's callback; the callback field is
 * read at run time, not at construction.
 */
package com.google.android.gms.internal.ads;

final class DeliverAdRunnable implements Runnable {
    private final AdLoaderOwner owner;
    private final AdRequestParcel2 adRequest;

    DeliverAdRunnable(AdLoaderOwner adLoaderOwner, AdRequestParcel2 adRequestParcel) {
        this.owner = adLoaderOwner;
        this.adRequest = adRequestParcel;
    }

    @Override
    public final void run() {
        this.owner.callback.deliver(this.adRequest);
    }
}
