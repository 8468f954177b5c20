/*
 * An activity that the WeChat SDK opens with a payment result. The SDK parses the intent in
 * onCreate and calls onResp, which toasts the outcome for pay responses and then closes.
 */
package com.rallalio.harmonica.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Takes WeChat's answer to a payment, says whether it was paid, and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives the success text; every other code, cancel included, gives the failure
            // text.
            ToastUtils.show(resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败");
        }
        finish();
    }
}
