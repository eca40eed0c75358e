/*
 * Callback that delivers a new title as a string resource id.
 */
package com.torveno.bkgrounderaser.listener;

import android.support.annotation.StringRes;

public interface SettingsTitleListener {

    void onTitleChanged(@StringRes int titleRes);

}
