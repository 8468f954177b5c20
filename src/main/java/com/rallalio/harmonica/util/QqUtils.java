/*
 * Runs QQ login through a lazily created singleton. login sets the context and tencent fields, and
 * the later callbacks read them, so login must run before onActivityResult forwards a result. The
 * SDK answers through loginListener, whose completion asks for the profile; the profile's
 * completion then calls the server. Errors and cancels in either SDK step become toasts, and
 * server failures go to MyObserver.
 */
package com.rallalio.harmonica.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * QQ login: the QQ SDK logs in and reports the user's profile, then qq-login logs in on the
 * server; the user is saved and a LoginResponse posted on EventBus.
 */
public class QqUtils {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private static QqUtils instance;

    private Tencent tencent;
    private Context context;

    /**
     * synchronized, so that concurrent first calls still create only one instance.
     */
    public static synchronized QqUtils getInstance() {
        if (instance == null) {
            instance = new QqUtils();
        }
        return instance;
    }

    private final IUiListener loginListener = new ErrorToastListener() {
        @Override
        public void onComplete(Object response) {
            // The login answer is read as a JSONObject; optString gives an empty string when
            // openid is missing, and that string is still passed on.
            getUserInfo(((JSONObject) response).optString("openid"));
        }
    };

    public void login(Activity activity) {
        // The application context is kept rather than the activity, because this singleton
        // outlives the activity.
        context = activity.getApplicationContext();
        tencent = Tencent.createInstance(QQ_APP_ID, context);
        tencent.login(activity, "all", loginListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must forward its onActivityResult here, so that the SDK can deliver
        // the login result to loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    private void getUserInfo(String openid) {
        new UserInfo(context, tencent.getQQToken()).getUserInfo(new ErrorToastListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject info = (JSONObject) response;
                // The nickname and figureurl_qq_2 from the profile are sent along with the openid
                // captured in the login step.
                HttpEngine.qqLogin(info.optString("nickname"), info.optString("figureurl_qq_2"), openid, new MyObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // The user is saved before the post, so subscribers that read SPUtils
                        // already see the new login.
                        SPUtils.saveUser(context, loginResponse.getUid(), loginResponse.getAccess_token(), loginResponse.getUsername());
                        EventBus.getDefault().post(loginResponse);
                    }
                });
            }
        });
    }

    /**
     * Subclasses supply only onComplete; errors toast the SDK's message, and a cancel toasts a
     * fixed text.
     */
    private abstract static class ErrorToastListener implements IUiListener {
        @Override
        public void onError(UiError error) {
            ToastUtils.show(error.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.show("已取消登录");
        }
    }
}
