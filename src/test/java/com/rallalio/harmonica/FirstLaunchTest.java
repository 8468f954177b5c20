/*
 * Checks the first-launch agreement dialog, which MainActivity shows as a DialogFragment tagged
 * "dialog". Its two links start H5Activity with a title and a page URL, or show a toast when no
 * network is active. Disagreeing finishes the activity, while agreeing is stored so a later launch
 * shows no dialog. The ad image is also checked: it is shown, reported, opened and closed, and it
 * stays absent while the ad switch in SPUtils is off.
 */
package com.rallalio.harmonica;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;

public class FirstLaunchTest extends AppTestBase {

    /**
     * Returns null when no fragment has that tag, which is how the last launch in the disagree
     * test proves agreement was remembered.
     */
    private static View dialog(MainActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        return d == null ? null : d.getView();
    }

    @Test
    public void linksOpenAgreementPagesOrToastOffline() throws Exception {
        MainActivity a = setupActivity(MainActivity.class);
        TextView content = dialog(a).findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The first span is taken as the user agreement and the second as the privacy policy, in
        // the same order as pages.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "/pages/user_agreement.html"}, {"隐私政策", "/pages/privacy_policy.html"}};
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            Intent[] it = new Intent[1];
            // The click is repeated inside the wait until a started intent carries a url extra.
            await(() -> {
                link.onClick(content);
                it[0] = shadowOf(a).getNextStartedActivity();
                return it[0].getStringExtra("url") != null;
            });
            assertEquals(pages[i][0], it[0].getStringExtra("title"));
            assertTrue(it[0].getStringExtra("url").endsWith(pages[i][1]));
            H5Activity h5 = buildActivity(H5Activity.class, it[0]).setup().get();
            assertEquals(pages[i][0], ((TextView) h5.findViewById(R.id.title)).getText().toString());
            // The URL sent in the intent must be the one the WebView loaded last.
            assertEquals(it[0].getStringExtra("url"), shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        // With no active network the link shows the connection toast and starts no activity.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        links[1].onClick(content);
        assertEquals("请确认网络连接", getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void disagreeFinishesAndAsksAgainAgreeIsRemembered() {
        MainActivity a = setupActivity(MainActivity.class);
        dialog(a).findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
        // Declining stored nothing, so a new launch shows the dialog again.
        a = setupActivity(MainActivity.class);
        dialog(a).findViewById(R.id.sure).performClick();
        assertFalse(a.isFinishing());
        assertNull(dialog(setupActivity(MainActivity.class)));
    }

    @Test
    public void dialogAdShowsReportsOpensClosesUnlessSwitchedOff() throws Exception {
        // The first launch runs with ads off, and ads are turned back on before the second. At the
        // end the first activity must still have no ad image.
        SPUtils.setAdShow(getApplication(), false);
        MainActivity off = setupActivity(MainActivity.class);
        SPUtils.setAdShow(getApplication(), true);
        // Counts are taken before the second launch, so only events from that launch satisfy the
        // waits. Type 1 follows the image being shown and type 2 follows the tap.
        int shown = lineCount("ad event type=1"), taps = lineCount("ad event type=2");
        MainActivity a = setupActivity(MainActivity.class);
        await(() -> a.findViewById(R.id.adImg) != null && lineCount("ad event type=1") > shown);
        a.findViewById(R.id.adImg).performClick();
        await(() -> lineCount("ad event type=2") > taps);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getStringExtra("url").endsWith("/pages/ad.html"));
        a.findViewById(R.id.adClose).performClick();
        assertNull(a.findViewById(R.id.adImg));
        assertNull(off.findViewById(R.id.adImg));
    }
}
