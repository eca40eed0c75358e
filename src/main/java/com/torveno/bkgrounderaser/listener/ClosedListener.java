/*
 * Callback with a single no-argument method, onClosed, that returns nothing.
 */
package com.torveno.bkgrounderaser.listener;

public interface ClosedListener {
    void onClosed();
}
