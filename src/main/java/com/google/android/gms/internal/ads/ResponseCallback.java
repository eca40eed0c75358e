/*
 * Callback interface whose single method receives an AdResponse.
 */
package com.google.android.gms.internal.ads;

public interface ResponseCallback {
    void onResponse(AdResponse adResponse);
}
