/*
 * Checks the mine tab of MainActivity: the header's login dialog and user display, the agreement
 * rows and copying the service number, logout and account cancel, and the VIP row with the ad and
 * recommendation switches. It also checks what a destroyed tab leaves behind. launch runs before
 * each test, and again mid-test to restart the tab. login logs in through HttpEngine.qqLogin,
 * saves the user, posts the response on the default EventBus and waits until the tab shows "nick".
 */
package com.rallalio.harmonica.ui.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.liys.dialoglib.LDialog;
import com.rallalio.harmonica.*;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineFragmentTest extends AppTestBase {
    private MainActivity a;
    private TextView name;

    @Before
    public void launch() {
        // Rebuilds the activity on the mine tab. vipEntryAndSwitches also calls it to see the
        // state after a restart.
        a = setupActivity(MainActivity.class);
        ((BottomNavigationView) a.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        name = a.findViewById(R.id.tvUserName);
    }

    private void login() throws InterruptedException {
        // The avatar is an inline data URI image. The header test expects it to replace the icon's
        // previous drawable.
        HttpEngine.qqLogin("nick", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", "mine", new MyObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse r) {
                SPUtils.saveUser(a, r.getUid(), r.getAccess_token(), r.getUsername());
                // The user is saved before the post, so anything handling the event can already
                // read it from SPUtils.
                EventBus.getDefault().post(r);
            }
        });
        await(() -> "nick".contentEquals(name.getText()));
    }

    @Test
    public void headerOpensLoginDialogThenShowsUser() throws Exception {
        assertEquals("未登录", name.getText().toString());
        a.findViewById(R.id.topView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        ImageView icon = a.findViewById(R.id.userIcon);
        Drawable old = icon.getDrawable();
        login();
        await(() -> icon.getDrawable() != null && icon.getDrawable() != old);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tvExpiresTime).getVisibility());
    }

    @Test
    public void rowsOpenAgreementsAndCopyQq() throws Exception {
        View user = a.findViewById(R.id.customerLayout);
        // The user row is clicked repeatedly until its intent carries a url. Then the privacy row
        // and the user row are each clicked once more, and their intents are checked below.
        await(() -> {
            user.performClick();
            return shadowOf(a).getNextStartedActivity().getStringExtra("url") != null;
        });
        a.findViewById(R.id.proviceLayout).performClick();
        Intent p = shadowOf(a).getNextStartedActivity();
        user.performClick();
        Intent u = shadowOf(a).getNextStartedActivity();
        // Both URLs must equal the api.host system property with "pages/" appended directly.
        String pages = System.getProperty("api.host") + "pages/";
        assertEquals(H5Activity.class.getName() + "用户协议" + pages + "user_agreement.html",
                u.getComponent().getClassName() + u.getStringExtra("title") + u.getStringExtra("url"));
        assertEquals(H5Activity.class.getName() + "隐私政策" + pages + "privacy_policy.html",
                p.getComponent().getClassName() + p.getStringExtra("title") + p.getStringExtra("url"));

        // The copy is tried only after customerTv has text, and the clipboard must then hold
        // 800123456.
        await(() -> ((TextView) a.findViewById(R.id.customerTv)).length() > 0);
        a.findViewById(R.id.contactService).performClick();
        assertEquals("复制成功", getTextOfLatestToast());
        assertEquals("800123456", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void logoutAndAccountCancelAskThenLogOut() throws Exception {
        // Each round logs in again, because each one ends logged out. The toast checked after the
        // loop comes from the last round, the account cancel.
        for (int row : new int[]{R.id.loginOutLayout, R.id.zhanghaozhuxiao}) {
            login();
            a.findViewById(row).performClick();
            // Idling lets the confirm dialog show before it is looked up.
            shadowOf(getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            assertFalse(SPUtils.isLogin(a));
            assertEquals("未登录", name.getText().toString());
        }
        assertEquals("注销成功", getTextOfLatestToast());
    }

    @Test
    public void vipEntryAndSwitches() throws Exception {
        // When logged out, the VIP row asks for a login instead of opening VipCenterActivity.
        a.findViewById(R.id.vipLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        login();
        // Without VIP, the ad switch also leads to VipCenterActivity, like the VIP row.
        for (int row : new int[]{R.id.vipLayout, R.id.imgSlide}) {
            a.findViewById(row).performClick();
            assertEquals(VipCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // With VIP set, a click on each switch turns its setting off, as the asserts show.
        SPUtils.setVip(a, 1);
        a.findViewById(R.id.imgSlide).performClick();
        a.findViewById(R.id.tuiJianSlide).performClick();
        assertFalse(SPUtils.isAdShow(a));
        assertFalse(SPUtils.isTuiJianShow(a));

        // After the restart the VIP flag set locally goes back to off, and imgSlide shows
        // slide_open. With VIP set again, one click on each switch turns both settings back on.
        launch();
        await(() -> !SPUtils.isVip(a)); // user-info of the restarted tab
        ImageView ad = a.findViewById(R.id.imgSlide);
        assertEquals(R.mipmap.slide_open, shadowOf(ad.getDrawable()).getCreatedFromResId());
        SPUtils.setVip(a, 1);
        ad.performClick();
        a.findViewById(R.id.tuiJianSlide).performClick();
        assertTrue(SPUtils.isAdShow(a));
        assertTrue(SPUtils.isTuiJianShow(a));
        assertEquals("V24.06.14", ((TextView) a.findViewById(R.id.versionTv)).getText().toString());
    }

    @Test
    public void closedTabLetsGoOfBusAndReceiverAndOfLateUserInfo() throws Exception {
        login();
        var app = shadowOf(a.getApplication());
        int receivers = app.getRegisteredReceivers().size();
        // A second activity opens its own mine tab, which the code below destroys.
        var c = buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) c.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        Fragment mine = shownTab(c.get());
        var crashes = new java.util.ArrayList<Throwable>();
        // RxJava errors that reach the global handler are collected instead of being thrown, and
        // the list must stay empty.
        RxJavaPlugins.setErrorHandler(crashes::add);
        c.destroy(); // before the user-info that the tab asked for arrives
        // The sleep leaves time for the late response, and idling delivers whatever was posted to
        // the main thread.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        // The destroyed tab must have left the EventBus and unregistered its receiver, bringing
        // the app's receiver count back to what it was before.
        assertFalse(EventBus.getDefault().isRegistered(mine));
        assertEquals(receivers, app.getRegisteredReceivers().size());
    }
}
