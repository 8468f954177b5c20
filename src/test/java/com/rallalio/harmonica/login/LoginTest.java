/*
 * Exercises the three ways to log in offered by the mine tab's login dialog: phone with an SMS
 * code, WeChat through WXEntryActivity, and QQ through an activity result. tap rebuilds
 * MainActivity, switches to the mine tab, keeps the user-name view in name and clicks one dialog
 * button. Each test ends when SPUtils reports a login and that header view shows the saved name.
 */
package com.rallalio.harmonica.login;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.harmonica.*;
import com.rallalio.harmonica.wxapi.WXEntryActivity;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {
    /**
     * Set by tap, which each test calls first.
     */
    private MainActivity a;
    private TextView name;

    private void tap(int button) {
        a = setupActivity(MainActivity.class);
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        name = a.findViewById(R.id.tvUserName);
        a.findViewById(R.id.topView).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void phoneLoginChecksInputThenLogsIn() throws Exception {
        tap(R.id.phoneLogin);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        LoginActivity l = buildActivity(LoginActivity.class, i).setup().get();
        EditText phone = l.findViewById(R.id.phoneEdit), code = l.findViewById(R.id.codeEdit);
        View login = l.findViewById(R.id.loginTv);
        String p = "13912345678";
        // Each row is phone, code and the expected toast. In order, the rows check an empty phone,
        // a seven-digit phone, an empty code, and valid input without the agreement box.
        String[][] fails = {{"", "1", "请输入手机号"}, {"1391234", "1", "请输入正确的手机号"},
                {p, "", "请输入验证码"}, {p, "1", "请先阅读并同意用户协议"}};
        for (String[] f : fails) {
            phone.setText(f[0]);
            code.setText(f[1]);
            login.performClick();
            assertEquals(f[2], getTextOfLatestToast());
        }
        l.findViewById(R.id.getCodeTv).performClick();
        await(() -> "验证码已发送".equals(getTextOfLatestToast()));
        // The code is read from the last log line for this phone, with everything up to its last
        // space removed.
        String sms = lastLine("SMS code for " + p + ": ").replaceAll(".* ", "");
        l.findViewById(R.id.agreeCheck).performClick();
        // Adding one modulo 1000000 gives a different code of at most six digits. For example,
        // 999999 becomes 0.
        code.setText("" + (Integer.parseInt(sms) + 1) % 1000000);
        login.performClick();
        await(() -> "验证码错误".equals(getTextOfLatestToast()));
        assertFalse(SPUtils.isLogin(a));
        code.setText(sms);
        login.performClick();
        await(l::isFinishing);
        assertTrue(SPUtils.isLogin(a));
        await(() -> SPUtils.getUserName(a).contentEquals(name.getText()));
    }

    @Test
    public void weChatNeedsClientAndLogsInThroughWxEntry() throws Exception {
        tap(R.id.wxLogin);
        // No client is installed, so the tap only toasts. The auth response is then sent by hand.
        assertEquals("您还未安装微信客户端！", getTextOfLatestToast());
        // An auth response with a known code is packed into a bundle and sent to this package. The
        // activity it starts is then built as WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-login-test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = a.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(a, args);
        // The token and app-package extras are added to the started intent before WXEntryActivity
        // reads it.
        buildActivity(WXEntryActivity.class, shadowOf(a).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")).setup();
        await(() -> SPUtils.isLogin(a));
        await(() -> SPUtils.getUserName(a).contentEquals(name.getText()));
    }

    @Test
    public void qqAnswerLogsIn() throws Exception {
        tap(R.id.qqLogin);
        // The QQ login is started for a result with request code 11101. Its JSON answer is fed
        // back under key_response, and the nickname from it must appear as the user name.
        IntentForResult qq = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(11101, qq.requestCode);
        shadowOf(a).receiveResult(qq.intent, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"qq-test\",\"access_token\":\"t\",\"nickname\":\"QQ昵称\",\"figureurl_qq_2\":\"\"}"));
        await(() -> "QQ昵称".contentEquals(name.getText()));
        assertTrue(SPUtils.isLogin(a));
    }
}
