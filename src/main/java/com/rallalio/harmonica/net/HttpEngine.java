/*
 * Wraps ApiService in a set of static calls. The Retrofit proxy is created once when the class
 * loads and serves every request. Each public method builds the matching request, fills in any
 * fixed field values, and hands the request to setSubscribe along with the caller's observer.
 * setSubscribe runs the network work on the IO scheduler and delivers the result on the Android
 * main thread, so observers can update views directly.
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
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {

    /**
     * Built once at class initialisation and shared by every call, so the RetrofitServiceManager
     * base setup must be ready before this class is first touched.
     */
    private static ApiService apiService = RetrofitServiceManager.getInstance().create(ApiService.class);

    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Retrofit's Observable is cold, so the HTTP request starts only at subscribe. subscribeOn
     * moves the request to the IO pool. observeOn moves the observer's callbacks to the main
     * thread, so a UI update in onSuccess or onFail does not need its own thread switch.
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> response, BaseObserver<T> observer) {
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        setSubscribe(apiService.getAccessToken(code), observer);
    }

    /**
     * The pay_type field is fixed to "wechat" here, so the reply is parsed as WeChartPayResponse.
     */
    public static void pay(String amount, int vip, BaseObserver<WeChartPayResponse> observer){
        setSubscribe(apiService.pay(amount, "wechat", vip), observer);
    }


    /**
     * The pay_type field is fixed to "alipay" here, so the reply is parsed as AliPayResponse.
     */
    public static void aliPay(String amount, int vip, BaseObserver<AliPayResponse> observer){
        setSubscribe(apiService.aliPay(amount, "alipay", vip), observer);
    }

    /**
     * Takes a MyObserver, which is accepted by setSubscribe's BaseObserver<T> parameter; for that
     * to compile, MyObserver must be a BaseObserver subtype.
     */
    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
        setSubscribe(apiService.getPayConfig(), observer);
    }

    public static void getPayType(BaseObserver<List<PayType>> observer) {
        setSubscribe(apiService.getPayType(), observer);
    }

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        setSubscribe(apiService.getUserInfo(), observer);
    }

    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        setSubscribe(apiService.getAgreementInfo(), observer);
    }

    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        setSubscribe(apiService.getCustomerService(), observer);
    }

    /**
     * The id argument is sent as the "pid" form field of the kouqin-class request.
     */
    public static void getHomeData(int page, int id, BaseObserver<HomeBean> observer) {
        setSubscribe(apiService.getHomeComposition(page, id), observer);
    }

    /**
     * classId is sent as the "class_id" field, and page selects which page of the list is
     * returned.
     */
    public static void getVideoList(int page, int classId, BaseObserver<CourseDetailResponse> observer) {
        setSubscribe(apiService.getVideoList(page, classId), observer);
    }

    /**
     * The phone number is posted as the "mobile" field. The observer receives only success or
     * failure, since the payload is an untyped list.
     */
    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        setSubscribe(apiService.getCode(phone), observer);
    }

    /**
     * The phone and the code are sent together. The caller should first request the code through
     * getCode for the same number.
     */
    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        setSubscribe(apiService.mobileLogin(phone, code), observer);
    }

    /**
     * Forwards the three QQ profile values unchanged as form fields.
     */
    public static void qqLogin(String username, String avatar, String openid, MyObserver<LoginResponse> observer) {
        setSubscribe(apiService.qqLogin(username, avatar, openid), observer);
    }

    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        setSubscribe(apiService.getAdverting(), observer);
    }

    /**
     * Passes the device details straight through to the statistics endpoint in the same order as
     * the interface parameters.
     */
    public static void statistical(int type, String model, String brand, int sdkInt, String release,
                                   BaseObserver<List<Object>> observer) {
        setSubscribe(apiService.statistical(type, model, brand, sdkInt, release), observer);
    }



}
