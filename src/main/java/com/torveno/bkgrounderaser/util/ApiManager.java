/*
 * Builds the Retrofit CameraApi used for the app's HTTP calls, and supplies a shared set of
 * request fields and a throttled crash-log upload. getInstance compares the held instance's URL
 * with Constants.baseUrl, so code that keeps a CameraApi from an earlier instance goes on using
 * the old address. addCommonParams, logRequest and uploadLogs all send the same eight fields,
 * taken from Constants, UserRegistry, DeviceInfo and the application's search text. uploadLogs
 * reads its last-success time from PreferenceUtil and writes it back only after the server has
 * answered.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.torveno.bkgrounderaser.api.CameraApi;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.UploadBean;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.network.CacheInterceptor;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.google.gson.GsonBuilder;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Eagerly created singleton that holds the only Retrofit service instance. It is built again when
 * Constants.baseUrl has changed since (see Constants.initUrls), so a new server address takes
 * effect.
 */
public class ApiManager {
    public static String text;

    /**
     * The subject id of the latest item-list request, noted by the screens that ask for one.
     */
    public static String logTag;

    private static ApiManager instance;

    static {
        // Runs when the class loads, so getInstance can read instance.baseUrl without a null
        // check. The constructor calls BaseApplication.getInstance(), so the application object
        // must already exist the first time ApiManager is touched.
        ApiManager apiManager;
        apiManager = new ApiManager();
        instance = apiManager;
    }

    public static ApiManager getInstance() {
        // The check is plain string equality. Any difference, even a trailing slash, builds a new
        // client, cache and service.
        if (!instance.baseUrl.equals(Constants.baseUrl)) {
            instance = new ApiManager();
        }
        return instance;
    }

    private CameraApi apiService;

    private String baseUrl;

