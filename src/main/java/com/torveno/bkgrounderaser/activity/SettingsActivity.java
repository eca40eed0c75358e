/*
 * Runs a settings screen that shows one of three fragment pages (home, version info, feedback) in
 * a single container. Each page switch hides every existing page fragment in one transaction, then
 * shows the target page or adds it on first use. Page changes come from showPage, from two custom
 * broadcast actions registered for the activity's lifetime, and from back handling. currentPage
 * records which page is visible, so back returns non-home pages to home and closes the activity
 * only from home. Fragments push title text back through onTitleChanged.
 */
package com.torveno.bkgrounderaser.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.fragment.settings.FeedbackFragment;
import com.torveno.bkgrounderaser.fragment.settings.SettingsHomeFragment;
import com.torveno.bkgrounderaser.fragment.settings.VersionInfoFragment;
import com.torveno.bkgrounderaser.listener.KeyboardHideable;
import com.torveno.bkgrounderaser.listener.SettingsTitleListener;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, SettingsTitleListener {
    // Pages shown inside the settings container
    private static final class Page {
        /**
         * Plain int constants used as switch labels in showPage, getPageTag and handleBack; any
         * other value falls to default branches that do nothing.
         */
        static final int HOME = 0;
        static final int ABOUT = 1;
        static final int FEEDBACK = 2;
    }

    private FragmentManager fragmentManager;
    private SettingsHomeFragment homeFragment;
    private VersionInfoFragment versionInfoFragment;
    private FeedbackFragment feedbackFragment;
    /**
     * Starts at 0, which equals HOME, and is set by showPage before its transaction commits, so
     * handleBack always sees the most recently requested page.
     */
    private int currentPage;
    private View layoutDialog;
    private AlertDialog dialog;
    private AppCompatTextView titleView;
    private AppCompatTextView dialogTitleView, dialogDescView;
    private RadioGroup dialogRadioGroup;
    /**
     * Stays null until setCallback is called; handleBack invokes it without a check when leaving
     * the feedback page, so it must be set before that happens.
     */
    private KeyboardHideable callback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torveno.bkgrounderaser.version_info");
        filter.addAction("com.torveno.bkgrounderaser.feedback");
        // The receiver field is initialized when the activity is constructed, so it already exists
        // here; this registration pairs with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);

        setUp();
        initViews();

        showPage(Page.HOME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Maps each of the two registered action strings to a page; a null intent, a null action or
     * any other action is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.torveno.bkgrounderaser.version_info":
                        showPage(Page.ABOUT);
                        break;
                    case "com.torveno.bkgrounderaser.feedback":
                        showPage(Page.FEEDBACK);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back_settings:
                handleBack();
                break;

            case R.id.ll_layout_dialog:
                dismissDialog();
                break;

            case R.id.tv_cancel_layout_dialog:
                dismissDialog();
                break;

            default:
                break;
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onTitleChanged(@StringRes int stringRes) {
        // Only positive resource ids are applied, so 0 leaves the current title unchanged; the
        // lint suppression covers comparing a string resource id as a number.
        if (stringRes > 0) {
            titleView.setText(stringRes);
        }
    }

    private void setUp() {
        fragmentManager = getFragmentManager();
    }

    private void initViews() {
        FrameLayout backView = findViewById(R.id.fl_back_settings);
        titleView = findViewById(R.id.tv_title_activity_settings);

        backView.setOnClickListener(this);

        // With a non-null root, inflate attaches to it and returns that root, so the later lookups
        // go through whichever view is returned.
        layoutDialog = getLayoutInflater().inflate(R.layout.layout_dialog, findViewById(R.id.ll_layout_dialog));
        LinearLayout layout = layoutDialog.findViewById(R.id.ll_layout_dialog);
        layout.setOnClickListener(this);

        dialogTitleView = layoutDialog.findViewById(R.id.tv_title_layout_dialog);
        dialogDescView = layoutDialog.findViewById(R.id.tv_desc_layout_dialog);
        dialogRadioGroup = layoutDialog.findViewById(R.id.rg_layout_dialog);

        AppCompatTextView cancelTextView = layoutDialog.findViewById(R.id.tv_cancel_layout_dialog);
        cancelTextView.setOnClickListener(this);
    }

    /**
     * Does nothing when no dialog has been set.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * For example, HOME then ABOUT: the first call adds the home fragment with its tag, and the
     * second hides home and adds the version fragment. Showing HOME again hides version info and
     * shows the existing home instance. The listener is set again on every call, so it is
     * reattached even when the fragment already exists.
     */
    public void showPage(int page) {
        currentPage = page;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);

        switch (page) {
            case Page.HOME:
                if (homeFragment == null) {
                    homeFragment = new SettingsHomeFragment();
                    ft.add(R.id.fl_content_activity_settings, homeFragment, getPageTag(page));
                } else {
                    ft.show(homeFragment);
                }
                homeFragment.setTitleBarHost(this);
                break;

            case Page.ABOUT:
                if (versionInfoFragment == null) {
                    versionInfoFragment = new VersionInfoFragment();
                    ft.add(R.id.fl_content_activity_settings, versionInfoFragment, getPageTag(page));
                } else {
                    ft.show(versionInfoFragment);
                }
                versionInfoFragment.setListener(this);
                break;

            case Page.FEEDBACK:
                if (feedbackFragment == null) {
                    feedbackFragment = new FeedbackFragment();
                    ft.add(R.id.fl_content_activity_settings, feedbackFragment, getPageTag(page));
                } else {
                    ft.show(feedbackFragment);
                }
                feedbackFragment.setListener((SettingsTitleListener) this);
                break;

            default:
                break;
        }

        // Allowing state loss lets a broadcast-triggered switch commit even after the activity
        // state has been saved, but that change can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    private void hideFragments(@NonNull FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (versionInfoFragment != null) {
            ft.hide(versionInfoFragment);
        }
        if (feedbackFragment != null) {
            ft.hide(feedbackFragment);
        }
    }

    /**
     * Returns null for an unknown page; showPage only calls this from the three known cases.
     */
    private String getPageTag(int page) {
        switch (page) {
            case Page.HOME:
                return SettingsHomeFragment.TAG;

            case Page.ABOUT:
                return VersionInfoFragment.TAG;

            case Page.FEEDBACK:
                return FeedbackFragment.TAG;

            default:
                break;
        }

        return null;
    }

    private void handleBack() {
        switch (currentPage) {
            case Page.HOME:
                // Records the exit from the home page before the activity finishes.
                EventLogger.getInstance(context.getApplicationContext()).logEvent("相机设置", "返回");
                finish();
                // Called right after finish so the backward slide animations replace the default
                // exit transition.
                overridePendingTransition(R.anim.activity_backward_enter_horizontal, R.anim.activity_backward_exit_horizontal);
                break;

            case Page.ABOUT:
                showPage(Page.HOME);
                break;

            case Page.FEEDBACK:
                showPage(Page.HOME);
                // Runs after the switch to home has been queued, so the callback fires while the
                // home page transaction is already pending.
                callback.onTriggered();
                break;

            default:
                break;
        }
    }

    public void setCallback(KeyboardHideable callback) {
        this.callback = callback;
    }
}
