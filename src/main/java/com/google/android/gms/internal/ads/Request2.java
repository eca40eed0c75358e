package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * @param <T> Parsed type of this response
 */
@SuppressWarnings("rawtypes")
public abstract class Request2<T> implements Comparable {

    /**
     * An event log tracing the lifetime of this request; for debugging.
     */
    final VolleyLog.MarkerLog eventLog =
            VolleyLog.MarkerLog.ENABLED ? new VolleyLog.MarkerLog() : null;

    /**
     * Lock to guard state which can be mutated after a request is added to the
     * queue.
     */

    private final Object lock = new Object();

    /**
     * Whether the response to this request may be cached. Defaults to true.
     */
    private boolean shouldCache = true;

    private boolean delivered = false;
    // Whether this request has been canceled.
    private boolean canceled = false;

    /**
     * Sequence number of this request, used to enforce FIFO ordering.
     */
    private Integer sequence;

    /**
     * The request queue this request is associated with.
     */
    private RequestQueue requestQueue;

    /**
     * The retry policy for this request.
     */
    private RetryPolicy retryPolicy;

    private ResponseDelivery responseDelivery;

    private ResponseCallback errorListener;


    private boolean forceNetwork = false;

    // The cache entry for this request, if any.
    private CacheEntry cacheEntry = null;

    private final int method;

    private final String url;

    /**
     * The traffic statistics tag to use for this request.
     */
    private final int trafficStatsTag;

