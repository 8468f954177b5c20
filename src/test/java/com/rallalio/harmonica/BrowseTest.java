/*
 * Drives MainActivity's browse screens under Robolectric: the home list paging on scroll and
 * opening a category, a failed page while offline, the banner's login-or-VIP branch, playing a
 * video from the look list, and the exit dialog in both player screens. Each test builds its
 * activities itself. The intent recorded on the launching activity's shadow is passed to
 * buildActivity, so the next screen gets the same extras the app sent. Playback is checked by
 * registering a media duration for the row's URL with ShadowMediaPlayer before the tap. The
 * VideoView then reports that duration once it plays.
 */
package com.rallalio.harmonica;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.liys.dialoglib.LDialog;
import com.rallalio.harmonica.ui.detail.CourseDetailActivity;
import com.rallalio.harmonica.ui.detail.CourseDetailAdapter;
import com.rallalio.harmonica.ui.home.HomeAdapter;
import com.rallalio.harmonica.ui.look.LookAdapter;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import xyz.doikki.videoplayer.player.VideoView;

public class BrowseTest extends AppTestBase {
    @Test
    public void homePagesCategoriesOnScrollAndOneOpensWithItsVideos() throws Exception {
        var main = buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        var items = (HomeAdapter) list.getAdapter();
        // The first page holds 10 categories, and it must be in place before row 2 has a view
        // holder to click.
        await(() -> items.getData().size() == 10);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The started intent is kept so the detail screen can be built from it after the home list
        // has paged.
        var intent = shadowOf(main).getNextStartedActivity();
        // Scrolling to the last row triggers the load-more module. The next page adds 3 rows,
        // giving 13, so index 12 is the last category.
        list.scrollToPosition(items.getItemCount() - 1);
        await(() -> items.getData().size() == 13);
        assertEquals("演奏技巧进阶", items.getItem(12).getName());
        RecyclerView videos = buildActivity(CourseDetailActivity.class, intent).setup().get().findViewById(R.id.recycleView);
        var detail = (CourseDetailAdapter) videos.getAdapter();
        await(() -> detail.getData().size() == 2);
        assertEquals("吹吸练习 第1课", detail.getItem(0).getTitle());
    }

    @Test
    public void failedPageRequestsFailLoadMoreAndHideProgress() throws Exception {
        var main = buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        var items = (HomeAdapter) list.getAdapter();
        await(() -> items.getData().size() == 10);
        // Inside offline the next page request fails, so the load-more status ends at Fail instead
        // of rows being added. The look tab's first load fails too, and it must still hide its
        // progress view.
        offline(() -> {
            list.scrollToPosition(items.getItemCount() - 1);
            await(() -> items.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
            View look = shownTab(main).requireView();
            await(() -> look.findViewById(R.id.progress).getVisibility() == View.GONE);
            return null;
        });
    }

    @Test
    public void bannerAsksToLogInElseOpensVipCenter() {
        var main = buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bannerImg).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        // With a saved user, the same banner tap skips the login dialog and starts
        // VipCenterActivity.
        SPUtils.saveUser(main, 1, "token", "user");
        main.findViewById(R.id.bannerImg).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lookPagesClass313OnScrollAndTapPlaysVideoUnderItsTitle() throws Exception {
        var main = buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        RecyclerView list = shownTab(main).requireView().findViewById(R.id.recycleView);
        var items = (LookAdapter) list.getAdapter();
        await(() -> items.getData().size() == 10);
        list.scrollToPosition(items.getItemCount() - 1);
        // The second page takes the count from 10 to 14. Waiting for a holder at position 11 makes
        // sure that row is laid out before the click. Data index 10 sits one row lower, at adapter
        // position 11, and the title check below shows the tap plays that item.
        await(() -> items.getData().size() == 14 && list.findViewHolderForAdapterPosition(11) != null);
        var video = items.getItem(10);
        assertEquals("精选演奏 11", video.getTitle());
        // 5000 ms is registered as this URL's duration, which is what the wait below looks for.
        addMediaInfo(toDataSource(video.getUrl()), new MediaInfo(5000, 0));
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        var play = buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        VideoView player = play.findViewById(R.id.videoPlayer);
        await(() -> player.isPlaying() && player.getDuration() == 5000);
        assertEquals(video.getTitle(), ((TextView) play.findViewById(R.id.title)).getText() + "");
    }

    @Test
    public void backInEitherPlayerAsksCancelStaysSureLeaves() {
        var p = buildActivity(PlayActivity.class).setup().get();
        // Answering cancel removes the exit dialog, so the tag lookup returns null and the
        // activity keeps running.
        assertNull(answer(p, p::onBackPressed, R.id.cancel));
        assertFalse(p.isFinishing());
        // In PlayActivity the back arrow raises the same dialog as system back, and sure finishes
        // the screen.
        answer(p, p.findViewById(R.id.imgBack)::performClick, R.id.sure);
        assertTrue(p.isFinishing());
        var d = buildActivity(CourseDetailActivity.class).setup().get();
        assertNull(answer(d, d::onBackPressed, R.id.cancel));
        assertFalse(d.isFinishing());
        answer(d, d::onBackPressed, R.id.sure);
        assertTrue(d.isFinishing());
    }

    // Goes back, answers the exit dialog; returns it if still there.
    private static Fragment answer(AppCompatActivity a, Runnable back, int button) {
        // The first idle runs the posted work that adds the fragment tagged "exit", so its view
        // exists to click. The second idle lets the button's dismissal finish before the last
        // lookup.
        back.run();
        shadowOf(getMainLooper()).idle();
        var fm = a.getSupportFragmentManager();
        fm.findFragmentByTag("exit").requireView().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return fm.findFragmentByTag("exit");
    }
}
