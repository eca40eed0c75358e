/*
 * Declares the app's HTTP endpoints under appCameraApi as a Retrofit interface. A Retrofit
 * instance built elsewhere turns each method into a request and parses the reply into the named
 * bean, returned wrapped in an Observable. Error logs go up as a multipart POST, and every other
 * call is a GET whose query string is built from the given map.
 */
package com.torveno.bkgrounderaser.api;

import com.torveno.bkgrounderaser.ad.AdConfig;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.bean.UploadBean;
import com.torveno.bkgrounderaser.bean.Version;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Only the annotation paths reach the server, including the mixed-case Adconfiguration, so
 * renaming a method changes no request while editing a path string does.
 */
public interface CameraApi {
    /**
     * 错误日志的接口
     */
    @POST("appCameraApi/errorLog")
    @Multipart
    Observable<UploadBean> uploadErrorLog(@Part List<MultipartBody.Part> map);

    /**
     * 检查版本的接口
     */
    @GET("appCameraApi/checkversion")
    Observable<Version> checkVersion(@QueryMap Map<String, String> params);


    /**
     * 工单（提交建议）的接口
     */
    @GET("appCameraApi/feedback")
    Observable<Version> submitFeedback(@QueryMap Map<String, String> params);

    /**
     * 素材下载的接口
     */
    @GET("appCameraApi/materialforapp")
    Observable<NetImageSubjectPkg> fetchMaterials(@QueryMap Map<String, String> params);

    /**
     * subjectlist的接口
     */
    @GET("appCameraApi/subjectlist")
    Observable<NetImageSubject> fetchSubjects(@QueryMap Map<String, String> params);

    /**
     * AppList的接口
     */
    @GET("appCameraApi/applist")
    Observable<NetImage> fetchApps(@QueryMap Map<String, String> params);

    /**
     * 广告配置的接口
     */
    @GET("appCameraApi/Adconfiguration")
    Observable<AdConfig> fetchAdConfig(@QueryMap Map<String, String> params);


}