    private static File getHttpCacheDir(Context context) {
        // Uses the external cache directory while shared storage is mounted, and the internal
        // cache directory otherwise. Both cases use an "http" subfolder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new File(context.getExternalCacheDir(), "http");
        }
        return new File(context.getCacheDir(), "http");
    }

    private ApiManager() {
        GsonBuilder builder = new GsonBuilder();

        // Gson reads and writes only fields marked @Expose. Response fields without it keep their
        // default values.
        builder.excludeFieldsWithoutExposeAnnotation();

        GsonConverterFactory factory = GsonConverterFactory.create(builder.create());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(ApiManager::ignoreLog);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The cache limit is 20 * 1024 * 1024 = 20,971,520 bytes. The connect timeout is 15
        // seconds and the read timeout is 20 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(new Cache(getHttpCacheDir(BaseApplication.getInstance()), 20 * 1024 * 1024))
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addInterceptor(new CacheInterceptor(BaseApplication.getInstance()))
                .build();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // newBuilder keeps the cache, the timeouts and CacheInterceptor, and adds the logging
        // interceptor after it. The logging interceptor therefore runs inside CacheInterceptor in
        // the application interceptor chain.
        OkHttpClient client = okHttpClient.newBuilder().addInterceptor(logging)
                .build();
        // Recorded so getInstance can spot a later change. Retrofit rejects a base URL whose path
        // does not end in "/".
        baseUrl = Constants.baseUrl;
        Retrofit restAdapter = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(factory).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        apiService = restAdapter.create(CameraApi.class);
    }

    /**
     * Receives each line the logging interceptor produces and drops it.
     */
    private static void ignoreLog(String message) {
    }

    public CameraApi getApiService() {
        return apiService;
    }

    /**
     * A null map is ignored. put replaces any entry the caller already had under one of these
     * eight keys. vercode is turned into a String by concatenation.
     */
    public static void addCommonParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        params.put("ADsupport", Constants.cdnUrl);
        params.put("appType", "11");
        params.put("batchId", UserRegistry.getChannel());
        params.put("country", DeviceInfo.getLocale());
        params.put("language", DeviceInfo.getLanguage());
        params.put("pver", DeviceInfo.getOsVersion());
        params.put("userid", BaseApplication.getInstance().getSearchText());
        params.put("vercode", "" + DeviceInfo.getVersionCode());
    }

    /**
     * Only writes a debug line and sends nothing. apiFunc goes right after the base URL and is
     * followed by "&", so it is expected to hold the path plus the opening of its query.
     */
    public static void logRequest(String apiFunc) {
        if (TextUtils.isEmpty(apiFunc)) {
            return;
        }
        Timber.d("接口[" + Constants.baseUrl + apiFunc + "&ADsupport=" + Constants.cdnUrl +
                "&appType=11" +
                "&batchId=" + UserRegistry.getChannel() +
                "&country=" + DeviceInfo.getLocale() +
                "&language=" + DeviceInfo.getLanguage() +
                "&pver=" + DeviceInfo.getOsVersion() +
                "&userid=" + BaseApplication.getInstance().getSearchText() +
                "&vercode=" + DeviceInfo.getVersionCode() +
                "]");
    }

    public void uploadLogs() {
        // With the default of 0, the first call measures from the epoch and always passes the time
        // check.
        long lastPushTime = PreferenceUtil.getLong2("LastPushLogTime", 0L);
        long intervalForPush = System.currentTimeMillis() - lastPushTime;
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int. The numbered log markers
        // 2, 3 and 4 show which check stopped the upload.
        if (intervalForPush < (3 * 24 * 60 * 60 * 1000)) { // 三天以内上报过了，不再上报
            Timber.d("异常捕获上传未开始>>>2");
            return;
        }
        File crashFile = new File(Constants.crashDir);
        if (!crashFile.exists()) {
            Timber.d("异常捕获上传未开始>>>3");
            return;
        }
        File[] crashFileList = crashFile.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read. Both cases are
        // treated as having nothing to send.
        if (crashFileList == null || crashFileList.length <= 0) {
            Timber.d("异常捕获上传未开始>>>4");
            return;
        }
        List<MultipartBody.Part> partList;
        // These form fields match the ones addCommonParams puts into query maps.
        MultipartBody.Builder partCollection = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ADsupport", Constants.cdnUrl)
                .addFormDataPart("appType", "11")
                .addFormDataPart("batchId", UserRegistry.getChannel())
                .addFormDataPart("country", DeviceInfo.getLocale())
                .addFormDataPart("language", DeviceInfo.getLanguage())
                .addFormDataPart("pver", DeviceInfo.getOsVersion())
                .addFormDataPart("userid", BaseApplication.getInstance().getSearchText())
                .addFormDataPart("vercode", "" + DeviceInfo.getVersionCode());
        boolean hasRealFile = false;
        File sentFile = null;
        // Only the first non-empty listed file is attached. Empty files are skipped.
        for (File logFile : crashFileList) {
            if (logFile.length() > 0) {
                RequestBody body =
                        RequestBody.create(MediaType.parse("application/octet-stream"), logFile);
                partCollection.addFormDataPart("attach", logFile.getName(), body);
                sentFile = logFile;
                hasRealFile = true;
                break;
            }
        }
        // If every listed file is empty, no request is made and the time is not saved, so the next
        // call checks the folder again.
        if (!hasRealFile) {
            return;
        }
        final File uploadedFile = sentFile;
        // The parts of the built multipart body are passed one by one to uploadErrorLog. The
        // current instance is fetched through getInstance, not this, so the upload uses the
        // present base URL.
        partList = partCollection.build().parts();
        // The uploaded file is deleted in doOnNext, before onNext runs, and only when the server
        // responds.
        TaskRunner.execute(ApiManager.getInstance().getApiService().uploadErrorLog(partList)
                        .doOnNext(bean -> uploadedFile.delete()),
                new SimpleObserver<UploadBean>() {
                    @Override
                    public void onNext(UploadBean result) {
                        super.onNext(result);
                        Timber.d("异常捕获上传成功>>>");
                        // The time is saved only after a response, so a failed request leaves the
                        // old time and the next call tries again. Because each successful upload
                        // sends one file and then waits three days, three non-empty files take
                        // three uploads at least three days apart.
                        TaskRunner.execute(ApiManager::saveLastPushTime);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the crash file is not deleted, and only the message is
                        // logged.
                        Timber.d("异常捕获上传失败>>>%s", e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private static void saveLastPushTime() {
        // Stored as epoch milliseconds, the same scale that uploadLogs subtracts from
        // System.currentTimeMillis().
        PreferenceUtil.saveLong("LastPushLogTime", System.currentTimeMillis());
    }

    private static void deleteLogFiles(UploadBean bean) throws Exception {
        File crashFile = new File(Constants.crashDir);
        FileUtils.deleteFileTree(crashFile, false);
    }
}
