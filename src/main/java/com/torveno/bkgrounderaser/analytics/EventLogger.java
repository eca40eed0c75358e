package com.torveno.bkgrounderaser.analytics;

import android.content.Context;

import timber.log.Timber;

/**
 * Records user events as a category and an action; events go to the log.
 */
public class EventLogger {
    private static EventLogger instance;

    private EventLogger() {
    }

    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String category, String action) {
        Timber.i("event %s / %s", category, action);
    }
}
