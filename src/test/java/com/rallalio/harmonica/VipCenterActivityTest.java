/*
 * Checks that VipCenterActivity creates orders with either pay type without granting VIP when no
 * payment completes, and that a stale token is refused. pay waits for the two pay buttons and the
 * 39.90 price, picks a type, taps pay and waits for the expected toast. Orders show up as lines
 * starting with "order ", and these are counted before the tap so only a new one is seen. The
 * caller gets that line back to check its uid, amount and pay type.
 */
package com.rallalio.harmonica;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;

public class VipCenterActivityTest extends AppTestBase {

    private static String pay(VipCenterActivity a, int type, String toast, boolean ordered) throws Exception {
        RadioGroup g = a.findViewById(R.id.payTypeGroup);
        await(() -> g.getChildCount() == 2 && "¥39.90".equals(((TextView) a.findViewById(R.id.amountTv)).getText().toString()));
        // Type 0 keeps the default choice, which the caller expects to be the first button. Type 1
        // checks the second button.
        if (type > 0) ((RadioButton) g.getChildAt(type)).setChecked(true);
        int orders = lineCount("order ");
        a.findViewById(R.id.payTv).performClick();
        // Relational binds tighter than ==, so this compares "a new order line appeared" with
        // ordered. When ordered is false, the wait fails if an order is made.
        await(() -> toast.equals(getTextOfLatestToast()) && lineCount("order ") > orders == ordered);
        return ordered ? lastLine("order ") : null;
    }

    @Test
    public void wechatAndAlipayMakeUnpaidOrdersAndNoVip() throws Exception {
        LoginResponse[] r = new LoginResponse[1];
        // A real token is fetched and saved first, so the order lines carry this user's uid.
        HttpEngine.getAccessToken("vip-code", new MyObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse d) {
                r[0] = d;
            }
        });
        await(() -> r[0] != null);
        SPUtils.saveUser(getApplication(), r[0].getUid(), r[0].getAccess_token(), r[0].getUsername());
        VipCenterActivity a = setupActivity(VipCenterActivity.class);
        RadioGroup g = a.findViewById(R.id.payTypeGroup);
        String order = " uid=" + r[0].getUid() + " amount=39.90 pay_type=";
        assertTrue(pay(a, 0, "您还未安装微信客户端！", true).endsWith(order + "wechat (unpaid)"));
        assertEquals("微信支付", ((RadioButton) g.getChildAt(0)).getText().toString());
        assertEquals("支付宝", ((RadioButton) g.getChildAt(1)).getText().toString());
        assertTrue(pay(a, 1, "支付失败", true).endsWith(order + "alipay (unpaid)"));
        assertFalse(SPUtils.isVip(getApplication()));
    }

    @Test
    public void stalePayLoginToastsServerError() throws Exception {
        // A token the server doesn't know brings the login toast and no new order line.
        SPUtils.saveUser(getApplication(), 1, "stale", "x");
        pay(setupActivity(VipCenterActivity.class), 0, "请先登录", false);
    }
}
