/*
 * Checks MainActivity's three-tab bottom navigation and its back handling. Tab fragments live in
 * the child fragment manager of nav_host_fragment. Switching tabs hides the previous fragment
 * instead of removing it, so going back to home returns the same instance. The manager ends up
 * holding one fragment per tab.
 */
package com.rallalio.harmonica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.harmonica.ui.home.HomeFragment;
import com.rallalio.harmonica.ui.look.LookFragment;
import com.rallalio.harmonica.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnThreeTabsAndEachTabKeepsItsFragment() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        FragmentManager manager = activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        assertEquals(3, navView.getMenu().size());
        // The primary navigation fragment is the tab currently on screen.
        Fragment home = manager.getPrimaryNavigationFragment();
        assertTrue(home instanceof HomeFragment);

        navView.setSelectedItemId(R.id.navigation_dashboard);
        Fragment look = manager.getPrimaryNavigationFragment();
        assertTrue(look instanceof LookFragment);
        assertTrue(home.isHidden());

        navView.setSelectedItemId(R.id.navigation_notifications);
        assertTrue(manager.getPrimaryNavigationFragment() instanceof MineFragment);

        navView.setSelectedItemId(R.id.navigation_home);
        // Idling the main looper lets the pending fragment transaction run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, manager.getPrimaryNavigationFragment());
        assertFalse(home.isHidden());
        assertTrue(look.isHidden());
        // Three fragments for three tabs: none was recreated or removed.
        assertEquals(3, manager.getFragments().size());
    }

    @Test
    public void backOnceHintsAndTwiceLeaves() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first back press only toasts the exit hint. A second press right after it finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
