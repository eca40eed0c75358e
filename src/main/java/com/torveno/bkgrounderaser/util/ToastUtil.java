/*
 * Shows short or long toasts through one reused Toast built on the application context. Each call
 * sets text, duration and gravity on that Toast, then shows it. On API 24 and 25, reflection swaps
 * the Toast's internal handler for a wrapper that drops exceptions thrown while messages are
 * dispatched.
 */
package com.torveno.bkgrounderaser.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.torveno.bkgrounderaser.application.BaseApplication;

import java.lang.reflect.Field;

/**
 * Toast工具类。
 *
 */
public class ToastUtil {
    /**
     * One shared Toast: a new message replaces the text of the one on screen instead of queuing a
     * second toast.
     */
    private static Toast currentToast;
    /**
     * Resolved once in the static block on API 24/25 only; the field stays null elsewhere or if
     * the lookup failed.
     */
    private static Field toastTnField;
    private static Field toastHandlerField;
    
    static{
        // The static block does the reflective lookup once per process; any failure is swallowed
        // and leaves the fields null.
        if(Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Exception e) {
                
            }
        }
    }
    
    /**
     * 在 API 24/25 上替换 Toast 内部的 Handler，忽略分发消息时抛出的异常。
     */
    private static void hookHandler(Toast toast){
        if(Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            try {
                // If the static lookup failed, toastTnField is null and the resulting
                // NullPointerException is swallowed, so the toast is shown without the wrapper.
                Object tn = toastTnField.get(toast);
                Handler handler = (Handler) toastHandlerField.get(tn);
                // Because currentToast is reused, its handler is wrapped on the first call only,
                // so wrappers never stack.
                if (handler instanceof SafeToastHandler) {
                    return;
                }
                toastHandlerField.set(tn, new SafeToastHandler(handler)); 
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Created with the no-argument Handler constructor, so it is bound to the calling thread's
     * Looper. handleMessage forwards to the original handler, and dispatchMessage drops any
     * exception it throws.
     */
    private static class SafeToastHandler extends Handler {
        private Handler wrappedHandler;
        SafeToastHandler(Handler wrapped){
            wrappedHandler = wrapped;
        }
        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatchMessage routes a plain message to handleMessage, so errors from
                // the wrapped handler land in this catch.
                super.dispatchMessage(msg);
            }
            catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            wrappedHandler.handleMessage(msg);
        }
    }
    
    /**
     * 使用Application Context进行显示。
     */
    @SuppressLint( "ShowToast")
    public static void showToast(String msg) {
        if (currentToast != null) {
            currentToast.setText(msg);
            currentToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } 
        // Gravity is reset on every call because showToastAtBottom leaves the shared toast
        // bottom-aligned.
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        hookHandler(currentToast);
        currentToast.show();
    }

    /**
     * 使用Application Context进行显示。
     */
    @SuppressLint( "ShowToast")
    public static void showToastRes(@StringRes int msg) {
        if (currentToast != null) {
            // Uses the string-resource overload of setText, so msg must be a valid string ID.
            currentToast.setText(msg);
            currentToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } 
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        hookHandler(currentToast);
        currentToast.show();
    }

    /**
     * 使用Application Context进行显示。 显示在底部
     */
    @SuppressLint( "ShowToast")
    public static void showToastAtBottom(String msg) {
        if (currentToast != null) {
            currentToast.setText(msg);
            currentToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        }
        // Bottom gravity applies only until the next call to another show method, which sets it
        // back to center.
        currentToast.setGravity(Gravity.BOTTOM, 0, 0);
        hookHandler(currentToast);
        currentToast.show();
    }

    /**
     * 使用Application Context进行显示。
     */
    @SuppressLint( "ShowToast")
    public static void showLongToast(String msg) {
        if (currentToast != null) {
            currentToast.setText(msg);
            // The duration is set on each call, because a toast reused from a short call would
            // otherwise stay short.
            currentToast.setDuration(Toast.LENGTH_LONG);
        } else {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG);
        }
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        hookHandler(currentToast);
        currentToast.show();
    }

    /**
     * 使用Application Context进行显示。
     */
    @SuppressLint( "ShowToast")
    public static void showLongToastRes(@StringRes int msg) {
        if (currentToast != null) {
            currentToast.setText(msg);
            currentToast.setDuration(Toast.LENGTH_LONG);
        } else {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG);
        }
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        hookHandler(currentToast);
        currentToast.show();
    }
}
