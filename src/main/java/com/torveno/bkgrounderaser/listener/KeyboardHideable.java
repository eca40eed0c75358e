/*
 * Callback with a single no-argument method, onTriggered, that returns nothing.
 */
package com.torveno.bkgrounderaser.listener;

//委托：由另一个对象自身替代对象来做一些事。
public interface KeyboardHideable {
    void onTriggered();
}
