/*
 * Settings home screen: each row of its layout reaches onClicked through the generated binding.
 * Each row then logs an analytics event and either broadcasts an action, opens a URL, starts a
 * feedback email or shows one of three dialogs (upload consent, star rating, share). onCreateView
 * inflates the layout only once per instance and calls initDialogs then, so the dialog views are
 * built once and reused. Every show method wraps the cached view in a fresh AlertDialog, and
 * widgets inside the dialogs report to onClick. The stored flag "sp_agree_upload_bg" decides
 * whether the upload row shows the consent dialog or goes straight to the email.
 */
package com.torveno.bkgrounderaser.fragment.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.gallery.GallerySharesAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.GalleryShares;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.listener.SettingsTitleListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DeviceInfo;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.MarketUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ShareUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingsHomeFragment extends Fragment implements View.OnClickListener{
    public static final String TAG = "SettingsHomeFragment";

    /**
     * activity and context hold the same object, taken in onCreate; with no activity attached
     * they, and mainHandler, stay null.
     */
    private Activity activity;
    private Context context;
    private View rootView;
    /**
     * Bound to the main looper; selectScore uses it to delay the score dialog's dismissal and the
     * store launch by 200 ms.
     */
    private Handler mainHandler;
    /**
     * Upload Dialog
     */
    private ViewGroup parentView;
    /**
     * Built once in initDialogs and reused by every showUploadDialog call; parentView above is a
     * scratch slot that each detach step in this class overwrites.
     */
    private View uploadDialogView;
    private AppCompatButton closeUploadButton;

    /**
     * Replaced on each showUploadDialog, so dismissUploadDialog only reaches the most recently
     * shown dialog.
     */
    private AlertDialog uploadDialog;

    /**
     * Score Dialog
     */
    private AlertDialog scoreDialog;
    private View scoreDialogView;
    /**
     * star1 to star5 stand for scores 0 to 4 in selectScore.
     */
    private AppCompatImageView star1;
    private AppCompatImageView star2;
    private AppCompatImageView star3;
    private AppCompatImageView star4;
    private AppCompatImageView star5;


    /**
     * Share Dialog
     */
    private AlertDialog shareDialog;
    private View shareDialogView;
    private RecyclerView shareRecyclerView;
    private GallerySharesAdapter shareAdapter;
    /**
     * Filled by ShareUtil.loadShareTargets in initDialogs, then handed to the two titled groups in
     * showShareDialog.
     */
    private List<Share> shares = new ArrayList<>();
    private List<Share> otherShares = new ArrayList<>();

    /**
     * Set through setTitleBarHost; told the settings title whenever the view is returned or the
     * fragment is unhidden.
     */
    private SettingsTitleListener titleBarHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            context = getActivity();
            activity = getActivity();
            mainHandler = new Handler(context.getMainLooper());
        }
    }

    /**
     * The first call inflates the layout and builds the dialogs. Later calls reuse rootView and
     * first remove it from its old parent, because a view with a parent cannot be added to a new
     * container. The title is pushed on every call, so a host set after the first call still gets
     * it here or in onHiddenChanged.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings_home, container, false);
            initDialogs();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (titleBarHost != null) {
            titleBarHost.onTitleChanged(R.string.settings);
        }
        return rootView;
    }

    /**
     * Binding here wires the six settings rows to onClicked. It runs on each view creation, and
     * the returned Unbinder is not kept.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Sets the settings title again each time the fragment turns visible after a hide, not when it
     * is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && titleBarHost != null) {
            titleBarHost.onTitleChanged(R.string.settings);
        }
    }

    /**
     * Handles only the rows of the main settings layout; taps inside the dialogs go to onClick.
     */
    @OnClick(value = {R.id.cl_upload_bg_settings_home, R.id.tv_version_info_settings_home, R.id.tv_feedback_settings_home, R.id.tv_rate_settings_home
                        ,R.id.tv_privacy_policy_settings_home, R.id.tv_invite_friends_settings_home})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_upload_bg_settings_home:
                // The consent flag is read inside an Observable through
                // RxSchedulers.applySchedulers, and it defaults to false when never saved. So a
                // first tap shows the consent dialog, and once agreed the tap sends the email
                // directly.
                Observable.create(emitter -> {
                    emitter.onNext(PreferenceUtil.getBoolean2("sp_agree_upload_bg", (Boolean) false));
                }).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAgreed((Boolean) o);
                    }

                    // Helper on the anonymous observer. It forwards to SimpleObserver's onNext and
                    // then branches on the flag.
                    public void handleAgreed(Boolean agreed){
                        super.onNext(agreed);
                        if(agreed){
                            sendFeedbackEmail();
                        } else {
                            showUploadDialog();
                        }
                    }
                });
                break;
            case R.id.tv_version_info_settings_home:
                // Each row logs the same category string with its own label before it acts.
                EventLogger.getInstance(context.getApplicationContext()).logEvent("相机设置", "版本信息");
                // Version info and feedback are handled by whatever receives these broadcast
                // actions; nothing is sent while activity is null.
                sendBroadcastAction("com.torveno.bkgrounderaser.version_info");
                break;
            case R.id.tv_privacy_policy_settings_home:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("相机设置", "隐私政策");
                MarketUtils.openUrl(context, getString(R.string.url_privacy_policy));
                break;
            case R.id.tv_feedback_settings_home:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("相机设置", "意见反馈");
                sendBroadcastAction("com.torveno.bkgrounderaser.feedback");
                break;
            case R.id.tv_rate_settings_home:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("相机设置", "评价这个应用");
                showScoreDialog();
                break;
            case R.id.tv_invite_friends_settings_home:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("相机设置", "邀请好友");
                // The invite share carries a single GalleryImage whose name holds the share text,
                // and no real image.
                List<GalleryImage> images = new ArrayList<>();
                GalleryImage image = new GalleryImage();
                image.setName(getString(R.string.setting_share_content));
                images.add(image);
                showShareDialog(images);
                break;
            default:
                break;
        }
    }

    /**
     * Receives clicks from widgets inside the three dialogs, wired in initDialogs. The five stars
     * map to scores 0 to 4.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tv_agree_dialog_upload:
                // The flag write is handed to TaskRunner and not waited on; the dialog closes and
                // the email starts at once.
                TaskRunner.execute(()->{
                    PreferenceUtil.saveBoolean("sp_agree_upload_bg", true);
                });
                dismissUploadDialog();
                sendFeedbackEmail();
                break;
            case R.id.tv_close_dialog_upload:
                dismissUploadDialog();
                break;
            case R.id.tv_user_agreement_dialog_upload:
                MarketUtils.openUrl(context, getString(R.string.url_upload_bg));
                break;
            case R.id.iv_1_layout_dialog_score:
                selectScore(0);
                break;
            case R.id.iv_2_layout_dialog_score:
                selectScore(1);
                break;
            case R.id.iv_3_layout_dialog_score:
                selectScore(2);
                break;
            case R.id.iv_4_layout_dialog_score:
                selectScore(3);
                break;
            case R.id.iv_5_layout_dialog_score:
                selectScore(4);
                break;
            case R.id.fl_close_layout_dialog_share:
                dismissShareDialog();
                break;
            default:
                break;
        }
    }

    private void initDialogs(){
        // All three dialog views are built inside this Observable, on the main thread (the
        // subscribeOn nearest the source wins over the io one in applySchedulers), and used by the
        // click handlers. A dialog click before onNext runs can find its view or field still null.
        Observable.create(emitter -> {
            // Each inflate below passes a root looked up in the activity. If none is found the
            // layout comes back with no parent; if one is found, inflate attaches to it and
            // returns that root. Either way, the getParent check then detaches the result so a
            // dialog can hold it later.
            LayoutInflater inflater = activity.getLayoutInflater();
            //Upload Dialog
            uploadDialogView = inflater.inflate(R.layout.layout_dialog_upload,
                    activity.findViewById(R.id.cl_dialog_upload));
            closeUploadButton = uploadDialogView.findViewById(R.id.tv_close_dialog_upload);
            uploadDialogView.findViewById(R.id.tv_user_agreement_dialog_upload).setOnClickListener(SettingsHomeFragment.this);
            closeUploadButton.setOnClickListener(SettingsHomeFragment.this);
            uploadDialogView.findViewById(R.id.tv_agree_dialog_upload).setOnClickListener(SettingsHomeFragment.this);
            parentView = (ViewGroup) uploadDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(uploadDialogView);
            }

            //Score Dialog
            scoreDialogView = inflater.inflate(R.layout.layout_dialog_score, activity.findViewById(R.id.cl_layout_dialog_score));
            star1 = scoreDialogView.findViewById(R.id.iv_1_layout_dialog_score);
            star2 = scoreDialogView.findViewById(R.id.iv_2_layout_dialog_score);
            star3 = scoreDialogView.findViewById(R.id.iv_3_layout_dialog_score);
            star4 = scoreDialogView.findViewById(R.id.iv_4_layout_dialog_score);
            star5 = scoreDialogView.findViewById(R.id.iv_5_layout_dialog_score);
            star1.setOnClickListener(SettingsHomeFragment.this);
            star2.setOnClickListener(SettingsHomeFragment.this);
            star3.setOnClickListener(SettingsHomeFragment.this);
            star4.setOnClickListener(SettingsHomeFragment.this);
            star5.setOnClickListener(SettingsHomeFragment.this);
            parentView = (ViewGroup) scoreDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(scoreDialogView);
            }

            //Share Dialog
            shareDialogView = inflater.inflate(R.layout.layout_dialog_share, activity.findViewById(R.id.cl_layout_dialog_share));
            // The share layout's close control is made visible and routed to onClick, which
            // dismisses the share dialog.
            ViewUtils.makeVisible(shareDialogView.findViewById(R.id.fl_close_layout_dialog_share));
            shareDialogView.findViewById(R.id.fl_close_layout_dialog_share).setOnClickListener(SettingsHomeFragment.this);
            shareRecyclerView = shareDialogView.findViewById(R.id.rv_layout_dialog_share);
            RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false), shareRecyclerView);
            // The adapter gets its data only later, in showShareDialog.
            shareAdapter = new GallerySharesAdapter(null, activity, "", null, false, true);
            shareRecyclerView.setAdapter(shareAdapter);
            parentView = (ViewGroup) shareDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(shareDialogView);
            }
            // Fills the two share lists in place; the same list objects are reused on every share
            // dialog.
            ShareUtil.loadShareTargets(shares, otherShares);
            emitter.onNext(true);
        }).subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // onNext runs after the emitter has built the views, so closeUploadButton is set
                // here. Its label depends only on whether the device language contains "zh".
                if(DeviceInfo.getLanguage().contains("zh")){
                    closeUploadButton.setText(R.string.app_off);
                } else {
                    closeUploadButton.setText(R.string.app_cancel);
                }
            }
        });
    }

    /**
     * Sends an implicit broadcast carrying only the action string, with no extras.
     */
    private void sendBroadcastAction(String action) {
        if (activity != null) {
            Intent intent = new Intent(action);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Call before the view is created for the title to show on first display; otherwise the title
     * arrives on the next unhide.
     */
    public void setTitleBarHost(SettingsTitleListener host) {
        titleBarHost = host;
    }

    /**
     * The mailto Uri with ACTION_SENDTO offers the intent to email apps only. The address, subject
     * and body all come from string resources.
     */
    private void sendFeedbackEmail() {
        Intent intentFeedback = new Intent(Intent.ACTION_SENDTO);
        intentFeedback.setData(Uri.parse("mailto:" + getString(R.string.ai_qi_email)));
        intentFeedback.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.setting_email_title));
        intentFeedback.putExtra(Intent.EXTRA_TEXT, getString(R.string.setting_email_content));
        // startActivity is called without checking for a handler of ACTION_SENDTO, so on a device
        // with no mail app the ActivityNotFoundException is caught and nothing is opened.
        try {
            startActivity(intentFeedback);
        } catch (ActivityNotFoundException e) {
            // No mail app can handle the intent.
        }
    }

    /**
     * A new AlertDialog is made each time around the one cached view. That view is still a child
     * of the last dialog's content, so it is detached first or setView would fail when it is added
     * again.
     */
    private void showUploadDialog(){
        if(uploadDialogView != null){
            parentView = (ViewGroup) uploadDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(uploadDialogView);
            }
        }
        uploadDialog = new AlertDialog.Builder(context).create();
        uploadDialog.setView(uploadDialogView);
        uploadDialog.setCanceledOnTouchOutside(true);
        // Gravity, the transparent background and full-width layout are applied after show(), once
        // the dialog window exists. The transparent background lets the layout's own shape show.
        uploadDialog.show();
        if(uploadDialog.getWindow() != null){
            Window widow = uploadDialog.getWindow();
            widow.setGravity(Gravity.CENTER);
            widow.setBackgroundDrawableResource(android.R.color.transparent);
            widow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissUploadDialog(){
        if(uploadDialog != null) uploadDialog.dismiss();
    }

    /**
     * Uses the same pattern as the upload dialog. selectScore(-1) then clears all stars, so a
     * rating chosen last time is not shown again.
     */
    private void showScoreDialog(){
        if (scoreDialogView != null) {
            parentView = (ViewGroup) scoreDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(scoreDialogView);
            }
        }
        scoreDialog = new AlertDialog.Builder(context).create();
        scoreDialog.setView(scoreDialogView);
        scoreDialog.setCanceledOnTouchOutside(true);
        scoreDialog.show();
        if (scoreDialog.getWindow() != null) {
            Window widow = scoreDialog.getWindow();
            widow.setGravity(Gravity.CENTER);
            widow.setBackgroundDrawableResource(android.R.color.transparent);
            widow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        selectScore(-1);
    }

    private void dismissScoreDialog(){
        if(scoreDialog != null) scoreDialog.dismiss();
    }

    /**
     * For scores 0 to 4, the first score+1 stars are selected; for example 2 selects stars 1 to 3
     * and clears 4 and 5. Scores 0 to 3 close the dialog after 200 ms so the choice is briefly
     * visible, and 4 (five stars) opens the store instead. Any other value clears every star and
     * leaves the dialog open.
     */
    private void selectScore(int score){
        switch (score){
            case 0:
                star1.setSelected(true);
                star2.setSelected(false);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                mainHandler.postDelayed(() -> dismissScoreDialog(), 200);

                break;
            case 1:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                mainHandler.postDelayed(() -> dismissScoreDialog(), 200);

                break;
            case 2:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(false);
                star5.setSelected(false);
                mainHandler.postDelayed(() -> dismissScoreDialog(), 200);

                break;
            case 3:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(true);
                star5.setSelected(false);
                mainHandler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            case 4:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(true);
                star5.setSelected(true);
                mainHandler.postDelayed(() -> rateApp(), 200);

                break;
            default:
                star1.setSelected(false);
                star2.setSelected(false);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                break;
        }
    }

    /**
     * Closes the score dialog and then opens this app's own package page through MarketUtils.
     */
    private void rateApp(){
        dismissScoreDialog();
        String packageName = context.getPackageName();
        MarketUtils.openGooglePlay(context, packageName);
    }

    /**
     * The dialog sits at the bottom and is sized by two ScreenUtils.getScreenSize calls. The
     * adapter gets three groups: one of type 1 with no title or shares, then two of type 2 titled
     * gallery_5 and gallery_6 holding shares and otherShares.
     */
    private void showShareDialog(List<GalleryImage> images) {
        if (shareDialogView != null) {
            parentView = (ViewGroup) shareDialogView.getParent();
            if (parentView != null) {
                parentView.removeView(shareDialogView);
            }
        }
        shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.setView(shareDialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        if (shareDialog.getWindow() != null) {
            Window widow = shareDialog.getWindow();
            widow.setGravity(Gravity.BOTTOM);
            widow.setBackgroundDrawableResource(android.R.color.transparent);
            widow.setLayout(ScreenUtils.getScreenSize(context, true), ScreenUtils.getScreenSize(context, false));
        }
        //Add share groups to the gallery adapter
        GalleryShares galleryShares = new GalleryShares();
        galleryShares.setType(1);
        GalleryShares favoriteShares = new GalleryShares();
        favoriteShares.setTitle(getString(R.string.gallery_5));
        favoriteShares.setShares(shares);
        favoriteShares.setType(2);
        GalleryShares othersShares = new GalleryShares();
        othersShares.setTitle(getString(R.string.gallery_6));
        othersShares.setShares(otherShares);
        othersShares.setType(2);
        List<GalleryShares> galleryShares1 = new ArrayList<>();
        galleryShares1.add(galleryShares);
        galleryShares1.add(favoriteShares);
        galleryShares1.add(othersShares);
        // The list always holds three groups, so this block always runs. The adapter is set again
        // because dismissShareDialog clears it, and the hide callback lets the adapter close the
        // dialog.
        if (ListUtils.isNotEmpty(galleryShares1)) {
            shareRecyclerView.setAdapter(shareAdapter);
            shareAdapter.setImages(images);
            shareAdapter.setNewData(galleryShares1);
            shareAdapter.setHideCallback(() -> dismissShareDialog());
            shareRecyclerView.setPadding(0, 0, 0,
                    DimenUtil.getDimenOffset(context, R.dimen.y15));
            shareRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Removing the adapter on dismiss is undone by showShareDialog, which sets it again before
     * loading data.
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareRecyclerView.setAdapter(null);
        }
    }
}
