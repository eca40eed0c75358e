/*
 * Runs the app's home screen: it hosts the single home fragment, asks for storage permission,
 * binds the Play Store billing service and fetches the ad configuration. Back presses on the home
 * page never close it directly; a counter kept in preferences (sp_exit_count) decides whether a
 * back press shows the rating dialog, the share dialog or the exit dialog, and initData moves that
 * counter at each launch. The dialogs reuse views that are inflated once, and each show detaches
 * the view from its old parent first. Purchase queries and the free-count scan run on plain
 * threads and report only through PreferenceUtil.
 */
package com.torveno.bkgrounderaser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.adx.custom.utils.AppUtils;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.ad.AdConfig;
import com.torveno.bkgrounderaser.ad.AdManager;
import com.torveno.bkgrounderaser.ad.AdConfig2;
import com.torveno.bkgrounderaser.ad.LoadCallback;
import com.torveno.bkgrounderaser.adapter.gallery.GallerySharesAdapter;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.GalleryShares;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.analytics.BillingUtils;
import com.torveno.bkgrounderaser.fragment.HomeFragment;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.ShareUtil;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.UserRegistry;
import com.torveno.bkgrounderaser.util.LocaleHolder;
import com.torveno.bkgrounderaser.util.ConnectivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.MarketUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.view.MaxHeightLimitScrollView;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * 功能: 主页 <br/>
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cl_layout_loading)
    ConstraintLayout clLoading;
    @BindView(R.id.slv_layout_loading)
    SmileyLoadingView slvLoading;
    // 内容页面
    @BindView(R.id.fl_content_home)
    FrameLayout flHome;
    /**
     * Assigned in initData just before its switchPage(0) call; switchPage dereferences it, so no
     * page switch (including one from the home broadcast) may run before initData.
     */
    private FragmentManager fragmentManager;
    // 首页
    private HomeFragment homeFragment;
    // tab index
    private int pageIndex;
    // 支付
    private IInAppBillingService billingService;
    /**
     * Result of bindService in onCreate. When it is false, queryPurchases finds billingService
     * null and stops after one pass instead of retrying.
     */
    private boolean billingBound;
    // Dialog 和带布局的View
    private AlertDialog exitDialog;
    private AlertDialog permissionDialog;
    private AlertDialog scoreDialog;
    // Share
    private AlertDialog shareDialog;
    /**
     * The dialog content views (share, exit, score, permission) are inflated once and handed to a
     * new AlertDialog on every show, which is why each show method first removes the view from any
     * earlier parent.
     */
    private View shareView;
    private View exitView;
    /**
     * Starts gone in initExitDialog and becomes visible only when an exit-placement ad view is
     * built while the exit dialog is showing.
     */
    private MaxHeightLimitScrollView exitScrollView;
    private AppCompatTextView exitTextView;
    private View scoreView;
    /**
     * Selection state of these five stars is driven only by setScore; they stay null until
     * inflateDialogs has run on the main thread.
     */
    private AppCompatImageView star1;
    private AppCompatImageView star2;
    private AppCompatImageView star3;
    private AppCompatImageView star4;
    private AppCompatImageView star5;
    private View permissionView;
    private AppCompatTextView permissionMessage;
    private RecyclerView shareRecyclerView;
    /**
     * Built with null data in inflateDialogs; showShareDialog fills it each time, and
     * dismissShareDialog detaches it from the recycler again.
     */
    private GallerySharesAdapter shareAdapter;
    // Dialog 的父布局
    private ViewGroup dialogParent;
    /**
     * Filled by ShareUtil.loadShareTargets in initData, then passed by reference as the share and
     * sample sections of every share dialog.
     */
    private List<Share> shareItems = new ArrayList<>();
    private List<Share> sampleItems = new ArrayList<>();
    private String pageTitle = "";

    /**
     * Created in onCreate right before requestStoragePermission, which subscribes through it.
     */
    private RxPermissions permissionRequester;
    /**
     * Holds the subscription from the latest permission request; each tap on the permission
     * dialog's OK replaces it, and onDestroy disposes whichever one is current.
     */
    private Disposable permissionDisposable;
    private long startTime = 0;
    private final int maxFreeCount = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    AppUtils.showRate(this);

        initFresco();
        // Must exist before the next line, because requestStoragePermission uses it on Android M
        // and above.
        permissionRequester = new RxPermissions(this);
        requestStoragePermission();
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        //注册广播 start
        IntentFilter filter = new IntentFilter();
        // Three actions are registered here; homeReceiver acts on the home and show_home actions.
        filter.addAction("com.torveno.bkgrounderaser.home");
        filter.addAction("com.torveno.bkgrounderaser.show_help_dialog");
        filter.addAction("com.torveno.bkgrounderaser.show_home");
        // Paired with unregisterReceiver in cleanupOnDestroy; the receiver must stay registered
        // for the activity's whole lifetime.
        registerReceiver(homeReceiver, filter);
        //广播注册end
        // ==================后台服务支付 start
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Android requires service intents to be explicit, so the Play Store package is set on the
        // action intent before binding.
        serviceIntent.setPackage("com.android.vending");
        // bindService returns before the service connects; billingService is set later in
        // billingConnection, so the purchase query started from initData may first find it null
        // and retry.
        billingBound = bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
        // ==================后台服务支付 end
        initData();
        // 初始化Dialog
        initExitDialog();
        // Runs off the main thread through TaskRunner, as does the ad load below.
        TaskRunner.execute(()->navigateByLogin());

        // 加载广告
        TaskRunner.execute(this::loadAd);
    }

    private void navigateByLogin()
    {
        // An empty stored user id means this device has not been registered yet, so it registers;
        // otherwise it only reports the user as active.
        String userId = PreferenceUtil.getString2("userid", "");
        if (TextUtils.isEmpty(userId)) {
            UserRegistry.registerUser(HomeActivity.this);

        } else {
            UserRegistry.reportActiveUser(HomeActivity.this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the application's current page name to this screen's string; setUp clears it again
        // when the home page is switched to.
        application.setPageName("\u9996\u754c\u9762");
        Timber.d("ad test onresume");
        // 广告为空 重新加载广告
        if (AdManager.getInstance().getAdsByPlacement().size() == 0 && ConnectivityUtils.isNetworkConnected(activity)) {
            // loadAd only logs failures, so an empty ad cache after a failed or offline load in
            // onCreate is refilled here on a later resume, once a network is connected.
            TaskRunner.execute(this::loadAd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending permission result from reaching onPermissionResult after the
        // activity is gone.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }

        // Unregistering and unbinding belong on the main thread; the subscribeOn nearest the source
        // wins over the io one in applySchedulers.
        Observable.create(emitter -> cleanupOnDestroy(emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                    }
                });
    }

    /**
     * Undoes onCreate's registerReceiver and bindService, resets the held locale, then emits a
     * single true value.
     */
    private void cleanupOnDestroy(ObservableEmitter emitter) throws Exception {
        unregisterReceiver(homeReceiver);
        unbindService(billingConnection);
        LocaleHolder.resetLocale();
        emitter.onNext(true);

    }

    // 点击事件 start
    @Override
    public void onClick(View v) {

        // Every button in the share, exit, score and permission views registers this activity as
        // its listener, so all dialog taps arrive here by view id.
        switch (v.getId()) {
            case R.id.fl_close_layout_dialog_share:
                dismissShareDialog();
                break;
            case R.id.fl_no_layout_dialog_exit:
                dismissExitDialog();
                break;
            case R.id.fl_yes_layout_dialog_exit:
                dismissExitDialog();
                // Confirming exit only finishes the activity while the home page is selected.
                if (pageIndex == 0) {
                    // A count of 1 means the rating dialog was shown; moving it to 2 makes the
                    // next launch's first back press show the share dialog.
                    if (PreferenceUtil.getInt2("sp_exit_count", 0) == 1) {
                        PreferenceUtil.saveInt("sp_exit_count", 2);
                    }

                    // The flag defaults to true, so the first confirmed exit stamps sp_exit_time;
                    // it then stays false until initData finds the stamp older than seven days and
                    // sets it again.
                    if (PreferenceUtil.getBoolean2("sp_is_reset_exit_time", true)) {
                        PreferenceUtil.saveBoolean("sp_is_reset_exit_time", false);
                        PreferenceUtil.saveLong("sp_exit_time", System.currentTimeMillis());
                    }
                    ActivityUtils.finishActivityBackward(activity);
                }
                break;
            // The five stars map to score indexes 0 to 4, so tapping the third star calls
            // setScore(2).
            case R.id.iv_1_layout_dialog_score:
                setScore(0);
                break;
            case R.id.iv_2_layout_dialog_score:
                setScore(1);
                break;
            case R.id.iv_3_layout_dialog_score:
                setScore(2);
                break;
            case R.id.iv_4_layout_dialog_score:
                setScore(3);
                break;
            case R.id.iv_5_layout_dialog_score:
                setScore(4);
                break;
            // Dismisses first so the system permission prompt is not hidden behind a
            // non-cancelable dialog, then asks again.
            case R.id.tv_ok_layout_dialog_permission:
                dismissPermissionDialog();
                requestStoragePermission();
                break;
            default:
                break;
        }
    }
    // 点击事件 end

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // 判断Android版本是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BaseApplication.getInstance().setPermissionRequestType(1);

            // requestEach emits one Permission per requested name; with one name here,
            // onPermissionResult runs once per request.
            permissionDisposable = permissionRequester
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onPermissionResult);

        } else {
            // Below Android M storage permission is granted at install, so the log upload starts
            // straight away.
            TaskRunner.execute(()->initApiLegacy());
        }
    }



    /**
     * Three outcomes: granted uploads logs; denied with rationale shows the in-app explanation
     * dialog; denied with "don't ask again" sends the user to the app settings page.
     */
    private void onPermissionResult(Permission result) throws Exception {
        if (result.granted) {
            Timber.d("同意授权>>>");
            dismissPermissionDialog();
            TaskRunner.execute(()-> initApiAfterGrant());
        } else if (result.shouldShowRequestPermissionRationale) {
            Timber.d("拒绝授权>>>");
            // Only the first of the five format texts is filled here; the other four keep their
            // current values, empty unless set elsewhere.
            permissionText1 = getString(R.string.permission_storage);
            showPermissionDialog(permissionText1, permissionText2,
                    permissionText3, permissionText4, permissionText5);
        } else {
            Timber.d("拒绝授权>>>不再询问");
            // Once the system prompt can no longer be shown, the settings screen is the only way
            // left for the user to grant storage.
            dismissPermissionDialog();
            // 打开应用设置页
            showPermissionSettings();
        }
    }

    /**
     * Runs on a TaskRunner worker after the permission is granted on Android M and above.
     */
    private static void initApiAfterGrant()
    {
        ApiManager.getInstance().uploadLogs();
    }

    /**
     * Runs on a TaskRunner worker on versions below M; it makes the same upload call as
     * initApiAfterGrant.
     */
    private static void initApiLegacy()
    {
        ApiManager.getInstance().uploadLogs();
    }

    /**
     * 类型: 初始化 <br/>
     * 功能: 数据 <br/>
     */
    private void initData() {
        // Keeps the launch intent in the inherited intent field.
        intent = getIntent();
        fragmentManager = getSupportFragmentManager();

        // 初始化 谷歌支付
        // 判断谷歌服务可用
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
            initBilling();
        }
        // 初始化页面并显示
        switchPage(0);
        // These two cached directories under the app's files directory are deleted at every launch
        // if present.
        if (FileUtils.isFileExists(getFilesDir().getAbsolutePath() + "/" + "communitylist")) {
            FileUtils.deleteRecursively(getFilesDir().getAbsolutePath() + "/" + "communitylist");
        }
        if (FileUtils.isFileExists(getFilesDir().getAbsolutePath() + "/" + "titles")) {
            FileUtils.deleteRecursively(getFilesDir().getAbsolutePath() + "/" + "titles");
        }
        // 判断退出次数
        if (PreferenceUtil.getInt2("sp_exit_count", 0) == 1) {
            // Same promotion as on a confirmed exit: a session that ended after the rating dialog
            // (count 1) is treated as count 2 from now on.
            PreferenceUtil.saveInt("sp_exit_count", 2);
        }
        //当前时间-参考的时间>七天
        if (System.currentTimeMillis() - PreferenceUtil.getLong2("sp_exit_time", 0) > 604800000L
                && PreferenceUtil.getInt2("sp_exit_count", 0) > 2) {
            // 是否重置退出时间 (计算7天)
            PreferenceUtil.saveBoolean("sp_is_reset_exit_time", true);
            // 604800000 ms is 7 × 24 × 3600 × 1000, seven days. Example: count 3 with an exit
            // stamped eight days ago sets the reset flag and drops the count to 2, so the next
            // back press shows the share dialog again and the next confirmed exit restamps the
            // time.
            PreferenceUtil.saveInt("sp_exit_count", 2);
        }
        PreferenceUtil.saveBoolean("sp_show_interstitial", true);
        // Fills the two share lists once per activity; the share dialog reads them later without
        // reloading.
        ShareUtil.loadShareTargets(shareItems, sampleItems);
    }

    // Dialog start

    /**
     * 类型: 初始化 <br/>
     * 功能: 在主线程初始化Dialog <br/>
     */
    private void initExitDialog() {
        // The inflater is taken here and shared by the main-thread inflation of the other dialogs
        // and the exit view below.
        LayoutInflater inflater = getLayoutInflater();
        // The dialogs' views are built on the main thread; the subscribeOn nearest the source wins
        // over the io one in applySchedulers.
        Observable.create(emitter -> inflateDialogs(inflater, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver());

        // 点击Exit
        exitView = inflater.inflate(R.layout.layout_dialog_exit,
                (ViewGroup) findViewById(R.id.cl_layout_dialog_exit));
        exitScrollView = exitView.findViewById(R.id.sv_layout_dialog_exit);
        exitTextView = exitView.findViewById(R.id.tv_exit_layout_dialog_exit);
        // Hidden until loadExitAd places an ad view in it.
        ViewUtils.makeGone(exitScrollView);
        exitView.findViewById(R.id.fl_no_layout_dialog_exit).setOnClickListener(this);
        exitView.findViewById(R.id.fl_yes_layout_dialog_exit).setOnClickListener(this);
        // 移除父布局
        dialogParent = (ViewGroup) exitView.getParent();
        // The inflated view may already sit in a parent; it is detached so showExitDialog can give
        // it to a dialog.
        if (dialogParent != null) {
            dialogParent.removeView(exitView);
        }

    }

    /**
     * Builds the score, share and permission views; the emitter is never signalled, so the
     * subscriber receives no values. Until this has run, the views it assigns are still null,
     * which the show methods allow for with their null checks.
     */
    private void inflateDialogs(LayoutInflater inflater, ObservableEmitter emitter) throws Exception {

        // 初始化 Set Score Dialog
        scoreView = inflater.inflate(R.layout.layout_dialog_score,
                (ViewGroup) findViewById(R.id.cl_layout_dialog_score));
        // These ids double as onClick cases, so each star's tap reaches setScore with its own
        // index.
        star1 = scoreView.findViewById(R.id.iv_1_layout_dialog_score);
        star2 = scoreView.findViewById(R.id.iv_2_layout_dialog_score);
        star3 = scoreView.findViewById(R.id.iv_3_layout_dialog_score);
        star4 = scoreView.findViewById(R.id.iv_4_layout_dialog_score);
        star5 = scoreView.findViewById(R.id.iv_5_layout_dialog_score);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        // 移除父布局
        dialogParent = (ViewGroup) scoreView.getParent();
        // Detached here so showScoreDialog can set it as dialog content without it having two
        // parents.
        if (dialogParent != null) {
            dialogParent.removeView(scoreView);
        }
        // 初始化 Share Dialog
        shareView = inflater.inflate(R.layout.layout_dialog_share,
                (ViewGroup) activity.findViewById(R.id.cl_layout_dialog_share));
        // The close button is made visible and routed to onClick, where it calls
        // dismissShareDialog.
        ViewUtils.makeVisible(shareView.findViewById(R.id.fl_close_layout_dialog_share));
        shareView.findViewById(R.id.fl_close_layout_dialog_share).setOnClickListener(this);
        shareRecyclerView = shareView.findViewById(R.id.rv_layout_dialog_share);
        // Lays out the share sections in a single vertical, non-reversed list.
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false), shareRecyclerView);
        // Created with no data; showShareDialog supplies images, sections and a hide callback on
        // every show.
        shareAdapter = new GallerySharesAdapter(null, activity, "",
                null, false, true);
        shareRecyclerView.setAdapter(shareAdapter);
        // 移除父布局
        dialogParent = (ViewGroup) shareView.getParent();
        if (dialogParent != null) {
            dialogParent.removeView(shareView);
        }
        // 初始化 Permission Dialog
        permissionView = inflater.inflate(R.layout.layout_dialog_permission,
                (ViewGroup) findViewById(R.id.cl_layout_dialog_permission));
        // Its text is set by showPermissionDialog from the permission_dialog_message format.
        permissionMessage = permissionView.findViewById(R.id.tv_msg_layout_dialog_permission);
        permissionView.findViewById(R.id.tv_ok_layout_dialog_permission).setOnClickListener(this);
        // 移除父布局
        dialogParent = (ViewGroup) permissionView.getParent();
        if (dialogParent != null) {
            dialogParent.removeView(permissionView);
        }
    }
    // Dialog end

    /**
     * 类型: 切换页面 <br/>
     */

    public void switchPage(int index) {
        // Each switch is one transaction: hide what is shown, then show or add the requested page,
        // then commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first keeps at most one page fragment visible in fl_content_home.
        hideFragment(transaction);
        pageIndex = index;
        switch (index) {
            case 0:
                // Clears the application's page names before the home page is shown.
                this.setUp();
                // The fragment is added with its tag only once; later switches show the same
                // instance instead of adding another.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content_home,
                            homeFragment, getFragmentTag(index));
                } else {
                    transaction.show(homeFragment);
                }
                break;
            default:
                break;
        }
        // For any index other than 0 only the hide is committed, so no page remains visible.
        transaction.commit();
    }


    private void hideFragment(@NonNull FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
    }

    /**
     * 功能: 获取FragmentTag <br/>
     */
    private String getFragmentTag(int index) {
        // Returns HomeFragment.TAG for index 0 and null for any other index.
        switch (index) {
            case 0:
                return HomeFragment.TAG;
            default:
                return null;
        }
    }

    /**
     * 功能: 按键事件 <br/>
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 首页按返回键
        if (pageIndex == 0 && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit flow by stored count: 0 bumps to 1 and shows the rating dialog; 1 shows the
            // exit prompt; 2 bumps to 3 and shows the share dialog; any other value shows the exit
            // prompt. Example: a new install goes rating, then exit prompt; confirming moves the
            // count to 2, so the next launch shows sharing first.
            switch (PreferenceUtil.getInt2("sp_exit_count", 0)) {
                // 第一次退出
                case 0:
                    // Re-reads the count before adding one, so the stored value goes from 0 to 1.
                    PreferenceUtil.saveInt("sp_exit_count", PreferenceUtil.getInt2("sp_exit_count", 0) + 1);
                    showScoreDialog();
                    break;
                // 第二次退出
                case 1:
                    showExitPrompt();
                    break;
                // 第三次退出
                case 2:
                    // 次数自增
                    PreferenceUtil.saveInt("sp_exit_count", PreferenceUtil.getInt2("sp_exit_count", 0) + 1);
                    // The share dialog is given a single GalleryImage whose name carries the
                    // share-text string.
                    List<GalleryImage> images = new ArrayList<>();
                    GalleryImage image = new GalleryImage();
                    image.setName(getString(R.string.setting_share_content));
                    images.add(image);
                    showShareDialog(images);
                    break;
                // 第N次退出
                default:
                    // Covers every count from 3 upward, so after the share dialog each back press
                    // on home shows the exit prompt.
                    showExitPrompt();
                    break;
            }
            // The back key is consumed on the home page, so the activity can only be left from
            // there through the exit dialog's yes button.
            return true;
        }
        // Other keys, and back on any other page, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能: 退出提示 <br/>
     */
    private void showExitPrompt() {
        // The ad load starts before the dialog is shown; its callback only inserts a view while
        // the exit dialog is showing.
        loadExitAd();
        showExitDialog(getString(R.string.dialog_1));
    }

    /**
     * 功能: onActivityResult <br/>
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 1003 are read as purchases; the settings
        // screen's 1999 and others reach only the superclass.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            handlePurchaseResult(data);
        }
    }

    // 统计 start

    public void setUp() {
        // Empties the application's page and sub-page names, then calls System.gc, which the VM
        // treats only as a request.
        application.setPageName("");
        application.setSubPage("");
        System.gc();
    }
    // 统计 end

    // 支付 start

    /**
     * 功能: 初始化谷歌支付 <br/>
     */
    private void initBilling() {
        // Both product ids are queried off the main thread; each result is stored in preferences
        // under the id itself.
        final ArrayList<String> skuList = new ArrayList<>();
        skuList.add("semi_finished_products");
        skuList.add("watermark_payment");
        new Thread(() -> queryPurchases(skuList)).start();
    }

    /**
     * 功能: 查询支付 <br/>
     */
    private void queryPurchases(final ArrayList skuList) {
        // billingService is null until billingConnection reports a connection.
        if (billingService != null) {
            // Empty ids are skipped, so no preference is written for them.
            for (final String skuName : (ArrayList<String>) skuList) {
                if (TextUtils.isEmpty(skuName)) {
                    continue;
                }
                // The stored boolean uses the product id as its key, the same key
                // handlePurchaseResult writes after a successful purchase.
                boolean isPurchased = BillingUtils.isPurchased(this, billingService, skuName);
                PreferenceUtil.saveBoolean(skuName, isPurchased);
                // Only an unpurchased semi_finished_products triggers the free-count scan of local
                // images.
                if (skuName.equals("semi_finished_products") && !isPurchased) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The MediaStore scan of external images is only started on M and above if
                        // storage is already granted; otherwise no count is written.
                        if (hasPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            loadLocalImages();
                        }
                    } else {
                        loadLocalImages();
                    }
                }
            }
        } else if (billingBound) {
            // 如果没连上重连 (a store that refused the bind never connects)
            try {
                // Waits 500 ms, then initBilling starts a fresh thread that queries again; this
                // repeats until the service connects.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            initBilling();
        }
    }


    /**
     * Reads the purchase JSON from the result extras; missing data, an empty payload, a non-zero
     * state or unparsable JSON all end in the pay_fail toast.
     */
    private void handlePurchaseResult(Intent data) {
        if (data != null) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (TextUtils.isEmpty(purchaseData)) {
                // 购买失败
                ToastUtil.showLongToastRes(R.string.pay_fail);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(purchaseData);
                // 商品ID
                String productId = jsonObject.getString("productId");
                // getString throws JSONException when a key is missing, which lands in the catch
                // below.
                String developerPayload = jsonObject.getString("developerPayload");
                // 0=购买成功
                int purchaseState = jsonObject.getInt("purchaseState");
                if (purchaseState == 0) {
                    ToastUtil.showLongToastRes(R.string.pay_ok);
                    // Only semi_finished_products is recorded as purchased here; any other product
                    // id gets the success toast with no stored flag.
                    switch (productId) {
                        case "semi_finished_products":
                            PreferenceUtil.saveBoolean("semi_finished_products", true);
                            break;
                    }
                } else {
                    ToastUtil.showLongToastRes(R.string.pay_fail);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing field is reported as a failed payment.
                e.printStackTrace();
                ToastUtil.showLongToastRes(R.string.pay_fail);
            }

        } else {
            ToastUtil.showLongToastRes(R.string.pay_fail);
        }
    }
    // 支付 end

    /**
     * 类型: 内容提供者 <br/>
     * 功能: 本地图片 <br/>
     */
    private void loadLocalImages() {
        // The resolver and query arguments are prepared here and handed to a new thread, which
        // runs the query off the calling thread.
        final ContentResolver cr = context.getContentResolver();
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The order matters: countFreeImages refers to columns by index, 0 as the file path, 2 as
        // date added, 3 as MIME type and 4 as size.
        final String[] projection = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media._ID};

        // 开启线程计算免费数
        new Thread(() -> countFreeImages(cr, uri, projection)).start();
    }

    /**
     * Counts media files whose path contains AutoCut/Materials and stores how many free uses
     * remain out of three.
     */
    private void countFreeImages(ContentResolver cr, Uri uri, String[] projection) {
        Cursor cursor = null;
        try {
            // The selection is built from the size and MIME-type columns, and rows are ordered by
            // date added, oldest first.
            cursor = cr.query(uri, projection,
                    projection[4] + ">0 and " +
                            projection[3] + "='image/webp' or " +
                            projection[3] + "='image/jpeg' or " +
                            projection[3] + "='image/png' or " +
                            projection[3] + "='image/bmp' or " +
                            projection[3] + "='image/jpg' or " +
                            projection[3] + "='image/gif' or " +
                            projection[3] + "='image/tif' or " +
                            projection[3] + "='image/tiff'",
                    null, projection[2] + " ASC");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed or null query returns without writing, leaving any earlier
        // semi_finished_free_count in place.
        if (cursor == null) {
            return;
        }

        int paths = 0;
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(projection[0]));
            // Rows with an empty path are not counted.
            if (!TextUtils.isEmpty(path) && path.contains("AutoCut/Materials")) {
                paths++;
            }
        }
        // Example: two matching files give 3 - 2 = 1, and with the sample still present the next
        // step lowers it to 0.
        int count = 3 - paths;
        // img_sample_0 counts as one use until its name appears in the deleted-samples preference.
        boolean deleteSpl = PreferenceUtil.getString2("sp_deleted_samples", "").contains("img_sample_0");

        if (!deleteSpl) {
            count--;
        }
        // Clamped at zero, so five matching files store 0 rather than -2.
        PreferenceUtil.saveInt("semi_finished_free_count", count > 0 ? count : 0);
        cursor.close();
    }

    // Dialog início

    /**
     * 类型: 工具方法 <br/>
     * 功能: 显示Score Dialog <br/>
     */
    private void showScoreDialog() {
        // scoreView is null until inflateDialogs has run; otherwise it is detached from the
        // previous dialog before reuse.
        if (scoreView != null) {
            dialogParent = (ViewGroup) scoreView.getParent();
            if (dialogParent != null) {
                dialogParent.removeView(scoreView);
            }
        }
        // A new dialog is built on every show around the same view, and scoreDialog keeps only the
        // latest one.
        scoreDialog = new AlertDialog.Builder(context).create();
        scoreDialog.setView(scoreView);
        // Touching outside closes it, so the user can skip rating.
        scoreDialog.setCanceledOnTouchOutside(true);
        scoreDialog.show();
        if (scoreDialog.getWindow() != null) {
            Window window = scoreDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // -1 即MATCH_PARENT
            window.setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Clears all stars so a rating from an earlier show is not displayed again.
        setScore(-1);
    }

    /**
     * 功能: 关闭Score Dialog<br/>
     */
    private void dismissScoreDialog() {
        // Safe to call before any score dialog exists; it only closes the latest one.
        if (scoreDialog != null) {
            scoreDialog.dismiss();
        }
    }

    /**
     * 功能: 设置星级<br/>
     */
    private void setScore(final int score) {
        // Index n selects stars 1 through n+1. Indexes 0 to 3 close the dialog 200 ms later; index
        // 4 opens the store page 200 ms later; any other value, such as -1, clears all stars.
        switch (score) {
            case 0:
                star1.setSelected(true);
                star2.setSelected(false);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                // dealy 200ms
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            case 1:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            case 2:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(false);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            case 3:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(true);
                star5.setSelected(false);
                handler.postDelayed(() -> dismissScoreDialog(), 200);
                break;
            case 4:
                star1.setSelected(true);
                star2.setSelected(true);
                star3.setSelected(true);
                star4.setSelected(true);
                star5.setSelected(true);
                // Only a five-star tap leads to the store, through rateApp after the delay.
                handler.postDelayed(() -> rateApp(), 200);
                break;
            default:
                // Reached with -1 from showScoreDialog to reset the stars.
                star1.setSelected(false);
                star2.setSelected(false);
                star3.setSelected(false);
                star4.setSelected(false);
                star5.setSelected(false);
                break;
        }
    }

    /**
     * 功能: 打开应用商店页面<br/>
     */
    private void rateApp() {
        // Closes the rating dialog before opening the store listing for this package.
        dismissScoreDialog();
        MarketUtils.openGooglePlay(context, context.getPackageName());
    }


    /**
     * 功能: 显示Share Dialog<br/>
     */
    private void showShareDialog(List<GalleryImage> images) {
        // shareView is null until inflateDialogs has run; otherwise it is detached from its
        // previous dialog before reuse.
        if (shareView != null) {
            dialogParent = (ViewGroup) shareView.getParent();
            if (dialogParent != null) {
                dialogParent.removeView(shareView);
            }
        }
        // A fresh dialog is created on every show and shareDialog keeps only the latest one.
        shareDialog = new AlertDialog.Builder(context).create();
        shareDialog.setView(shareView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        if (shareDialog.getWindow() != null) {
            Window window = shareDialog.getWindow();
            // Anchored to the bottom and sized from the two ScreenUtils.getScreenSize values.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ScreenUtils.getScreenSize(context, true),
                    ScreenUtils.getScreenSize(context, false));
        }

        // 配置数据
        GalleryShares gsHeaderShares = new GalleryShares();
        // The list has three entries: one carrying type 1 with no title or shares, then the share
        // targets and the samples, both type 2.
        gsHeaderShares.setType(1);

        GalleryShares gsShares = new GalleryShares();
        gsShares.setTitle(getString(R.string.gallery_5));
        // The same lists filled in initData are passed in, so any changes to them show on the next
        // open.
        gsShares.setShares(shareItems);
        gsShares.setType(2);

        GalleryShares gsSamples = new GalleryShares();
        gsSamples.setTitle(getString(R.string.gallery_6));
        gsSamples.setShares(sampleItems);
        gsSamples.setType(2);

        List<GalleryShares> items = new ArrayList<>();
        items.add(gsHeaderShares);
        items.add(gsShares);
        items.add(gsSamples);

        if (ListUtils.isNotEmpty(items)) {
            // dismissShareDialog clears the recycler's adapter, so it is set again before new data
            // is given.
            shareRecyclerView.setAdapter(shareAdapter);
            shareAdapter.setImages(images);
            shareAdapter.setNewData(items);
            // Lets the adapter close this dialog itself through dismissShareDialog.
            shareAdapter.setHideCallback(() -> dismissShareDialog());
            shareRecyclerView.setPadding(0, 0, 0,
                    DimenUtil.getDimenOffset(context, R.dimen.y15));
            // Scrolls back to the top so each show starts from the first section.
            shareRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 功能: 关闭Share Dialog<br/>
     */
    private void dismissShareDialog() {
        // Detaching the adapter on dismiss is undone by showShareDialog on the next show.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareRecyclerView.setAdapter(null);
        }
    }

    /**
     * 功能: 显示弹出层<br/>
     */
    private void showExitDialog(String message) {
        // The exit view is detached from its previous dialog before reuse.
        if (exitView != null) {
            dialogParent = (ViewGroup) exitView.getParent();
            if (dialogParent != null) {
                dialogParent.removeView(exitView);
            }
        }

        // A new non-cancelable dialog on every show, so back and outside touches do nothing; only
        // the no and yes buttons close it.
        exitDialog = new AlertDialog.Builder(context).create();
        exitDialog.setView(exitView);
        exitDialog.setCancelable(false);
        exitDialog.show();
        if (exitDialog.getWindow() != null) {
            Window window = exitDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // -1 即MATCH_PARENT
            window.setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The message is set after show, on the text view inside the reused exit view.
        exitTextView.setText(message);
    }

    /**
     * 功能: 关闭弹出层<br/>
     */
    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Returns false on the first non-empty name that is not granted; empty names are skipped, and
     * no arguments gives true. Checks use the application context.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && ContextCompat.
                    checkSelfPermission(BaseApplication.getInstance(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's details screen in system settings after a toast; its result returns with
     * request code 1999, which onActivityResult does not act on.
     */
    public void showPermissionSettings() {
        ToastUtil.showLongToastRes(R.string.permission_settings);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1999);

    }

    /**
     * These five texts fill the permission message's format arguments; onPermissionResult sets the
     * first, and dismissPermissionDialog resets all five.
     */
    private String permissionText1 = "";
    private String permissionText2 = "";
    private String permissionText3 = "";
    private String permissionText4 = "";
    private String permissionText5 = "";

    /**
     * permissionView is detached from any previous dialog, shown in a new non-cancelable dialog,
     * and its message is filled from the five texts.
     */
    public void showPermissionDialog(String t1, String t2, String t3, String t4, String t5) {

        if (permissionView != null) {
            dialogParent = (ViewGroup) permissionView.getParent();
            if (dialogParent != null) {
                dialogParent.removeView(permissionView);
            }
        }
        // 显示 授权框
        permissionDialog = new AlertDialog.Builder(context).create();
        permissionDialog.setView(permissionView);
        // Non-cancelable, so the only way out is the OK button, which asks for the permission
        // again.
        permissionDialog.setCancelable(false);
        permissionDialog.show();
        if (permissionDialog.getWindow() != null) {
            Window window = permissionDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the first getScreenSize value minus 30 dp, height wraps the content.
            window.setLayout((ScreenUtils.getScreenSize(context, true)
                    - ScreenUtils.dp2px(context, 30)), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // The five arguments go into permission_dialog_message in order; String.format ignores
        // arguments the format does not use.
        permissionMessage.setText(String.format(
                getString(R.string.permission_dialog_message),
                t1, t2, t3, t4, t5));
    }

    /**
     * 功能: 关闭提示框<br/>
     */
    public void dismissPermissionDialog() {
        // The texts are reset only when a dialog has been created, so a dismiss before any show
        // leaves them untouched.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionText1 = "";
            permissionText2 = "";
            permissionText3 = "";
            permissionText4 = "";
            permissionText5 = "";
        }
    }
    /**
     * 类型: 广播 <br/>
     * 功能: 处理广播消息 <br/>
     * */
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.torveno.bkgrounderaser.home":
                        // Re-shows the home page through the usual hide, show or add transaction.
                        switchPage(0);
                        break;
                    case "com.torveno.bkgrounderaser.show_home":
                        // Makes the fragment container visible.
                        ViewUtils.makeVisible(flHome);
                        break;
                }
            }
        }
    };

    /**
     * 类型: 服务连接 <br/>
     * 功能: 连接结果 <br/>
     * */
    ServiceConnection billingConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect, so queryPurchases treats the service as not connected again.
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the billing interface that BillingUtils.isPurchased
            // calls.
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Fetches the ad configuration with the common request parameters and stores the returned data
     * in AdManager; failures are only logged.
     */
    public void loadAd() {
        ApiManager.logRequest("appCameraApi/Adconfiguration?");

        HashMap<String, String> param = new HashMap<>();
        // Fills param with the common parameters that ApiManager attaches to its requests before
        // the call.
        ApiManager.addCommonParams(param);

        ApiManager.getInstance().getApiService().fetchAdConfig(param)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable b) {

                    }

                    @Override
                    public void onNext(Object baseResponse) {
                        // Each emitted value is cast to AdConfig.
                        handleAdConfig((AdConfig) baseResponse);
                    }

                    public void handleAdConfig(final AdConfig baseResponse) {
                        AdConfig response = baseResponse;
                        Timber.d("getAd-onNext>>>>>>>>>>");

                        // A null response or null data leaves AdManager unchanged, so onResume may
                        // try again.
                        if (response != null && response.getData() != null) {
                            AdManager.getInstance().populateAds(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the next onResume reloads if AdManager still has
                        // no ads.
                        Timber.d("getAd-onError>>>>>>>>>>%s",e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("getAd-onComplete>>>>>>>>>>");
                    }
                });
    }


    /**
     * Looks up the exit-placement ads in AdManager; when there are none, the exit dialog shows
     * without an ad.
     */
    private void loadExitAd() {
        List<AdConfig2> ads = AdManager.getInstance()
                .getAds("exitapp_ad_native");
        if (ListUtils.isNotEmpty(ads)) {
            AdManager.getInstance().loadAds(context, ads, new LoadCallback() {
                @Override
                public void onLoaded(Object ad, AdConfig2 des) {
                    // An ad that loads after the exit dialog was closed, or before it was shown,
                    // is dropped.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        View adView = (View) AdManager.getInstance().createAd(context, ad, des);
                        // The dialog is checked again after createAd, so the view is only added
                        // while it is still showing.
                        if (adView != null && exitDialog != null && exitDialog.isShowing()) {
                            ViewUtils.makeVisible(exitScrollView);
                            // Clears the scroll view before adding, so it holds only the newest ad
                            // view.
                            exitScrollView.removeAllViews();
                            exitScrollView.addView(adView);
                        }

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
}
