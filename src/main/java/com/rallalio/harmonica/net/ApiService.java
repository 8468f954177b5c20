/*
 * Declares the Retrofit endpoints of the app's backend. Each method maps to one HTTP call whose
 * reply is parsed into a BaseResponse and delivered as an RxJava Observable. The POST methods are
 * form-encoded, so each @Field argument becomes a key=value pair in the request body. Scheduling
 * and subscription are left to HttpEngine, which builds the implementation and passes results to
 * callers.
 */
package com.rallalio.harmonica.net;

import com.rallalio.harmonica.bean.AdvertingResponse;
import com.rallalio.harmonica.bean.PhoneLoginResponse;
import com.rallalio.harmonica.ui.detail.CourseDetailResponse;
import com.rallalio.harmonica.ui.home.HomeBean;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    /**
     * pay and aliPay post to the same path with the same fields. They differ only in the type the
     * reply is parsed into, so the pay_type the caller sends must match the method it picks.
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount, @Field("pay_type") String pay_type, @Field("vip") int vip);

    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount, @Field("pay_type") String pay_type, @Field("vip") int vip);

    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();

    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    /**
     * This path has no leading slash, unlike most here, so Retrofit resolves it against the base
     * URL's path rather than from the host root.
     */
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    @FormUrlEncoded
    @POST("/api/v1/kouqin-class")
    Observable<BaseResponse<HomeBean>> getHomeComposition(@Field("page") int page, @Field("pid") int pid);


    @FormUrlEncoded
    @POST("/api/v1/kouqin-list")
    Observable<BaseResponse<CourseDetailResponse>> getVideoList(@Field("page") int page, @Field("class_id") int classId);

    /**
     * The payload is typed as a list of plain Objects, so the reply carries nothing typed beyond
     * the BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username, @Field("avatar") String avatar, @Field("openid") String openid);

    /**
     * This path also has no leading slash and resolves relative to the base URL's path.
     */
    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    /**
     * Sends an event type together with the device's model, brand, SDK level and release string.
     */
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type, @Field("model") String model, @Field("brand") String brand, @Field("sdkInt") int sdkInt, @Field("release") String release);



}
