/*
 * Callback with a single no-argument method, onChose, that returns nothing.
 */
package com.torveno.bkgrounderaser.listener;

public interface ChoseListener {
    void onChose();
}
