/*
 * Logs in by phone. The code button asks the server for an SMS code and, on success, starts a
 * 60-second countdown that keeps the button disabled. The login button validates the inputs and
 * sends the phone and code. On success the user is saved through SPUtils, the response is posted
 * on the default EventBus and the screen closes, and onDestroy cancels any running countdown.
 */
package com.rallalio.harmonica.login;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.rallalio.harmonica.bean.PhoneLoginResponse;
import com.rallalio.harmonica.databinding.FragmentPhoneLoginBinding;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Phone login: an SMS code for an 11-digit number, then the number, the code and the ticked
 * agreement log in.
 */
public class LoginActivity extends BaseActivity<FragmentPhoneLoginBinding> {

    /**
     * Set only after a code has been sent. At most one timer runs at a time, because the button
     * stays disabled from the request until onFinish.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initData() {
        // The view's selected state acts as the agreement tick that login() checks.
        binding.agreeCheck.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        binding.getCodeTv.setOnClickListener(v -> getCode());
        binding.loginTv.setOnClickListener(v -> login());
    }

    private void getCode() {
        String phone = binding.phoneEdit.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        // Disabled before the request so that repeated taps send no second code; only onFail or
        // the end of the countdown enables it again.
        binding.getCodeTv.setEnabled(false);
        HttpEngine.getCode(phone, new MyObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
                ToastUtils.show("验证码已发送");
                countDown();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                binding.getCodeTv.setEnabled(true);
            }
        });
    }

    private void countDown() {
        countDownTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,400 ms left gives (59400 + 999) / 1000 = 60,
                // shown as "60s", and 1,200 ms left shows "2s".
                binding.getCodeTv.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                binding.getCodeTv.setText("获取验证码");
                binding.getCodeTv.setEnabled(true);
            }
        }.start();
    }

    private void login() {
        String phone = binding.phoneEdit.getText().toString().trim();
        String code = binding.codeEdit.getText().toString().trim();
        // Checks run in this order and only the first failing one shows a toast; nothing is sent
        // until all of them pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
        } else if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
        } else if (!binding.agreeCheck.isSelected()) {
            ToastUtils.show("请先阅读并同意用户协议");
        } else {
            HttpEngine.phoneLogin(phone, code, new MyObserver<PhoneLoginResponse>() {
                @Override
                public void onSuccess(PhoneLoginResponse response) {
                    SPUtils.saveUser(LoginActivity.this, response.getUid(), response.getAccess_token(), response.getUsername());
                    // Posts the response object itself, so subscribers to PhoneLoginResponse learn
                    // that a login happened.
                    EventBus.getDefault().post(response);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks, which would otherwise keep writing to this destroyed activity's
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