    /**
     * The traffic tag is the hashCode of the URL host. A null or empty url, or one without a host,
     * gives tag 0.
     */
    public Request2(int method, String url, ResponseCallback errorListener) {
        this.method = method;
        this.url = url;

        this.errorListener = errorListener;

        this.retryPolicy = new DefaultRetryPolicy();

        // The tag is the hash of the URL's host, or 0 if there is none.
        int hash = 0;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    hash = host.hashCode();
                }
            }
        }
        // For example, a host of "ab" gives tag 97 * 31 + 98 = 3105.
        trafficStatsTag = hash;
    }

    /**
     * Sets the sequence number of this request.
     *
     * @return This Request object to allow for chaining.
     */
    public final Request2<?> setSequence(int sequenceNumber) {
        this.sequence = sequenceNumber;
        return this;
    }

    /**
     * Sets the cache entry for this request.
     */
    public final Request2<?> setCacheEntry(CacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
        return this;
    }

    /**
     * Sets the RequestQueue to which this request has been added.
     *
     * @return This Request object to allow for chaining.
     */
    public final Request2<?> setRequestQueue(RequestQueue queue) {
        this.requestQueue = queue;
        return this;
    }

    /**
     * Converts the network response into this request's response type.
     *
     * @param response Response from the network
     */
    protected abstract Response2<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Subclasses must implement this to perform delivery of the parsed
     * response to their listeners.
     */
    protected abstract void deliverResponse(T responses);

    /**
     * Sets the delivery mechanism for this request.
     */
    final void setResponseDelivery(ResponseDelivery delivery) {
        synchronized (lock) {
            responseDelivery = delivery;
        }
    }

    /**
     * The delivery is read under the lock and invoked outside it, so the lock is not held during
     * delivery. Nothing happens if no delivery has been set yet.
     */
    final void postResponse(Response2<?> response) {
        ResponseDelivery delivery;
        synchronized (lock) {
            delivery = responseDelivery;
        }
        if (delivery != null) {
            delivery.postResponse(this, response);
        }
    }

    /**
     * The listener is read under the lock and called outside it. A null listener means the error
     * is dropped.
     */
    public final void deliverError(AdResponse error) {
        ResponseCallback listener;
        synchronized (lock) {
            listener = errorListener;
        }
        if (listener != null) {
            listener.onResponse(error);
        }
    }

    /**
     * Returns a <code>Map</code> of parameters for this request; empty by default.
     *
     * @throws RequestException
     */
    public Map<String, String> getParams() throws RequestException {
        return Collections.emptyMap();
    }

    /**
     * Returns the raw body to be sent; null by default.
     *
     * @throws RequestException
     */
    public byte[] getBody() throws RequestException {
        return null;
    }

    /**
     * eventLog is non-null only when MarkerLog.ENABLED is set, so every use checks that flag
     * first.
     */
    public final void addMarker(String tag) {
        if (VolleyLog.MarkerLog.ENABLED) {
            eventLog.add(tag, Thread.currentThread().getId());
        }
    }

    public final int getMethod() {
        return method;
    }

    /**
     * Notifies the request queue that this request has finished.
     * <p>
     * <p>Also dumps all events from this request's event log; for debugging.</p>
     */
    final void finish(final String tag) {
        // requestQueue stays null until setRequestQueue is called. In that case only the event log
        // is handled.
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
        if (VolleyLog.MarkerLog.ENABLED) {
            final long threadId = Thread.currentThread().getId();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, the log is written on the main thread.
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        eventLog.add(tag, threadId);
                        eventLog.finish(Request2.this.toString());
                    }
                });
                // The return keeps the entry from being written a second time on this thread.
                return;
            }

            eventLog.add(tag, threadId);
            eventLog.finish(toString());
        }
    }

    /**
     * Sorts by priority, and secondarily by sequence number.
     */
    @Override
    public int compareTo(Object o) {
        // Both priorities are always NORMAL, so only sequence decides the order. Both requests
        // must have had setSequence called, since a null sequence cannot be unboxed.
        Request2 other = (Request2) o;
        Priority left = Priority.NORMAL;
        Priority right = Priority.NORMAL;

        // Equal priorities are sorted by sequence number to provide FIFO ordering.

        return left == right ?
                this.sequence - other.sequence :
                right.ordinal() - left.ordinal();
    }


    /**
     * Returns the traffic statistics tag associated with this request.
     *
     * @return The traffic statistics tag
     */
    public final int getTrafficStatsTag() {
        return trafficStatsTag;
    }

    /**
     * @return this request's {@link RetryPolicy}.
     */
    public final RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public final String getUrl() {
        return url;
    }

    public final CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    public final boolean isDelivered() {
        synchronized (lock) {
            return false;
        }
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public final int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    /**
     * Mark this request as canceled.
     */
    public final void cancel() {
        // Only sets the flag, under the lock so that other threads calling isCanceled see it.
        synchronized (lock) {
            canceled = true;
        }
    }

    /**
     * Returns true if this request has been canceled.
     */
    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /**
     * Notify response delivery mechanism that delivery has finished
     */
    final void notifyResponseDelivery() {
        // Same pattern as postResponse: the delivery is read under the lock and called outside it,
        // and nothing happens while none is set.
        ResponseDelivery delivery;
        synchronized (lock) {
            delivery = responseDelivery;
        }
        if (delivery != null) {
            delivery.finish(this);
        }
    }


    @Override
    public String toString() {
        // For example, tag 3105 prints as "0xc21". A negative tag prints all eight hex digits, so
        // -1 gives "0xffffffff".
        String valueOf = String.valueOf(Integer.toHexString(this.trafficStatsTag));
        if (valueOf.length() != 0) {
            valueOf = "0x".concat(valueOf);
        } else {
            valueOf = new String("0x");
        }
        String url = this.url;
        String valueOf2 = String.valueOf(Priority.NORMAL);
        String valueOf3 = String.valueOf(this.sequence);
        // The computed capacity is only a size hint. The output is "[ ] ", then url, tag, priority
        // and sequence separated by single spaces.
        return new StringBuilder(((((String.valueOf("[ ] ").length() + 3) + String.valueOf(url).length()) + String.valueOf(valueOf).length()) + String.valueOf(valueOf2).length()) + String.valueOf(valueOf3).length()).append("[ ] ").append(url).append(" ").append(valueOf).append(" ").append(valueOf2).append(" ").append(valueOf3).toString();
    }
}
