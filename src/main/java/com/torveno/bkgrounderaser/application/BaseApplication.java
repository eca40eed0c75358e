package com.torveno.bkgrounderaser.application;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.testin.analysis.data.TestinDataApi;
import cn.testin.analysis.data.TestinDataConfig;

import com.torveno.bkgrounderaser.crash.CrashHandler;
import com.torveno.bkgrounderaser.rx.AppSettings;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.NativeLibraryLoader;
import org.xutils.DbManager;
import org.xutils.x;
import timber.log.Timber;

/**
 * Application singleton; holds process-wide UI state and starts libraries in a fixed order, some
 * right away and some deferred on the main thread.
 */
public class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;
    /**
     * The user id from the server; reloaded from pref "userid" in onCreate.
     */
    private String searchText = "";
    /**
     * Entrance code before the gallery: 10001 cut-out entrance, 10002 photo-edit entrance.
     */
    private int editRequestCode;
    /**
     * Home child page ShareActivity's "continue" goes back to: 4000..4005.
     */
    private int homeChildPage;
    /**
     * What the gallery does with the picked photo: 3000 cut-out, 3001 photo edit, 3002 return
     * the path to the caller.
     */
    private int functionType;
    private int permissionRequestType;
    /**
     * Where the cut-out photo came from: 5000 works materials, 5001 gallery.
     */
    private int cutSource;
    private int cutoutMode;
    private int clickSource;
    private boolean loading;
    private boolean fusionFromHome;
    private String selectedTotalId;
    /**
     * -1 means nothing is selected; every other int field starts at 0.
     */
    private int selectedIndex = -1;
    /**
     * Where the add-background picture came from: "community", or "" for a work.
     */
    private String userToken;
    /**
     * Material picture chosen for the add-background screen; "" means it is taken from
     * selectedTotalId.
     */
    private String selectedPath;
    /**
     * The mall was opened from the cut-out / replace-background screen and returns its result.
     */
    private boolean fromCutout;
    /**
     * The mall was opened from a photo-edit tool and returns its result.
     */
    private boolean fromPhotoEdit;
    private boolean showAds = true;
    /**
     * True while no WorksActivity exists, so leaving a work's detail reopens the works screen.
     */
    private boolean openWorks = true;
    /**
     * The work's detail was reached from the works flow.
     */
    private boolean fromWorks;
    /**
     * Static, so it outlives any one instance; it is replaced each time initFirebase runs.
     */
    private static CompositeDisposable rxBus;
    private static AppSettings settings;

    private Handler handler = new Handler();
    private List<Activity> activities = new ArrayList<Activity>();
    private int lastPosition;
    /**
     * Page name used as the prefix of event labels.
     */
    private String pageName = "";
    private String subPage = "";

    private Map<String, Object> adCache = new HashMap<String, Object>();

    static {
        // Runs once when the class loads, before attachBaseContext or onCreate, so native code is
        // ready before any library setup.
        NativeLibraryLoader.load();
    }

    /**
     * Builds a new config on every call; x.getDb needs x.Ext.init to have run first, which
     * initFirebase does during onCreate.
     */
    public static DbManager getDatabase() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("CShareCamera.db")
                .setDbVersion(8);
        return x.getDb(daoConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call, because every initializer below passes instance.
        instance = this;
        // Runs first so x.Ext.init, the bus and the settings exist before anything else in
        // onCreate.
        initFirebase();
        // The server's user id is kept only in this pref, so without the reload every request
        // after a restart would carry an empty userid.
        searchText = PreferenceUtil.getString2("userid", "");
        initFresco();
        // Delayed 500 ms on the main looper so it does not add to cold-start time; code that uses
        // what it sets up must not run before then.
        handler.postDelayed(() -> initRxJava(), 500);
        // Runs after 2000 ms, so a crash in the first two seconds is not reported to CrashHandler
        // or Testin.
        handler.postDelayed(() -> initThirdParty(), 2000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install must run in attachBaseContext, before classes from secondary dex files
        // load.
        MultiDex.install(this);
    }

    private void initThirdParty() {
        initAdMob();
        initFacebookAds();
        com.zhouyou.http.EasyHttp.init(instance);
        CrashHandler.getInstance().init(instance);
        initTestin();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initRxJava() {
        Timber.plant(new Timber.DebugTree());
    }

    private void initAdMob() {
        MobileAds.initialize(instance, "YOUR_ADMOB_APP_ID");
    }

    private void initFacebookAds() {
        AudienceNetworkAds.initialize(instance);
    }

    private void initFresco() {
        Fresco.initialize(instance, ImageLoader.initFresco(instance));
    }

    private void initTestin() {
        TestinDataConfig dataConfig = new TestinDataConfig()
                .openShake(false)
                .collectCrash(true)
                .collectNDKCrash(true)
                .collectLogCat(false)
                .collectANR(true)
                .setScreenshot(true)
                .collectUserSteps(true);
        // The config turns on crash, native crash, ANR, screenshot and user-step collection, and
        // turns off shake and logcat collection.
        TestinDataApi.init(instance, "YOUR_TESTIN_APP_KEY", dataConfig);
    }

    private void initFirebase() {
        com.google.firebase.FirebaseApp.initializeApp(instance);
        x.Ext.init(instance);
        rxBus = new CompositeDisposable();
        // The null check keeps one AppSettings per process even if onCreate runs again, while the
        // bus is always replaced.
        if (settings == null) {
            settings = new AppSettings();
        }
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setEditRequestCode(int editRequestCode) {
        this.editRequestCode = editRequestCode;
    }

    public int getHomeChildPage() {
        return homeChildPage;
    }

    public void setHomeChildPage(int homeChildPage) {
        this.homeChildPage = homeChildPage;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getPermissionRequestType() {
        return permissionRequestType;
    }

    public void setPermissionRequestType(int permissionRequestType) {
        this.permissionRequestType = permissionRequestType;
    }

    public void setCutSource(int cutSource) {
        this.cutSource = cutSource;
    }

    public void setCutoutMode(int cutoutMode) {
        this.cutoutMode = cutoutMode;
    }

    public void setClickSource(int clickSource) {
        this.clickSource = clickSource;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFusionFromHome(boolean fusionFromHome) {
        this.fusionFromHome = fusionFromHome;
    }

    public String getSelectedTotalId() {
        return selectedTotalId;
    }

    public void setSelectedTotalId(String selectedTotalId) {
        this.selectedTotalId = selectedTotalId;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    public boolean isFromCutout() {
        return fromCutout;
    }

    public void setFromCutout(boolean fromCutout) {
        this.fromCutout = fromCutout;
    }

    public boolean isFromPhotoEdit() {
        return fromPhotoEdit;
    }

    public void setFromPhotoEdit(boolean fromPhotoEdit) {
        this.fromPhotoEdit = fromPhotoEdit;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean shouldOpenWorks() {
        return openWorks;
    }

    public void setOpenWorks(boolean openWorks) {
        this.openWorks = openWorks;
    }

    public boolean isFromWorks() {
        return fromWorks;
    }

    public void setFromWorks(boolean fromWorks) {
        this.fromWorks = fromWorks;
    }

    public CompositeDisposable getRxBus() {
        return rxBus;
    }

    /**
     * Null until onCreate has run.
     */
    public AppSettings getSettings() {
        return settings;
    }

    /**
     * Posts to the settings' tab-visibility stream; null until onCreate has run.
     */
    public AppSettings.HomeTabListener getHomeTabListener() {
        return settings.getHomeTabListener();
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSubPage(String subPage) {
        this.subPage = subPage;
    }

    /**
     * Returns the live map, not a copy; callers change shared state directly.
     */
    public Map<String, Object> getAdCache() {
        return adCache;
    }
}
