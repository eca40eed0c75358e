package com.torveno.bkgrounderaser.crash;

import android.content.Context;
import android.os.Build;

import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.util.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: writes the crash report to a new file in Constants.crashDir, where
 * ApiManager.uploadLogs picks it up later, then passes the exception on to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Installing twice must not make this handler its own predecessor.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        writeCrashFile(thread, throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Returns the written file, or null when the directory or file could not be written.
     */
    File writeCrashFile(Thread thread, Throwable throwable) {
        File dir = new File(Constants.crashDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + "-" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileOutputStream(file))) {
            writer.println("time=" + time);
            writer.println("thread=" + thread.getName());
            writer.println("versionCode=" + DeviceInfo.getVersionCode());
            writer.println("os=" + Build.VERSION.RELEASE + " sdk=" + Build.VERSION.SDK_INT);
            writer.println("device=" + Build.MANUFACTURER + " " + Build.MODEL);
            writer.println();
            throwable.printStackTrace(writer);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
