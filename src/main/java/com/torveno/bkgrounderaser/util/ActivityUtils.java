/*
 * Static helpers that start or finish an activity and then apply a window transition, either
 * caller-chosen animation ids or the fixed horizontal forward and backward pairs, plus one that
 * fills an intent for the gallery screen. Each start or finish method launches or finishes first
 * and calls overridePendingTransition afterwards, since that call applies to the transition just
 * requested. Each of those methods returns without doing anything when the activity is null.
 */
package com.torveno.bkgrounderaser.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.gallery.GalleryActivity;

/**
 * Activity相关操作工具类
 */
public class ActivityUtils {
	
	public static void startActivityWithAnimation(Activity activity, Intent intent, boolean finishCurrent, int enterAnim, int exitAnim) {
		if(activity == null) return;
		activity.startActivity(intent);
		
		if(finishCurrent) {
			activity.finish();
		}
		// Both ids must be positive; passing 0 for either, as in (R.anim.x, 0), skips the override
		// and keeps the default transition.
		if(enterAnim > 0 && exitAnim > 0) {
			activity.overridePendingTransition(enterAnim, exitAnim);
		}
	}
	public static void startActivityForward(Activity activity, Intent intent, boolean finishCurrent) {
		if(activity == null) return;
		activity.startActivity(intent);
		
		if(finishCurrent) {
			activity.finish();
		}
		// The forward pair is applied even when finishCurrent is false, so the new screen slides
		// in over the current one.
		activity.overridePendingTransition(R.anim.activity_forward_enter_horizontal, R.anim.activity_forward_exit_horizontal);
	}
	
	public static void startActivityForResultWithAnimation(Activity activity, Intent intent, int requestCode, boolean finishCurrent, int enterAnim, int exitAnim) {
		if(activity == null) return;
		// Unlike startActivityWithAnimation, a null intent is skipped here, so the activity is
		// neither finished nor animated.
		if(intent != null) {
			activity.startActivityForResult(intent, requestCode);
			
			if(finishCurrent) {
				activity.finish();
			}
			if(enterAnim > 0 && exitAnim > 0) {
				activity.overridePendingTransition(enterAnim, exitAnim);
			}
		}
	}
	public static void startActivityForResultForward(Activity activity, Intent intent, int requestCode, boolean finishCurrent) {
		if(activity == null) return;
		if(intent != null) {
			activity.startActivityForResult(intent, requestCode);
			
			if(finishCurrent) {
				activity.finish();
			}
			activity.overridePendingTransition(R.anim.activity_forward_enter_horizontal, R.anim.activity_forward_exit_horizontal);
		}
	}
	
	
	public static void finishActivityWithAnimation(Activity activity, int enterAnim, int exitAnim) {
		if(activity == null) return;
		activity.finish();
		if(enterAnim > 0 && exitAnim > 0) {
			activity.overridePendingTransition(enterAnim, exitAnim);
		}
	}
	public static void finishActivityBackward(Activity activity) {
		if(activity == null) return;
		activity.finish();
		// Uses the backward pair, the counterpart of the forward animation used when starting
		// screens.
		activity.overridePendingTransition(R.anim.activity_backward_enter_horizontal, R.anim.activity_backward_exit_horizontal);
	}
	
	/**
	 * 设置打开图库选择图片的界面的Intent
	 * @param intent
	 * @param showCameraIcon
	 * @param showTemplateIcon
	 * @param showIconLayout
	 */
	public static void setGalleryIntentExtras(Context context, Intent intent, boolean showCameraIcon, boolean showTemplateIcon, boolean showIconLayout) {
		intent.putExtra("intent_gallery_show_camera", showCameraIcon);
		intent.putExtra("intent_gallery_show_sample", showTemplateIcon);
		intent.putExtra("intent_gallery_show_top_icon", showIconLayout);
		// setClass makes the intent explicit for GalleryActivity, replacing any component the
		// caller set earlier, while the three flags travel as boolean extras.
		intent.setClass(context, GalleryActivity.class);
	}
}
