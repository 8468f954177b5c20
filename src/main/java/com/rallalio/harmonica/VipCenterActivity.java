/*
 * Lets the user buy VIP. initData fetches the price config and the pay types and builds one radio
 * button per type. pay() then turns the chosen type into a WeChat or Alipay order request. The
 * payConfig field, filled by the config answer, supplies the amount and vip for that order, so
 * paying has to wait for it. After an Alipay success the user info is fetched again to store the
 * new VIP flag, while the WeChat path ends once the request is handed to the WeChat app.
 */
package com.rallalio.harmonica;

import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.rallalio.harmonica.databinding.ActivityVipCenterBinding;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * Shows the VIP price and the pay types, and pays by WeChat or Alipay.
 */
public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding> {

    /**
     * Stays null until the pay-config request succeeds, and pay() refuses to go on while it is
     * null.
     */
    private PayConfigResponse payConfig;

    @Override
    protected void initData() {
        binding.imgBack.setOnClickListener(v -> finish());
        binding.payTv.setOnClickListener(v -> pay());
        // The config and pay-type requests run independently and may answer in either order.
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>() {
            @Override
            public void onSuccess(PayConfigResponse config) {
                payConfig = config;
                binding.amountTv.setText("¥" + config.getAmount());
            }
        });
        HttpEngine.getPayType(new MyObserver<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> payTypes) {
                for (PayType payType : payTypes) {
                    RadioButton button = new RadioButton(VipCenterActivity.this);
                    // Ids count from 1 in adding order, so an empty group given three types gets
                    // ids 1, 2 and 3. The pay type code rides in the tag for pay() to read.
                    button.setId(binding.payTypeGroup.getChildCount() + 1);
                    button.setText(payType.getName());
                    button.setTag(payType.getPay_type());
                    binding.payTypeGroup.addView(button);
                }
                // Preselects the first button added, provided the group started empty.
                binding.payTypeGroup.check(1);
            }
        });
    }

    private void pay() {
        // The checked id is looked up through the activity, and a missing button yields null,
        // which is caught just below.
        RadioButton checked = findViewById(binding.payTypeGroup.getCheckedRadioButtonId());
        if (payConfig == null || checked == null) {
            ToastUtils.show("请选择支付方式");
            return;
        }
        // Only the tag "wechat" goes to WeChat Pay; every other tag falls through to Alipay.
        if ("wechat".equals(checked.getTag())) {
            HttpEngine.pay(payConfig.getAmount(), payConfig.getVip(), new MyObserver<WeChartPayResponse>() {
                @Override
                public void onSuccess(WeChartPayResponse response) {
                    wxPay(response);
                }
            });
        } else {
            HttpEngine.aliPay(payConfig.getAmount(), payConfig.getVip(), new MyObserver<AliPayResponse>() {
                @Override
                public void onSuccess(AliPayResponse response) {
                    aliPay(response.getOrder_info());
                }
            });
        }
    }

    private void wxPay(WeChartPayResponse response) {
        // The WeChat app id comes from the server answer, not from local configuration.
        IWXAPI api = WXAPIFactory.createWXAPI(this, response.getAppid());
        // Stops with a toast when WeChat is absent, so no order is sent to it.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端！");
            return;
        }
        // Each field is copied unchanged from the server answer, which also supplies the sign that
        // goes with them.
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayid();
        req.packageValue = response.getPackageValue();
        req.nonceStr = response.getNoncestr();
        req.timeStamp = response.getTimestamp();
        req.sign = response.getSign();
        api.sendReq(req);
    }

    /**
     * PayTask blocks until Alipay answers, so it runs off the main thread; "9000" means paid.
     */
    private void aliPay(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
            // Switches back to the main thread for the toast and the follow-up request.
            runOnUiThread(() -> {
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtils.show("支付成功");
                    getUserInfo();
                } else {
                    ToastUtils.show("支付失败");
                }
            });
        }).start();
    }

    /**
     * Refreshes the locally stored VIP flag from the server once an Alipay payment has succeeded.
     */
    private void getUserInfo() {
        HttpEngine.getUserInfo(new MyObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
            }
        });
    }
}
