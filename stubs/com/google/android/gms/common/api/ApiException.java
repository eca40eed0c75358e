// Stand-in for Play services' ApiException (not served on Maven Central): the error a failed
// Play services call reports, with its status code.
package com.google.android.gms.common.api;

/**
 * A failed call, e.g. status 12501 when sign-in was cancelled.
 */
public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
