/*
 * Runs the home screen: a swipeable banner carousel with dot indicators and a timed auto-advance,
 * tiles that open other screens, a tutorial-video dialog shown once, and a row of tabs whose pages
 * come from a material-package request. Beside the UI it preloads remote material through a
 * three-level request chain (packages, then the subjects of each package, then the images of each
 * subject), recording each image by url. Filters, fonts, background-replacement images and zipped
 * picture-in-picture packs are downloaded into app storage. The banner list, the indicator row,
 * the auto-scroll flag and runnable, and the three tab lists are shared fields that several
 * callbacks change, so the order in which those callbacks run matters.
 */
package com.torveno.bkgrounderaser.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.CommunityActivity;
import com.torveno.bkgrounderaser.activity.HomeActivity;
import com.torveno.bkgrounderaser.activity.SettingsActivity;
import com.torveno.bkgrounderaser.activity.edit.FusionEditActivity;
import com.torveno.bkgrounderaser.activity.mall.MallActivity;
import com.torveno.bkgrounderaser.activity.video.VideoActivity;
import com.torveno.bkgrounderaser.activity.works.WorksActivity;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.FragmentListAdapter;
import com.torveno.bkgrounderaser.adapter.ViewListPagerAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.model.BitmapSaver;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.DeviceInfo;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.zhouyou.http.exception.ApiException;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.xutils.ex.DbException;
import timber.log.Timber;

