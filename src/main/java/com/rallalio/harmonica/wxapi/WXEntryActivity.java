/*
 * An activity that the WeChat SDK opens with its result intent. onCreate hands the intent to the
 * SDK, which calls back onReq or onResp on this activity. Only a successful SendAuth response
 * starts the getAccessToken request. The activity finishes right after starting that request, so
 * the observer saves and posts after the activity has closed, using the application context.
 */
package com.rallalio.harmonica.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes WeChat's answer to a login request: an authorised code logs in through wx-login, then the
 * user is saved and a LoginResponse posted. It finishes either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent it cannot handle; finishing then keeps an empty
        // screen from staying open.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, or any error code such as a denial or cancel, skips the request
        // and only finishes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpEngine.getAccessToken(((SendAuth.Resp) resp).code, new MyObserver<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    SPUtils.saveUser(getApplicationContext(), loginResponse.getUid(), loginResponse.getAccess_token(), loginResponse.getUsername());
                    EventBus.getDefault().post(loginResponse);
                }
            });
        }
        finish();
    }
}
