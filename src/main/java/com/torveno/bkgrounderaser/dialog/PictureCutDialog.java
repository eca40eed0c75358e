/*
 * Dialog fragment whose whole view is built in code from iconRes and textRes, so both setters must
 * run before the view is created. showDialog and dismissDialog wrap the fragment transactions with
 * state-loss commits, and onStart clears the window background so only the rounded dark panel
 * shows.
 */
package com.torveno.bkgrounderaser.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.torveno.bkgrounderaser.view.SmileyLoadingView;

/**
 * Small wait dialog: a turning icon (the smiley spinner when no icon is set) above an optional
 * text. Cancelling it with back or outside tap tells the {@link Listener}.
 */
public class PictureCutDialog extends DialogFragment {

    /**
     * Told when the user cancels the dialog.
     */
    public interface Listener {
        void onCancelled();
    }

    /**
     * 0 selects the smiley spinner in place of a turning icon.
     */
    @DrawableRes
    private int iconRes;
    /**
     * 0 leaves out the text line.
     */
    @StringRes
    private int textRes;
    private Listener listener;

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTextRes(@StringRes int textRes) {
        this.textRes = textRes;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog unless it is already added; safe after the activity saved its state.
     */
    public void showDialog(FragmentManager manager, String tag) {
        // Guards against adding the same fragment twice, which the fragment manager rejects with
        // an exception.
        if (isAdded() || manager == null) {
            return;
        }
        // Adds through a transaction instead of show() so the commit may allow state loss; the
        // dialog appears once the transaction runs.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Dismisses the dialog if it is showing; safe after the activity saved its state.
     */
    public void dismissDialog() {
        if (isAdded()) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss can throw after
            // onSaveInstanceState.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Sizes below are dp turned into pixels: at density 2, padding 40, icon 96 and the text
        // gap 24.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        int iconSize = (int) (48 * density);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, 204 of 255 or about 80 percent opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        if (iconRes != 0) {
            AppCompatImageView icon = new AppCompatImageView(inflater.getContext());
            icon.setImageResource(iconRes);
            // Full turn about the icon's own centre (pivot at 0.5 of its width and height).
            RotateAnimation turn = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // One turn per second, repeated without end at constant speed.
            turn.setDuration(1000L);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            icon.startAnimation(turn);
            root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        } else {
            SmileyLoadingView spinner = new SmileyLoadingView(inflater.getContext());
            spinner.start();
            root.addView(spinner, new LinearLayout.LayoutParams(iconSize, iconSize));
        }
        if (textRes != 0) {
            AppCompatTextView text = new AppCompatTextView(inflater.getContext());
            text.setText(textRes);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (12 * density);
            root.addView(text, lp);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart because the dialog's window exists by then; without it the default
            // window background frames the panel.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called for back or an outside tap but not when dismissDialog closes it, so the listener
        // hears only user cancels.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }
}