/**
 * Hosts the home UI and also handles the clicks of the two dialog views built in initDialogs; the
 * tiles are routed separately through the ButterKnife-bound onClicked.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Holds one dot view per banner page; the dot at the same index as the current page is marked
     * selected, so its child count must track banners.size().
     */
    @BindView(R.id.ll_indicators_fragment_home)
    LinearLayout llIndicators;

    @BindView(R.id.cl_creation_fragment_home)
    ConstraintLayout clCreation;

    @BindView(R.id.cl_edit_fragment_home)
    ConstraintLayout clEdit;

    @BindView(R.id.cl_works_fragment_home)
    ConstraintLayout clWorks;

    @BindView(R.id.cl_mall_fragment_home)
    ConstraintLayout clMall;

    /**
     * Top carousel; its pages are the views in banners, advanced every 6000 ms by autoScrollTask
     * while more than one page exists.
     */
    @BindView(R.id.vp_banner_fragment_home)
    PerformDragViewPager vpBanner;

    @BindView(R.id.tl_fragment_home)
    TabLayout tl;

    /**
     * Bottom pager whose pages are the HomeTabFragments built in loadSubjectPackages; its height
     * is set by hand there.
     */
    @BindView(R.id.vp_bottom_fragment_home)
    PerformDragViewPager vpBottom;

    /**
     * Same object as context, cast to HomeActivity in onCreate; both stay null if the fragment has
     * no activity at that point.
     */
    private HomeActivity activity;

    private FragmentListAdapter bottomAdapter;

    private ViewListPagerAdapter bannerAdapter;

    private BaseApplication app;

    private Context context;

    /**
     * Two built-in banners are added in initView, and loadAdBanner may append a wrapped ad view,
     * so the list holds two or more entries once initView has run.
     */
    private List<View> banners = new ArrayList<>();   //显示的图片

    /**
     * Parallel to tabTitles and tabTypes: index i of each list describes the same tab, and all
     * three are cleared and refilled together.
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Localised text shown on each tab, picked by device country.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Chinese type names used only as the event label when a tab is selected; index matches tab
     * position.
     */
    private List<String> tabTypes = new ArrayList<>();

    /**
     * Created in onCreate with this fragment as owner.
     */
    private RxPermissions helper;

    /**
     * Set to System.nanoTime() for every url handled in loadImages and used to build a fresh local
     * file name for new records.
     */
    private long requestNanos;

    private AlertDialog dialog;

    private AlertDialog permissionDialog;

    private View permissionView;

    private AppCompatTextView permissionMsgView;

    private View dialogVideoView;

    /**
     * Holds only the most recent download started in loadImages; onDestroyView cancels this one
     * through EasyHttp.
     */
    private Disposable disposable;

    /**
     * Collects every download subscription from loadImages; clear() disposes each one and leaves
     * the container usable.
     */
    private final CompositeDisposable downloads = new CompositeDisposable();

    /**
     * Subscription to tab-visibility events; it is also registered with the app's RxBus so it can
     * be removed there in onDetach or before a rebuild.
     */
    private Disposable tabVisibilityDisposable;

    /**
     * Subscription of the latest package request from loadSubjectPackages, disposed in onDetach.
     */
    private Disposable packagesDisposable;

    private AppCompatTextView dialogVideoTitle;

    private AppCompatTextView dialogVideoMsg;

    /**
     * Scratch field reused for the current parent of a dialog view; only valid right after it is
     * assigned.
     */
    private ViewGroup dialogParent;

    /**
     * These five strings are emptied together whenever the permission dialog is dismissed.
     */
    private String dialogTitle = "";

    private String dialogMessage = "";

    private String dialogTag = "";

    private String dialogExtra = "";

    private String dialogId = "";

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Context, activity, app and helper are captured once here, before any view or data work
        // that reads them.
        super.onCreate(savedInstanceState);
        // Without an activity every captured field stays null, and later calls such as initView
        // and loadData dereference context and activity.
        if (getActivity() != null) {
            context = getActivity();
            // The cast throws ClassCastException if this fragment is hosted by any activity other
            // than HomeActivity.
            activity = (HomeActivity) getActivity();
            app = BaseApplication.getInstance();
            helper = new RxPermissions(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // The tile keeps a 382:200 width-to-height ratio using integer math; e.g. if x170 resolves
        // to 340 px the height is 340*200/382 = 68000/382, truncated to 178.
        ViewUtils.setSize(clCreation, DimenUtil.getDimenOffset(context, R.dimen.x170),
                DimenUtil.getDimenOffset(context, R.dimen.x170) * 200 / 382);

        // Ratio 250:200; e.g. a width of 222 px gives 222*200/250 = 177.6, truncated to 177.
        ViewUtils.setSize(clEdit, DimenUtil.getDimenOffset(context, R.dimen.x111),
                DimenUtil.getDimenOffset(context, R.dimen.x111) * 200 / 250);

        ViewUtils.setSize(clMall, DimenUtil.getDimenOffset(context, R.dimen.x111),
                DimenUtil.getDimenOffset(context, R.dimen.x111) * 200 / 250);

        ViewUtils.setSize(clWorks, DimenUtil.getDimenOffset(context, R.dimen.x170),
                DimenUtil.getDimenOffset(context, R.dimen.x170) * 200 / 382);

        // 初始化弹窗视图，首次启动时发出事件以显示视频弹窗
        // The views are built on the main thread; the subscribeOn nearest the source wins over the
        // io one in applySchedulers.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> initDialogs(view, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    // Fires only when initDialogs emits, which happens on the first launch only.
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // By this point initDialogs has finished building dialogVideoView, so the
                        // title and message views exist.
                        showVideoDialog(getString(R.string.dialog_4), getString(R.string.dialog_5));
                    }
                });

        // loadData later reads banners to build the carousel and its indicators, so the banners
        // must be in place before it runs.
        View view01 = createBannerView(R.drawable.img_home_banner_1);

        // The first banner is the same image in every language; only the second one is chosen by
        // language.
        banners.add(view01);

        // 根据系统语言选择banner
        if (DeviceInfo.getLanguage().contains("zh")) {
            // Any language code containing "zh" gets the Chinese image; every other language gets
            // the English one.
            View view02 = createBannerView(R.drawable.img_home_banner_2_cn);
            banners.add(view02);
        } else {
            View view02 = createBannerView(R.drawable.img_home_banner_2_en);
            banners.add(view02);
        }
    }

    /**
     * Builds the permission and video dialog views once and wires their buttons to onClick; the
     * emitter receives a single item only on the first launch.
     */
    private void initDialogs(View view, ObservableEmitter emitter) throws Exception {
        LayoutInflater inflater = activity.getLayoutInflater();

        // A view can have only one parent, so if inflation placed the view under a container, it
        // is detached below before it goes into a dialog.
        permissionView = inflater.inflate(R.layout.layout_dialog_permission,
                view.findViewById(R.id.cl_layout_dialog_permission));

        permissionMsgView = permissionView.findViewById(R.id.tv_msg_layout_dialog_permission);

        // The OK button goes to onClick, which dismisses the permission dialog.
        permissionView.findViewById(R.id.tv_ok_layout_dialog_permission).setOnClickListener(this);

        // The result is kept in the shared dialogParent field and is overwritten a few lines below
        // for the video view.
        dialogParent = (ViewGroup) permissionView.getParent();

        if (dialogParent != null) {
            dialogParent.removeView(permissionView);
        }

        // Same detach pattern as the permission view, using the video layout's own container id.
        dialogVideoView = inflater.inflate(R.layout.layout_dialog_video,
                view.findViewById(R.id.cl_layout_dialog_video));

        dialogVideoTitle = dialogVideoView.findViewById(R.id.tv_layout_dialog_video);

        dialogVideoMsg = dialogVideoView.findViewById(R.id.tv_msg_layout_dialog_video);

        AppCompatButton no = dialogVideoView.findViewById(R.id.tv_no_layout_dialog_video);
        AppCompatButton yes = dialogVideoView.findViewById(R.id.tv_yes_layout_dialog_video);

        // Both buttons route to onClick, which logs the choice and dismisses the dialog; "yes"
        // also opens VideoActivity.
        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        // Detached again in showVideoDialog in case the view gained a parent since.
        dialogParent = (ViewGroup) dialogVideoView.getParent();
        if (dialogParent != null) {
            dialogParent.removeView(dialogVideoView);
        }

        // 是否显示视频（只显示一次）
        if (PreferenceUtil.getBoolean2("sp_show_video_first", true)) {
            // The flag is written false before the emit, so a crash or early exit in the dialog
            // code still keeps it from showing again on the next launch.
            PreferenceUtil.saveBoolean("sp_show_video_first", false);
            // Any value works; the subscriber in initView ignores the payload and only reacts to
            // the event.
            emitter.onNext(true);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void loadData() {
        // 进入首页，重置app数据
        app.setHomeChildPage(0);
        // 0 marks "no function chosen"; openCreation and openEdit set 3000 and 3001 before leaving
        // the screen.
        app.setFunctionType(0);
        app.setPageName("首界面");

        // 设置首页banner
        if (ListUtils.isNotEmpty(banners)) {
            // Old dots are removed first so that a repeat run leaves exactly one dot per banner
            // instead of adding a second set.
            if (llIndicators.getChildCount() > 0) {
                llIndicators.removeAllViews();
            }

            // Create a view indicators for banner
            for (int i = 0; i < banners.size(); i++) {
                // Each dot is an empty View whose look comes from the selector drawable, which
                // switches on the selected state.
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DimenUtil.getDimenOffset(context, R.dimen.x5),
                        DimenUtil.getDimenOffset(context, R.dimen.x5));

                // Left and right margins of x4 space the dots apart; the dots are square at x5 by
                // x5.
                params.setMargins(DimenUtil.getDimenOffset(context, R.dimen.x4), 0,
                        DimenUtil.getDimenOffset(context, R.dimen.x4), 0);

                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.selector_mall_indicators);
                llIndicators.addView(view);
                // Only the first dot starts selected, matching setCurrentItem(0) further down.
                if (i == 0) {
                    View childView = llIndicators.getChildAt(i);
                    if (childView != null) {
                        childView.setSelected(true);
                    }
                }
            }

            // 设置ViewPager滑动更新事件
            bannerAdapter = new ViewListPagerAdapter(context, banners);
            // Stops the parent from taking over the gesture so horizontal swipes reach the banner;
            // returning false still lets the ViewPager handle the event itself.
            vpBanner.setOnTouchListener((v, event) -> {
                // Asks for the parent's touch interception to be disabled again for the current
                // gesture.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // False means the touch listener does not consume the event.
                return false;
            });

            // One listener keeps the dots in step with the page and restarts the auto-scroll timer
            // when the user starts dragging.
            vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Repeated on every scroll step so the parent keeps out for the whole swipe.
                    vpBanner.getParent().requestDisallowInterceptTouchEvent(true);
                }

                @Override
                public void onPageSelected(int position) {
                    // With one banner there is nothing to swipe to, so the pager is disabled and
                    // the dots are left alone.
                    if (banners.size() > 1) {
                        vpBanner.setEnabled(true);
                        int size = banners.size();
                        // Reads the pager's current item, not the position argument, and marks
                        // only the matching dot; e.g. with three dots and item 2, dots 0 and 1 are
                        // cleared and dot 2 is selected.
                        int currIndex = vpBanner.getCurrentItem();
                        for (int k = 0; k < size; k++) {
                            View childView = llIndicators.getChildAt(k);
                            if (childView != null) {
                                childView.setSelected(k == currIndex);
                            }
                        }
                    } else {
                        // A single page cannot be swiped, so input is turned off.
                        vpBanner.setEnabled(false);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // State 1 is ViewPager's dragging state; stopping and starting again restarts
                    // the 6000 ms countdown, so the carousel will not jump right after the user
                    // lets go.
                    if (state == 1) {
                        if (banners.size() > 1) {
                            // stopAutoScroll must come first: it clears the pending task and
                            // resets canAutoScroll, without which startAutoScroll would do
                            // nothing.
                            stopAutoScroll();
                            startAutoScroll();
                        }
                    }
                }
            });

            // The adapter is set after the listeners so the first page selection already has them
            // in place.
            vpBanner.setAdapter(bannerAdapter);
            // Keeps every banner page alive, so swiping back never rebuilds a banner view,
            // including an ad view appended later.
            vpBanner.setOffscreenPageLimit(banners.size());
            // Starts on the first page, which matches the dot selected in the loop above.
            vpBanner.setCurrentItem(0);

            // The click target is chosen from the pager's current item, not from the position
            // argument.
            bannerAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemChildClick(View view, int position) {
                    if (ListUtils.isNotEmpty(banners)) {
                        Timber.d("curr item" + vpBanner.getCurrentItem());
                        // Only pages 0 and 1, the two built-in banners, open something; a click on
                        // an appended ad page (index 2 or more) falls through with no action here.
                        switch (vpBanner.getCurrentItem()) {
                            case 0:
                                // Page 0 opens the community screen.
                                ActivityUtils.startActivityForward(activity,
                                        new Intent(context, CommunityActivity.class),
                                        false);
                                EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面",
                                        "用户上传素材");
                                break;
                            case 1: {
                                Intent intent = new Intent();
                                intent.setClass(context, FusionEditActivity.class);
                                // Page 1 opens the fusion editor with a flag marking that it was
                                // started from home, using the vertical enter and exit animations.
                                intent.putExtra("intent_is_from_home", true);
                                ActivityUtils.startActivityWithAnimation(activity, intent,
                                        false,
                                        R.anim.activity_forward_enter_vertical,
                                        R.anim.activity_forward_exit_vertical);
                                EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面",
                                        "融合背景");
                                break;
                            }
                        }
                    }
                }

                @Override
                public boolean onItemChildLongClick(View view, int position) {
                    // Returning false leaves long clicks unhandled by this listener.
                    return false;
                }
            });

            // 至少两张图片才开启自动轮播
            if (banners.size() > 1) {
                // startAutoScroll does nothing while a run is already pending, so the repeat calls
                // from onVisibilityChanged do not queue a second timer.
                startAutoScroll();
            }
        }

        // Runs the local-material chain through TaskRunner instead of on the calling thread.
        TaskRunner.execute(this::preloadLocalMaterial);

        // 清除旧的Meme文件夹
        if (DeviceInfo.getVersionCode() > 91 || DeviceInfo.getVersionCode() == 1) {
            // Any failure while deleting the folder or sending the broadcast is printed and
            // ignored, so loadData still completes.
            try {
                if (FileUtils.isFileExists(Environment.getExternalStorageDirectory()
                        + "/AutoCut/Meme/")) {
                    // Removes the whole Meme folder under external storage, including its
                    // contents.
                    FileUtils.deleteRecursively(Environment.getExternalStorageDirectory()
                            + "/AutoCut/Meme/");
                    // Asks the media scanner to rescan the storage root so the gallery stops
                    // listing the deleted files.
                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR",
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {
                // Printed only; the folder may remain and the check runs again on the next
                // loadData.
                e.printStackTrace();
            }
        }
    }

    /**
     * 预加载本地素材
     */
    private void preloadLocalMaterial() {
        // Requests packages of type "Localmaterialpreload", one page of up to 9999 entries, and
        // loadSubjectsOfPackages then walks down to subjects and images.
        String local = "Localmaterialpreload";
        int showCount = 9999;
        int currentPage = 1;
        loadSubjectsOfPackages(context, local, showCount, currentPage);
    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {
        // loadData runs again when the fragment is shown again, which resets the app counters and
        // rebuilds the banner indicators.
        if (!isHidden) {
            // Hiding the fragment does nothing; only a show event reruns loadData.
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        // The tab-package request starts as soon as the fragment is attached, before onCreate,
        // using the context passed in here rather than the field set later.
        super.onAttach(context);
        TaskRunner.execute(() -> preloadFirstPage(context));
    }

    private void preloadFirstPage(Context context) {
        // Same request shape as the local preload but with type "fristpageMD"; its result builds
        // the bottom tabs instead of downloading material.
        String firstPage = "fristpageMD";
        int showCount = 9999;
        int currentPage = 1;
        loadSubjectPackages(context, firstPage, showCount, currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the two built-in banners the list size is 2, so an ad load is scheduled; once an ad
        // banner has been appended the size is 3 and later resumes skip it.
        if (banners.size() < 3) {
            // The ad request waits 6000 ms after the screen resumes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAdBanner();
                }
            }, 6000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every download kept in downloads is released here.
        if (disposable != null) com.zhouyou.http.EasyHttp.cancelSubscription(disposable);
        // Disposes every tracked download so no completion callback runs against a fragment whose
        // views are gone.
        downloads.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removed from the RxBus rather than only disposed, since the same subscription was added
        // to it in loadSubjectPackages.
        if (tabVisibilityDisposable != null) app.getRxBus().remove(tabVisibilityDisposable);
        // Cancels a package request still in flight, so its handler cannot touch tl or vpBottom
        // after detach.
        if (packagesDisposable != null) packagesDisposable.dispose();
    }

    @Override
    public void onClick(View v) {
        // Only the three dialog buttons are expected here; any other id falls to the default and
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_ok_layout_dialog_permission:
                dismissPermissionDialog();
                break;
            case R.id.tv_yes_layout_dialog_video:
                // The choice is logged before the dialog closes and the video screen opens.
                EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面",
                        "播放教学视频是");
                dismissVideoDialog();
                // The play flag is passed in this case only; the top-bar tutorial entry opens
                // VideoActivity without it.
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("intent_play_video", true);
                ActivityUtils.startActivityForward(activity, intent, false);
                break;
            case R.id.tv_no_layout_dialog_video:
                EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面",
                        "播放教学视频否");
                dismissVideoDialog();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.fl_video_fragment_home, R.id.fl_settings_fragment_home,
            R.id.cl_creation_fragment_home, R.id.cl_edit_fragment_home,
            R.id.cl_works_fragment_home, R.id.cl_mall_fragment_home})
    public void onClicked(View view) {
        // ButterKnife calls this for the six ids listed in @OnClick; each case logs where needed
        // and opens the matching screen.
        switch (view.getId()) {
            case R.id.fl_video_fragment_home:
                // 教程，首界面
                EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", "教程");
                // Opens the tutorial screen without the play flag set by the dialog's yes button.
                ActivityUtils.startActivityForward(activity, new Intent(context, VideoActivity.class), false);
                break;
            case R.id.fl_settings_fragment_home:
                openSettings();
                break;
            case R.id.cl_creation_fragment_home:
                openCreation();
                break;
            case R.id.cl_edit_fragment_home:
                openEdit();
                break;
            case R.id.cl_works_fragment_home:
                openWorks();
                break;
            case R.id.cl_mall_fragment_home:
                openMall();
                break;
        }
    }


    /**
     * Builds a new non-cancelable AlertDialog around the reusable dialogVideoView, shows it only
     * while the activity is alive, and sizes its window after showing.
     */
    private void showVideoDialog(String title, String msg) {
        if (dialogVideoView != null) {
            // The view may still belong to an earlier dialog; a view with a parent cannot be set
            // into a new one, so it is detached first.
            dialogParent = (ViewGroup) dialogVideoView.getParent();
            if (dialogParent != null) {
                dialogParent.removeView(dialogVideoView);
            }
        }

        // The text views were found once in initDialogs and are reused for each showing.
        dialogVideoTitle.setText(title);
        dialogVideoMsg.setText(msg);

        // A new dialog is created on every call and replaces the reference in dialog, which
        // dismissVideoDialog uses.
        dialog = new AlertDialog.Builder(context)
                .create();
        dialog.setView(dialogVideoView);
        // Not cancelable, so the user must press yes or no, both of which log the choice.
        dialog.setCancelable(false);

        // Showing a dialog for a finishing activity would fail, so the dialog is skipped and the
        // popup event is not logged.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            if (dialog.getWindow() != null) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Window width is four fifths of the measured screen size, e.g. 4*1080/5 = 864 px;
                // height wraps the content. The layout is applied after show(), once the dialog
                // window is in use.
                window.setLayout(4 * ScreenUtils.getScreenSize(context, true) / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面",
                    "播放教学视频弹出框");
        }
    }

    public void dismissVideoDialog() {
        // Dismisses the most recent video dialog; does nothing if none was ever created.
        if (dialog != null) dialog.dismiss();
    }

    public void openSettings() {
        // 设置，首界面-设置
        EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", "设置");

        // Settings opens with a bundle that sets both the photo-save-location and
        // camera-calibration flags to false.
        Intent intent = new Intent(context, SettingsActivity.class);
        Bundle bundle = new Bundle();
        // The two flags travel inside a nested bundle stored under "intent_bundle", not as
        // top-level extras.
        bundle.putBoolean("showPhotoSaveLocation", false);
        bundle.putBoolean("showCameraCalibration", false);
        intent.putExtra("intent_bundle", bundle);
        ActivityUtils.startActivityForward(activity, intent, false);
    }

    public void openMall() {
        // The page name is updated before logging and launching, so later screens read "商城".
        app.setPageName("商城");

        // 商城，首界面-商城
        EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", "商城");

        // Opened from home: neither the cut-out nor a photo-edit tool waits for a result.
        app.setFromCutout(false);
        app.setFromPhotoEdit(false);
        // Opens the mall with the default forward transition.
        ActivityUtils.startActivityForward(activity, new Intent(context, MallActivity.class), false);
    }

    public void openCreation() {
        // Sets the page name and function type before launching, so the next screens read them
        // from the app object.
        app.setPageName("创作");
        // 创作，首界面-创作
        EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", "创作");

        // Creation sets the function type to 3000 and edit sets it to 3001; these values
        // distinguish the two entry points.
        app.setHomeChildPage(0);
        app.setFunctionType(3000);
        // The intent starts empty; ActivityUtils.setGalleryIntentExtras fills it before the
        // launch.
        Intent intent = new Intent();
        ActivityUtils.setGalleryIntentExtras(context, intent, true, true,
                true);
        ActivityUtils.startActivityForward(activity, intent, false);
    }

    public void openWorks() {
        app.setPageName("作品");
        // Resets the count stored under key 1000 in Constants.sparseCounts to zero before opening
        // the works screen.
        Constants.sparseCounts.put(1000, 0);
        // 作品，首界面-作品
        EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", "作品");
        ActivityUtils.startActivityForward(activity, new Intent(context, WorksActivity.class), false);
    }

    public void openEdit() {

        app.setPageName("编辑");
        // Edit also stores request code 10002 in the app object; creation does not set one.
        app.setEditRequestCode(10002);
        app.setFunctionType(3001);

        // 编辑，首界面-编辑
        EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", "编辑");

        Intent intent = new Intent();
        ActivityUtils.setGalleryIntentExtras(context, intent, true, false,
                false);
        ActivityUtils.startActivityForward(activity, intent, false);
    }

    public void dismissPermissionDialog() {
        // The five dialog strings are cleared only when a permission dialog exists; with none,
        // they keep their values.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            dialogTitle = "";
            dialogMessage = "";
            dialogTag = "";
            dialogExtra = "";
            dialogId = "";
        }
    }

    /**
     * True means no auto-scroll task is pending; startAutoScroll sets it false, stopAutoScroll
     * sets it back to true.
     */
    private boolean canAutoScroll = true;

    /**
     * Advances the banner one page and posts itself again, giving a 6000 ms loop that only
     * stopAutoScroll ends.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The task may fire after the views are gone; a null pager simply ends the loop
            // without reposting.
            if (vpBanner == null) {
                return;
            }

            if (vpBanner.getAdapter() != null) {
                int currItem = vpBanner.getCurrentItem();
                int count = vpBanner.getAdapter().getCount();
                // Wraps past the last page to the first; e.g. with 3 pages, item 2 becomes 3,
                // which is not less than the count, so the pager goes to 0.
                currItem++;
                if (currItem >= count) {
                    vpBanner.setCurrentItem(0);
                } else {
                    vpBanner.setCurrentItem(currItem);
                }
                // Reposting here, inside the adapter check, keeps the loop alive; with no adapter
                // the loop stops and canAutoScroll stays false.
                handler.postDelayed(autoScrollTask, 6000);
            }
        }
    };

    public void startAutoScroll() {
        // The flag check keeps a second call from posting a second copy of the task while one is
        // pending.
        if (canAutoScroll && handler != null && autoScrollTask != null) {
            handler.postDelayed(autoScrollTask, 6000);
            // Cleared after posting, so the next start is refused until stopAutoScroll runs.
            canAutoScroll = false;
        }
    }

    public void stopAutoScroll() {
        if (handler != null && autoScrollTask != null) {
            // The flag is reset before the pending task is removed, so a start right after this
            // call always posts a fresh task.
            canAutoScroll = true;
            // Removes every pending post of this runnable from the handler.
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Builds the home tabs from packages of style "3" that have an id and a description. Each call
     * clears and rebuilds the tab lists, and each successful call also adds another tab listener
     * and replaces the tab-visibility subscription.
     */
    public void loadSubjectPackages(@NonNull Context context, String type, int showCount,
                                    int currentPage) {
        // Logs the request as a query string for reference; the actual call sends the same values
        // through params.
        ApiManager.logRequest("appCameraApi/materialforapp?" +
                "type=" + type + "&showCount=" + showCount + "&currentPage=" + currentPage);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("showCount", showCount + "");
        params.put("currentPage", currentPage + "");
        // The shared parameters are added to the same map before the request, so type, showCount
        // and currentPage travel with them.
        ApiManager.addCommonParams(params);
        ApiManager.getInstance().getApiService().fetchMaterials(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so onDetach can cancel the request; a later call to this method
                        // overwrites it.
                        packagesDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to NetImageSubjectPkg; any other type would throw
                        // ClassCastException here.
                        handlePackages((NetImageSubjectPkg) o);
                    }

                    private void handlePackages(NetImageSubjectPkg pkg) {
                        Timber.d("getNetImageSubjectPkg-onNext>>>>>>>>>>");
                        // A missing body, data or empty list ends handling without touching the
                        // current tabs.
                        if (pkg == null || pkg.getData() == null
                                || !ListUtils.isNotEmpty(pkg.getData().getList())) {
                            return;
                        }

                        List<NetImageSubjectPkg.DataBean.ListBean> packages
                                = pkg.getData().getList();

                        if (!ListUtils.isNotEmpty(packages)) {
                            return;
                        }

                        // The old tab lists are cleared only once a non-empty package list has
                        // arrived, so a failed or empty response keeps the tabs already shown.
                        if (ListUtils.isNotEmpty(tabFragments)) {
                            tabFragments.clear();
                        }

                        if (ListUtils.isNotEmpty(tabTitles)) {
                            tabTitles.clear();
                        }

                        if (ListUtils.isNotEmpty(tabTypes)) {
                            tabTypes.clear();
                        }

                        for (NetImageSubjectPkg.DataBean.ListBean bean : packages) {
                            // A package is kept only if its style is exactly "3" and it has both
                            // an id and a description; every other package is skipped without a
                            // tab.
                            if (TextUtils.isEmpty(bean.getSubjectbao_style())
                                    || !bean.getSubjectbao_style().equals("3")
                                    || TextUtils.isEmpty(bean.getSubjectbao_id())
                                    || TextUtils.isEmpty(bean.getSubjectbao_description())) {
                                continue;
                            }

                            String title = "";
                            // The tab label follows the device country: any country code
                            // containing "CN" gets Chinese titles, all others English.
                            if (DeviceInfo.getCountry().contains("CN")) {
                                switch (bean.getSubjectbao_description()) {
                                    case "ronghe":
                                        title = "融合背景图";
                                        break;
                                    case "tihuanbeijing":
                                        title = "抠图替换背景图";
                                        break;
                                    case "haibaomoban":
                                        title = "海报模版";
                                        break;
                                    case "xiangkuang":
                                        title = "相框";
                                        break;
                                    case "tiezhi":
                                        title = "贴纸";
                                        break;
                                    case "filter":
                                        title = "滤镜";
                                        break;
                                    case "font":
                                        title = "文字";
                                        break;
                                    case "huazhonghua":
                                        title = "画中画";
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (bean.getSubjectbao_description()) {
                                    case "ronghe":
                                        title = "Fusion";
                                        break;
                                    case "tihuanbeijing":
                                        title = "Replace BG";
                                        break;
                                    case "haibaomoban":
                                        title = "Template";
                                        break;
                                    case "xiangkuang":
                                        title = "Frame";
                                        break;
                                    case "tiezhi":
                                        title = "Sticker";
                                        break;
                                    case "filter":
                                        title = "Filter";
                                        break;
                                    case "font":
                                        title = "Font";
                                        break;
                                    case "huazhonghua":
                                        title = "PIP";
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // A package with an unknown description gets no tab, so tabTitles,
                            // tabTypes and tabFragments stay the same length for the
                            // tabTitles.get(i) and tabTypes.get(position) lookups below.
                            if (TextUtils.isEmpty(title)) continue;
                            // Added only after the title check, so the tab lists grow in step.
                            tabTitles.add(title);

                            String stringType = "";

                            // The type label is always the Chinese name, whatever the country, so
                            // the logged tab event is the same on every device.
                            switch (bean.getSubjectbao_description()) {
                                case "ronghe":
                                    stringType = "融合背景图";
                                    break;
                                case "tihuanbeijing":
                                    stringType = "抠图替换背景图";
                                    break;
                                case "haibaomoban":
                                    stringType = "海报模版";
                                    break;
                                case "xiangkuang":
                                    stringType = "相框";
                                    break;
                                case "tiezhi":
                                    stringType = "贴纸";
                                    break;
                                case "filter":
                                    stringType = "滤镜";
                                    break;
                                case "font":
                                    stringType = "文字";
                                    break;
                                case "huazhonghua":
                                    stringType = "画中画";
                                    break;
                                default:
                                    break;
                            }

                            // Every description that produced a title also maps here, so one entry
                            // is added for each tab.
                            if (!TextUtils.isEmpty(stringType)) tabTypes.add(stringType);

                            // Each tab page is a fresh HomeTabFragment configured only through its
                            // arguments bundle.
                            HomeTabFragment homeTabFragment = new HomeTabFragment();

                            Bundle bundle = new Bundle();
                            // The page receives the package id, its raw description and the
                            // localised tab title.
                            bundle.putString("bundle_subject_id", bean.getSubjectbao_id());
                            bundle.putString("bundle_mall_type", bean.getSubjectbao_description());
                            bundle.putString("bundle_tab_title", title);
                            homeTabFragment.setArguments(bundle);
                            tabFragments.add(homeTabFragment);
                        }

                        // Up to 5 tabs share the width in fixed mode; 6 or more switch to
                        // scrolling, e.g. 6 tabs scroll and 5 do not.
                        if (tabFragments.size() > 5) {
                            tl.setTabMode(TabLayout.MODE_SCROLLABLE);
                        } else {
                            tl.setTabMode(TabLayout.MODE_FIXED);
                        }

                        // The width of one of two columns, half the screen minus the x12 and x8
                        // insets; e.g. on a 1080 px screen with x12 = 12 and x8 = 8 this is 540 -
                        // 20 = 520.
                        float width = ScreenUtils.getScreenWidth(context) / 2.f
                                - DimenUtil.getDimenOffset(context, R.dimen.x12)
                                - DimenUtil.getDimenOffset(context, R.dimen.x8);

                        // Two stacked block heights at 265/316 and 390/316 of the width, together
                        // 655/316; e.g. 520 gives 520*655/316 ≈ 1077.8.
                        float height = width * 265 / 316 + (width * 390 / 316);

                        // The pager is sized for two such rows plus four y9 gaps and one y17 gap;
                        // e.g. with y9 = 9 and y17 = 17 this is 2*1077.8 + 36 + 17 ≈ 2208.7, cast
                        // down to 2208.
                        ViewUtils.setSize(vpBottom, (int) ScreenUtils.getScreenWidth(context),
                                (int) (2 * height + 4 *
                                        DimenUtil.getDimenOffset(context, R.dimen.y9)
                                        + DimenUtil.getDimenOffset(context, R.dimen.y17)));

                        // The child fragment manager can only be taken while the fragment is
                        // attached, so a response arriving after detach skips the adapter step.
                        if (ListUtils.isNotEmpty(tabFragments) && activity != null
                                && HomeFragment.this.isAdded()) {
                            // A new adapter replaces any earlier one each time the tabs are
                            // rebuilt.
                            bottomAdapter = new FragmentListAdapter(getChildFragmentManager(),
                                    tabFragments);
                            vpBottom.setAdapter(bottomAdapter);
                            // All tab pages stay in memory, so switching tabs never recreates a
                            // HomeTabFragment.
                            vpBottom.setOffscreenPageLimit(tabFragments.size());
                            // Links the tabs to the pager, creating one tab per adapter page; the
                            // custom views below are applied to those tabs.
                            tl.setupWithViewPager(vpBottom);
                        }

                        // Sizes the pager after the tabs are bound, and records the laid-out size
                        // under the pager's id.
                        ViewUtils.cacheSizeOnLayout(vpBottom, vpBottom.getId());

                        // Uses the adapter count for the tab loop; the adapter was built from
                        // tabFragments, which has the same length as tabTitles, so
                        // tabTitles.get(i) stays in range.
                        if (bottomAdapter != null) {
                            for (int i = 0; i < bottomAdapter.getCount(); i++) {
                                // getTabAt returns null for an index with no tab, so each step is
                                // guarded.
                                TabLayout.Tab tab = tl.getTabAt(i);

                                if (tab != null) {
                                    // Each tab gets the custom layout from item_fragment_home_tab;
                                    // the text is set on its inner text view.
                                    tab.setCustomView(R.layout.item_fragment_home_tab);
                                    if (tab.getCustomView() != null) {
                                        final AppCompatTextView tv =
                                                tab.getCustomView()
                                                        .findViewById(R.id.tv_item_fragment_home_tab);
                                        if (tv != null) {
                                            tv.setText(tabTitles.get(i));

                                            TextPaint tp = tv.getPaint();

                                            // Tab 0 starts selected, so it gets the y13 size,
                                            // highlight color and fake bold; every other tab gets
                                            // y11, black and regular weight, the same styles the
                                            // listener applies later.
                                            if (i == 0) {
                                                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                        DimenUtil.getDimenOffset(context,
                                                                R.dimen.y13));
                                                tv.setTextColor(ContextCompat.getColor(context,
                                                        R.color.selector_text_dialog));
                                                tp.setFakeBoldText(true);
                                            } else {
                                                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                        DimenUtil.getDimenOffset(context,
                                                                R.dimen.y11));
                                                tv.setTextColor(ContextCompat.getColor(context,
                                                        R.color.app_black));
                                                tp.setFakeBoldText(false);
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        // Adds a listener that restyles tabs and moves the pager; each rebuild
                        // adds another such listener, so all of them run on a selection.
                        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (tab.getCustomView() != null) {
                                    final AppCompatTextView tv =
                                            tab.getCustomView()
                                                    .findViewById(R.id.tv_item_fragment_home_tab);

                                    if (tv == null) {
                                        return;
                                    }

                                    TextPaint tp = tv.getPaint();
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            DimenUtil.getDimenOffset(context,
                                                    R.dimen.y13));
                                    tv.setTextColor(ContextCompat.getColor(context,
                                            R.color.selector_text_dialog));
                                    tp.setFakeBoldText(true);
                                    // Moves the bottom pager to the tab's page, then logs the
                                    // Chinese type label at the same index.
                                    vpBottom.setCurrentItem(tab.getPosition());
                                    // Tab使用统计
                                    EventLogger.getInstance(context.getApplicationContext()).logEvent("首界面", tabTypes.get(tab.getPosition()));
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                if (tab.getCustomView() != null) {
                                    final AppCompatTextView tv =
                                            tab.getCustomView()
                                                    .findViewById(R.id.tv_item_fragment_home_tab);

                                    if (tv == null) {
                                        return;
                                    }

                                    TextPaint tp = tv.getPaint();

                                    // Returns an unselected tab to the small, black, non-bold
                                    // style.
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            DimenUtil.getDimenOffset(context,
                                                    R.dimen.y11));
                                    tv.setTextColor(ContextCompat.getColor(context,
                                            R.color.app_black));
                                    tp.setFakeBoldText(false);
                                }
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        // 绑定首界面Tab栏显示事件
                        if (tabVisibilityDisposable != null) app.getRxBus().remove(tabVisibilityDisposable);
                        // Each event from the settings' tab-visibility stream is cast to Bundle
                        // and passed to showHomeTab.
                        tabVisibilityDisposable = app.getSettings().observeTabVisibility()
                                .map(new Function<Object, Bundle>() {
                                    @Override
                                    public Bundle apply(Object o) throws Exception {
                                        // An event that is not a Bundle makes this cast throw,
                                        // which ends the subscription with an error.
                                        return (Bundle) o;
                                    }
                                })
                                .subscribe(new Consumer<Bundle>() {
                                    @Override
                                    public void accept(Bundle bundle) throws Exception {
                                        // Shows or hides the tab row based on the bundle's flag.
                                        showHomeTab(bundle);
                                    }
                                });
                        // Registered with the RxBus so the next rebuild or onDetach can remove it
                        // there.
                        app.getRxBus().add(tabVisibilityDisposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the tabs already shown stay as they were.
                        Timber.d("getNetImageSubjectPkg-onError>>>>>>>>>>%s", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageSubjectPkg-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * First level of the preload chain: fetches the packages of the given type and starts
     * loadSubjects for each package that has an id. The request's disposable is not kept, so it
     * runs to the end even after the fragment goes away.
     */
    public void loadSubjectsOfPackages(@NonNull Context context, String type, int showCount,
                                       int currentPage) {
        ApiManager.logRequest("appCameraApi/materialforapp?" +
                "type=" + type + "&showCount=" + showCount + "&currentPage=" + currentPage);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("showCount", showCount + "");
        params.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(params);
        ApiManager.getInstance().getApiService().fetchMaterials(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {

                    // The Disposable is ignored here, unlike in loadSubjectPackages, so nothing
                    // can cancel this request.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePackages((NetImageSubjectPkg) o);
                    }

                    private void handlePackages(NetImageSubjectPkg pkg) {
                        Timber.d("getNetImageSubjectPkg_Source-onNext>>>>>>>>>>");
                        if (pkg == null || pkg.getData() == null
                                || !ListUtils.isNotEmpty(pkg.getData().getList())) {
                            return;
                        }

                        List<NetImageSubjectPkg.DataBean.ListBean> packages
                                = pkg.getData().getList();

                        if (!ListUtils.isNotEmpty(packages)) {
                            return;
                        }

                        // Packages are used only for their ids here; style and description are not
                        // checked, unlike the tab build.
                        for (NetImageSubjectPkg.DataBean.ListBean bean : packages) {
                            if (bean == null
                                    || TextUtils.isEmpty(bean.getSubjectbao_id())) {
                                continue;
                            }

                            // Each package triggers its own subject request for up to 9999
                            // subjects on page 1, so a response with N packages starts N parallel
                            // requests.
                            loadSubjects(context, bean.getSubjectbao_id(), 9999, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("getNetImageSubjectPkg_Source-onError>>>>>>>>>>%s", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageSubjectPkg_Source-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * Second level of the chain: fetches the subjects of one package and starts loadImages for
     * each subject that has an id, passing along the same page size and page number.
     */
    public void loadSubjects(@NonNull Context context, String subjectId, int showCount,
                             int currentPage) {
        ApiManager.logRequest("appCameraApi/subjectlist?" +
                "subjectbao_id=" + subjectId + "&showCount="
                + showCount + "&currentPage=" + currentPage);
        Map<String, String> params = new HashMap<>();
        params.put("subjectbao_id", subjectId);
        params.put("showCount", showCount + "");
        params.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(params);
        ApiManager.getInstance().getApiService().fetchSubjects(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onNext(Object o) {
                        handleSubjects((NetImageSubject) o);
                    }

                    @SuppressLint("ClickableViewAccessibility")
                    private void handleSubjects(NetImageSubject subject) {
                        Timber.d("getNetImageSubjectList_Source-onNext>>>>>>>>>>");
                        if (subject == null || subject.getData() == null
                                || !ListUtils.isNotEmpty(subject.getData().getList())) {
                            return;
                        }

                        List<NetImageSubject.DataBean.ListBean> subjects = subject.getData().getList();

                        if (!ListUtils.isNotEmpty(subjects)) {
                            return;
                        }

                        // Null entries and entries without an id are skipped; the rest each start
                        // an image request.
                        for (NetImageSubject.DataBean.ListBean bean : subjects) {
                            if (bean == null
                                    || TextUtils.isEmpty(bean.getSubject_id())) {
                                continue;
                            }

                            // The subject title travels with its id so each stored image keeps the
                            // name of the subject it came from.
                            loadImages(context, bean.getSubject_id(),
                                    bean.getSubject_title(),
                                    showCount, currentPage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("getNetImageSubjectList_Source-onError>>>>>>>>>>%s", e.getMessage());
                        // Shows the network-error toast for every failed subject request, so a bad
                        // connection can show it several times during the preload.
                        ToastUtil.showToastRes(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageSubjectList_Source-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * Downloads and records the images of one subject into app storage, keyed in the database by
     * url. Items already marked applied are skipped.
     */
    public void loadImages(@NonNull Context context, String subjectId, String subjectName,
                           int showCount, int currentPage) {
        // Third level of the chain; logs the applist query built from the subject id and paging
        // values.
        ApiManager.logRequest("appCameraApi/applist?subject_id="
                + subjectId + "&showCount=" + showCount + "&currentPage=" + currentPage);
        Map<String, String> params = new HashMap<>();
        params.put("subject_id", subjectId);
        params.put("showCount", showCount + "");
        params.put("currentPage", currentPage + "");
        ApiManager.addCommonParams(params);
        // Fetches the image list of one subject; each item's urls are then recorded and, by type,
        // downloaded.
        ApiManager.getInstance().getApiService().fetchApps(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleImages((NetImage) o);
                    }

                    private void handleImages(NetImage image) {
                        Timber.d("getNetImageAppList_Source-onNext>>>>>>>>>>");
                        if (image == null || image.getData() == null
                                || !ListUtils.isNotEmpty(image.getData().getList())) {
                            return;
                        }

                        List<NetImage.DataBean.ListBean> images = image.getData().getList();
                        if (!ListUtils.isNotEmpty(images)) {
                            return;
                        }

                        for (NetImage.DataBean.ListBean bean : images) {
                            // Items need an id, since it becomes the record's subject item id.
                            if (bean == null || TextUtils.isEmpty(bean.getId())) {
                                continue;
                            }

                            // An item with no picture urls has nothing to record or download.
                            if (!ListUtils.isNotEmpty(bean.getPiclist())) {
                                continue;
                            }

                            // These fields are copied into every new record built for this item's
                            // urls.
                            String subjectItemId = bean.getId();

                            String name = bean.getName();
                            String showIcon = bean.getShowicon();
                            String icon = bean.getSuolueicon();
                            String color = bean.getColor();

                            // categoryid为"1"是滤镜
                            // categoryid为"2"是画中画
                            // categoryid为"3"是海报模板
                            // categoryid为"4"是融合背景图
                            // categoryid为"5"是换背景图
                            // categoryid为"6"是贴纸
                            // categoryid为"11"是相框
                            // categoryid为"13"是文字
                            int categoryid = bean.getCategoryid();

                            int showtype = bean.getShowtype();
                            // Maps the numeric category to a type string; an unmapped category
                            // gives "" and every url of this item is then skipped in the url loop.
                            String type = categoryToType(categoryid);

                            // 替换背景图的素材先收集起来，遍历完后统一下载
                            ArrayList<ImageItem> items = null;
                            // Only background-replacement items get a collection list; items stays
                            // null for every other type.
                            switch (type) {
                                case "tihuanbeijing":
                                    items = new ArrayList<>();
                                    break;
                            }

                            for (String url : bean.getPiclist()) {
                                // A url must be non-empty and contain a dot so a suffix can be
                                // taken, and the item must have a known type.
                                if (TextUtils.isEmpty(url)
                                        || !url.contains(".")
                                        || TextUtils.isEmpty(type)) {
                                    continue;
                                }

                                // Taken per url, so two urls of one item get different local
                                // names.
                                requestNanos = System.nanoTime();

                                String suffix = url.substring(url.lastIndexOf("."), url.length());

                                // 查看ImageItem是否已经存在数据库
                                // 如果存在，则直接下载
                                try {
                                    ImageItem item;
                                    // If findById returns a record for this url, that stored
                                    // record is used so its isApply state decides whether to
                                    // download again; otherwise a new record is built.
                                    if (db.findById(ImageItem.class, url) != null) {
                                        item = db.findById(ImageItem.class, url);
                                    } else {
                                        // 否则创建并保存到数据库
                                        String prefix1 = type + "_" + requestNanos;
                                        // The full local name is the type, an underscore, the nano
                                        // time and the suffix; e.g. type "font", time 123 and
                                        // ".ttf" give "font_123.ttf", and prefix1 is the same
                                        // without the suffix.
                                        String prefix2 = type + "_" + requestNanos + suffix;

                                        // 本地文件名以类型+requestNanos+后缀命名
                                        item = new ImageItem(
                                                subjectItemId,
                                                name,
                                                url,
                                                showIcon,
                                                icon,
                                                "",
                                                0,
                                                type,
                                                0,
                                                showtype,
                                                prefix1,
                                                prefix2,
                                                "",
                                                false,
                                                false,
                                                false,
                                                false,
                                                false,
                                                color,
                                                0,
                                                subjectId,
                                                subjectName);

                                        // The new record is saved through TaskRunner, so the
                                        // download below may start before the save runs; the later
                                        // db.update calls then target the record under this url.
                                        TaskRunner.execute(() -> saveItem(item));
                                    }

                                    // 遇到无效或已下载的素材则跳过
                                    if (item == null
                                            || TextUtils.isEmpty(item.getType())
                                            || TextUtils.isEmpty(item.getImageUrl())
                                            || TextUtils.isEmpty(item.getImageFullName())
                                            || item.isApply()) {
                                        // This skips only this url; the remaining urls and beans
                                        // in this response are still processed.
                                        continue;
                                    }

                                    // Only filter, huazhonghua, tihuanbeijing and font get
                                    // downloads; other types such as haibaomoban, ronghe, tiezhi
                                    // and xiangkuang are only recorded.
                                    switch (item.getType()) {
                                        case "filter":
                                            // Each download is also kept in downloads, so
                                            // onDestroyView cancels all of them.
                                            disposable = com.zhouyou.http.EasyHttp.downLoad(url)
                                                    .savePath(context.getFilesDir().getAbsolutePath())
                                                    .saveName(item.getImageFullName())
                                                    .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                                        @Override
                                                        public void onStart() {

                                                        }

                                                        @Override
                                                        public void update(long totalSize,
                                                                      long downloadSize,
                                                                      boolean fromNetwork) {

                                                        }

                                                        @Override
                                                        public void onComplete(String local) {
                                                            // After the file is written, saveDecoded updates the
                                                            // record and re-encodes the image; the emitted
                                                            // bitmap goes to the observer.
                                                            Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> saveDecoded(item, local, context, emitter))
                                                                    .compose(RxSchedulers.applySchedulers())
                                                                    .subscribe(new SimpleObserver() {
                                                                        @Override
                                                                        public void onNext(Object o) {
                                                                            showBitmap((Bitmap) o);
                                                                        }

                                                                        // The bitmap is not kept after the emit, so it is
                                                                        // recycled right away to free its memory.
                                                                        private void showBitmap(Bitmap bitmap) {
                                                                            super.onNext(bitmap);
                                                                            // Safe to recycle here because the file on disk has
                                                                            // already been written by saveDecoded.
                                                                            BitmapUtils.recycleBitmap(bitmap);
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onError(ApiException e) {

                                                        }

                                                        private void saveDecoded(ImageItem item, String local,
                                                                                 @NonNull Context context,
                                                                                 ObservableEmitter emitter) throws Exception {

                                                            // The record is marked applied with its local path
                                                            // before decoding, so even an image that fails to
                                                            // decode is treated as downloaded next time.
                                                            try {
                                                                item.setPos(-1);
                                                                item.setLocal(local);
                                                                item.setOriginal(1);
                                                                item.setApply(true);

                                                                // Only these four columns are written back; other
                                                                // fields keep their stored values.
                                                                db.update(item, "pos", "local",
                                                                        "original",
                                                                        "isApply");

                                                                // Decodes a size-reduced copy of the downloaded file
                                                                // for validation and re-saving.
                                                                Bitmap bitmap =
                                                                        BitmapUtils.decodeSampledFile(context, item.getLocal());

                                                                // An invalid bitmap ends the method without emitting
                                                                // anything, so the observer never sees it.
                                                                if (!BitmapUtils.isValidBitmap(bitmap)) {
                                                                    return;
                                                                }

                                                                // Writes the decoded bitmap back over the same path,
                                                                // replacing the downloaded file with this re-encoded
                                                                // copy.
                                                                BitmapSaver.saveBitmap(bitmap, local);
                                                                // Emitted only after the file is saved, so the
                                                                // observer's recycle cannot run before the write.
                                                                emitter.onNext(bitmap);
                                                            } catch (DbException e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    });
                                            // Tracked so onDestroyView disposes it.
                                            downloads.add(disposable);
                                            break;
                                        case "huazhonghua":
                                            disposable = com.zhouyou.http.EasyHttp.downLoad(url)
                                                    .savePath(context.getFilesDir().getAbsolutePath())
                                                    .saveName(item.getImageFullName())
                                                    .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                                        @Override
                                                        public void onStart() {

                                                        }

                                                        @Override
                                                        public void update(long totalSize,
                                                                      long downloadSize,
                                                                      boolean fromNetwork) {

                                                        }

                                                        @Override
                                                        public void onComplete(String local) {
                                                            // A saved path without a dot would make the
                                                            // unzip-folder computation in saveLocal fail, so
                                                            // such results are dropped without updating the
                                                            // record.
                                                            if (local == null || !local.contains(".")) {
                                                                return;
                                                            }
                                                            // Unzipping and the directory walk run through
                                                            // TaskRunner, not inside the download callback.
                                                            TaskRunner.execute(() -> saveLocal(item, local));
                                                        }

                                                        @Override
                                                        public void onError(ApiException e) {

                                                        }

                                                        private void saveLocal(ImageItem item, String local) {
                                                            try {
                                                                // The record is marked applied and saved before the
                                                                // archive is unpacked, so a failed unzip still
                                                                // leaves it marked as downloaded.
                                                                item.setLocal(local);
                                                                item.setOriginal(1);
                                                                item.setPos(-1);
                                                                item.setApply(true);

                                                                db.update(item, "pos", "local",
                                                                        "original",
                                                                        "isApply");

                                                                // The unzip folder is the downloaded path minus its
                                                                // extension, e.g. ".../huazhonghua_123.zip" extracts
                                                                // into ".../huazhonghua_123". Callers in onComplete() already
                                                                // require local to contain a ".", so lastIndexOf
                                                                // never returns -1 here.
                                                                String unzipLocal =
                                                                        item.getLocal()
                                                                                .substring(0,
                                                                                        item.getLocal()
                                                                                                .lastIndexOf("."));

                                                                // 初始化ZipFile对象
                                                                ZipFile zipFile = new ZipFile(local);
                                                                // Entry names inside the archive are read as GBK, so
                                                                // Chinese file names in the pack decode correctly.
                                                                zipFile.setFileNameCharset("gbk");

                                                                // 解压
                                                                checkZipEntries(zipFile, unzipLocal);
                                                                // Runs after checkZipEntries, so no entry is written
                                                                // outside unzipLocal; a rejected archive throws
                                                                // ZipException, which the catch below prints.
                                                                zipFile.extractAll(unzipLocal);

                                                                // 删除压缩文件
                                                                FileUtils.deleteRecursively(local);

                                                                // 判断父目录是否存在，以及是否是文件夹
                                                                File unzipLocalParent =
                                                                        new File(unzipLocal);
                                                                if (unzipLocalParent.exists()
                                                                        && unzipLocalParent.isDirectory()
                                                                        && unzipLocalParent.listFiles() != null
                                                                        && unzipLocalParent.listFiles().length >= 1) {
                                                                    File[] files
                                                                            = unzipLocalParent.listFiles();

                                                                    for (File file : files) {

                                                                        // Top-level entries that are files or empty folders
                                                                        // are skipped; only non-empty folders are searched.
                                                                        if (!(file.exists()
                                                                                && file.isDirectory()
                                                                                && file.listFiles() != null
                                                                                && file.listFiles().length >= 1)) {
                                                                            continue;
                                                                        }

                                                                        // 在子目录中查找XML文件
                                                                        File[] listFiles
                                                                                = file.listFiles();

                                                                        for (File listFile : listFiles) {
                                                                            if (listFile.exists()
                                                                                    && listFile.isDirectory()
                                                                                    && listFile.listFiles() != null
                                                                                    && listFile.listFiles().length >= 1) {
                                                                                // The test is on the full path, so any folder whose
                                                                                // absolute path contains "resource" matches, not
                                                                                // only one named exactly that.
                                                                                if (!TextUtils.isEmpty(listFile.getAbsolutePath())
                                                                                        && listFile.getAbsolutePath().contains("resource")) {
                                                                                    // 进入到resource文件夹
                                                                                    File[] files1 =
                                                                                            listFile.listFiles();
                                                                                    for (File file1 : files1) {
                                                                                        if (file1.exists()
                                                                                                && file1.isFile()
                                                                                                && !TextUtils.isEmpty(file1.getAbsolutePath())
                                                                                                && file1.getAbsolutePath().contains("make.xml")) {
                                                                                            // 保存xml的绝对路径
                                                                                            item.setXmlFullPath(file1.getAbsolutePath());
                                                                                            // Each matching file updates xmlFullPath at once; if
                                                                                            // several match, the last one found wins.
                                                                                            db.update(item, "xmlFullPath");
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                    }
                                                                }

                                                            } catch (DbException e) {
                                                                e.printStackTrace();
                                                            } catch (ZipException e) {
                                                                // Unzip errors are only printed; the record stays
                                                                // marked applied, with no xml path set.
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    });
                                            downloads.add(disposable);
                                            break;
                                        case "tihuanbeijing":
                                            // items is non-null only when the bean's own type is
                                            // tihuanbeijing; a stored record of this type under a
                                            // bean of another type would end the whole response
                                            // here.
                                            if (items == null) {
                                                return;
                                            }
                                            // Collected instead of downloaded; the downloads start
                                            // after all urls of this item have been looked at.
                                            items.add(item);
                                            break;
                                        case "font":
                                            disposable = com.zhouyou.http.EasyHttp.downLoad(url)
                                                    .savePath(context.getFilesDir().getAbsolutePath())
                                                    .saveName(item.getImageFullName())
                                                    .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                                        @Override
                                                        public void onStart() {

                                                        }

                                                        @Override
                                                        public void update(long totalSize,
                                                                      long downloadSize,
                                                                      boolean fromNetwork) {

                                                        }

                                                        @Override
                                                        public void onComplete(String local) {
                                                            // Fonts are only moved into the record; no decode or
                                                            // unzip step follows.
                                                            TaskRunner.execute(() -> saveLocal(item, local));
                                                        }

                                                        @Override
                                                        public void onError(ApiException e) {

                                                        }

                                                        private void saveLocal(ImageItem item, String local) {
                                                            try {
                                                                item.setPos(-1);
                                                                item.setLocal(local);
                                                                item.setOriginal(1);
                                                                item.setApply(true);
                                                                // Same four-column update as the other types, run
                                                                // through TaskRunner.
                                                                db.update(item, "pos", "local",
                                                                        "original",
                                                                        "isApply");
                                                            } catch (DbException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                            // Tracked so onDestroyView disposes it.
                                            downloads.add(disposable);
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }

                            }

                            // Only background-replacement items go on to the batch download; every
                            // other type is already handled in the url loop.
                            if (!type.equals("tihuanbeijing")) {
                                continue;
                            }

                            // Empty when every url was skipped, for example because each was
                            // already applied.
                            if (!ListUtils.isNotEmpty(items)) {
                                continue;
                            }

                            // 统一下载替换背景图素材
                            for (ImageItem imageItem : items) {
                                // Items without a url or a local file name cannot be downloaded
                                // and are skipped.
                                if (imageItem == null
                                        || TextUtils.isEmpty(imageItem.getImageUrl())
                                        || TextUtils.isEmpty(imageItem.getImageFullName())) {
                                    continue;
                                }
                                // Each collected item gets its own download into app files; the
                                // disposable field is overwritten on each pass, while downloads
                                // keeps all of them.
                                disposable = com.zhouyou.http.EasyHttp.downLoad(imageItem.getImageUrl())
                                        .savePath(context.getFilesDir().getAbsolutePath())
                                        .saveName(imageItem.getImageFullName())
                                        .execute(new com.zhouyou.http.callback.DownloadProgressCallBack<String>() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void update(long totalSize,
                                                          long downloadSize,
                                                          boolean fromNetwork) {

                                            }

                                            @Override
                                            public void onComplete(String local) {
                                                // Same decode-and-resave pipeline as the filter
                                                // case, run for the collected item.
                                                Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> saveDecoded(imageItem, local, context, emitter))
                                                        .compose(RxSchedulers.applySchedulers())
                                                        .subscribe(new SimpleObserver() {
                                                            @Override
                                                            public void onNext(Object o) {
                                                                showBitmap((Bitmap) o);
                                                            }

                                                            private void showBitmap(Bitmap bitmap) {
                                                                super.onNext(bitmap);
                                                                BitmapUtils.recycleBitmap(bitmap);
                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onError(ApiException e) {

                                            }

                                            private void saveDecoded(ImageItem item, String local,
                                                                     @NonNull Context context,
                                                                     ObservableEmitter emitter) throws Exception {

                                                try {
                                                    item.setPos(-1);
                                                    item.setLocal(local);
                                                    item.setOriginal(1);
                                                    item.setApply(true);

                                                    db.update(item, "pos", "local",
                                                            "original",
                                                            "isApply");

                                                    Bitmap bitmap =
                                                            BitmapUtils.decodeSampledFile(context, item.getLocal());

                                                    if (!BitmapUtils.isValidBitmap(bitmap)) {
                                                        return;
                                                    }

                                                    BitmapSaver.saveBitmap(bitmap, local);
                                                    emitter.onNext(bitmap);
                                                } catch (DbException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                // Added to downloads so each batch download is released in
                                // onDestroyView.
                                downloads.add(disposable);
                            }

                        }
                    }

                    private void saveItem(ImageItem item) {
                        try {
                            // saveOrUpdate stores a new record or replaces one with the same key;
                            // failures are only printed.
                            db.saveOrUpdate(item);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of any image request show the network-error toast; the rest of
                        // the chain keeps running.
                        Timber.d("getNetImageAppList_Source-onError>>>>>>>>>>%s", e.getMessage());
                        ToastUtil.showToastRes(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getNetImageAppList_Source-onComplete>>>>>>>>>>");
                    }
                });
    }

    /**
     * Loads the native ads configured for the home carousel and appends each one that loads as a
     * new banner page.
     */
    private void loadAdBanner() {
        // No configs means no ad request and the carousel keeps its two built-in pages.
        List<AdConfig2> ads = AdManager.getInstance().getAds("indexCarousel1_ad_native");

        if (ListUtils.isNotEmpty(ads)) {
            AdManager.getInstance().loadAds(context, ads,
                    new LoadCallback() {
                        @Override
                        public void onLoaded(Object ad, AdConfig2 config) {
                            // createAd builds the ad view; a null result adds neither a dot nor a
                            // page.
                            View adBanner = (View) AdManager.getInstance()
                                    .createAd(context, ad, config);

                            if (adBanner == null) {
                                return;
                            }

                            // The dot is added before the page so the indicator count stays equal
                            // to banners.size().
                            addIndicator();

                            // The ad view is placed inside the standard banner layout so it fills
                            // the same container as the image banners.
                            banners.add(wrapBannerView(adBanner));

                            if (bannerAdapter != null) {
                                // The adapter receives the updated list and is told to refresh so
                                // the new page becomes swipeable.
                                bannerAdapter.setViews(banners);
                                bannerAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onClosed() {

                        }
                    });
        }
    }

    /**
     * Inflates the shared banner layout and shows the given drawable in its image view; the view
     * is not attached to any parent.
     */
    private View createBannerView(@DrawableRes int drawable) {
        View view = View.inflate(context, R.layout.item_home_banner, null);
        AppCompatImageView imageView = view.findViewById(R.id.iv_banner_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(drawable);
        return view;
    }

    /**
     * Inflates the same banner layout as createBannerView but puts the ad view into its container;
     * the image view is left in its layout default state.
     */
    private View wrapBannerView(View adBanner) {
        View view = View.inflate(context, R.layout.item_home_banner, null);
        RelativeLayout nativeAdContainer = view.findViewById(R.id.rl_item_home_banner);

        nativeAdContainer.addView(adBanner);

        return view;
    }

    /**
     * A null bundle is ignored; otherwise the tab row is shown when "bundle_show_home_tab" is true
     * and removed from layout when it is false or absent.
     */
    private void showHomeTab(Bundle bundle) throws Exception {
        if (bundle != null) {
            // getBoolean returns false for a missing key, so an event without the flag hides the
            // tabs.
            boolean isVisible = bundle.getBoolean("bundle_show_home_tab");
            if (isVisible) {
                ViewUtils.makeVisible(tl);
            } else {
                ViewUtils.makeGone(tl);
            }
        }
    }

    /**
     * Adds one dot with the same size, margins and selector as the loop in loadData; it starts
     * unselected.
     */
    private void addIndicator() {
        // Create a view indicators for banner
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DimenUtil.getDimenOffset(context, R.dimen.x5),
                DimenUtil.getDimenOffset(context, R.dimen.x5));

        params.setMargins(DimenUtil.getDimenOffset(context, R.dimen.x4), 0,
                DimenUtil.getDimenOffset(context, R.dimen.x4), 0);

        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.selector_mall_indicators);
        llIndicators.addView(view);
    }

    /**
     * Rejects any archive entry whose resolved path would fall outside destDir, before anything is
     * extracted.
     */
    private static void checkZipEntries(ZipFile zipFile, String destDir) throws ZipException {
        try {
            // Canonical paths resolve "..", "." and symbolic links, so both sides are compared in
            // the same absolute form.
            String base = new File(destDir).getCanonicalPath();
            for (Object header : zipFile.getFileHeaders()) {
                String name = ((FileHeader) header).getFileName();
                String path = new File(destDir, name).getCanonicalPath();
                // The separator check stops sibling folders that share a prefix; e.g. with base
                // "/f/huazhonghua_1", "/f/huazhonghua_12/a" and "/f/a" (from "../a") are both
                // rejected, while "/f/huazhonghua_1/a" passes.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new ZipException("Entry is outside of the target dir: " + name);
                }
            }
        } catch (IOException e) {
            // An I/O failure while resolving paths is rethrown as ZipException, so the caller's
            // single ZipException catch handles it too.
            throw new ZipException(e);
        }
    }

    /**
     * Turns a category id into the type string used for file names, download routing and stored
     * records.
     */
    private String categoryToType(int categoryId) {
        String type = "";
        switch (categoryId) {
            case 1:
                type = "filter";
                break;
            case 2:
                type = "huazhonghua";
                break;
            case 3:
                type = "haibaomoban";
                break;
            case 4:
                type = "ronghe";
                break;
            case 5:
                type = "tihuanbeijing";
                break;
            case 6:
                type = "tiezhi";
                break;
            case 11:
                type = "xiangkuang";
                break;
            case 13:
                type = "font";
                break;
        }
        // Ids outside 1–6, 11 and 13 return "", which the url loop in loadImages treats as
        // unsupported.
        return type;
    }

}
