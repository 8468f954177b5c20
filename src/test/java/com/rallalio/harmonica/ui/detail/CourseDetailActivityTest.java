/*
 * Checks which rows of CourseDetailActivity may play. The activity is built with id and position
 * extras. The tap helper waits for the two rows, registers a duration of (row + 1) seconds for the
 * row's URL and clicks it. At position 1, row 0 plays freely. At position 2, row 0 asks the user
 * to log in. Row 1 asks for a login first, then opens VipCenterActivity for a user without VIP,
 * and plays once VIP is set.
 */
package com.rallalio.harmonica.ui.detail;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.liys.dialoglib.LDialog;
import com.rallalio.harmonica.AppTestBase;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.VipCenterActivity;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import xyz.doikki.videoplayer.player.VideoView;

public class CourseDetailActivityTest extends AppTestBase {
    @Test
    public void firstVideoOfFirstTwoCategoriesIsFreeOthersNeedLoginThenVip() throws Exception {
        // At position 2, row 0 is not free, so the tap raises the login dialog.
        tap(buildActivity(CourseDetailActivity.class, new Intent().putExtra("id", 203).putExtra("position", 2)).setup().get(), 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LDialog);
        var a = buildActivity(CourseDetailActivity.class, new Intent().putExtra("id", 202).putExtra("position", 1)).setup().get();
        VideoView v = a.findViewById(R.id.videoPlayer);
        // At position 1, row 0 plays, and its 1000 ms duration from tap confirms which URL is
        // running.
        var rows = tap(a, 0);
        await(() -> v.isPlaying() && v.getDuration() == 1000);
        assertTrue(rows.getItem(0).isPlaying());
        tap(a, 1);
        // The second dialog shown is row 1's login prompt.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        SPUtils.saveUser(a, 7, "token", "user");
        tap(a, 1);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SPUtils.setVip(a, 1);
        // Pausing row 0 first means isPlaying in the wait below comes from the new row, and the
        // 2000 ms duration confirms it is row 1.
        v.pause();
        tap(a, 1);
        await(() -> v.isPlaying() && v.getDuration() == 2000);
        assertTrue(rows.getItem(1).isPlaying() && !rows.getItem(0).isPlaying());
    }

    // Taps a row once loaded; its url plays for (row + 1) s.
    private static CourseDetailAdapter tap(CourseDetailActivity a, int row) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycleView);
        var rows = (CourseDetailAdapter) list.getAdapter();
        await(() -> rows.getData().size() == 2 && list.findViewHolderForAdapterPosition(row) != null);
        // Row 0 gets 1000 ms and row 1 gets 2000 ms, so the reported duration tells which row is
        // playing.
        addMediaInfo(toDataSource(rows.getItem(row).getUrl()), new MediaInfo(row * 1000 + 1000, 0));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return rows;
    }
}
