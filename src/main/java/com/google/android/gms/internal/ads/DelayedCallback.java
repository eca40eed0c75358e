package com.google.android.gms.internal.ads;

/**
 * Runnable that records one event into the owner's event log when run.
 */
final class DelayedCallback implements Runnable {
    private final String key;
    private final long timestamp;
    private final Request2 owner;

    DelayedCallback(Request2 request2, String str, long j) {
        this.owner = request2;
        this.key = str;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        this.owner.eventLog.add(this.key, this.timestamp);
        // After the keyed entry, a second entry is added holding the owning request's toString().
        this.owner.eventLog.add(this.owner.toString());
    }
}
