// Stand-in for RxEasyHttp (com.zhouyou:rxeasyhttp, not served on Maven Central): the error a download reports.
package com.zhouyou.http.exception;

/**
 * Why a download failed (no connection, an HTTP error status, a file that could not be written).
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
