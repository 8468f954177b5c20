/*
 * A navigator for the Navigation component that reuses fragments instead of replacing them.
 * navigate runs one synchronous transaction: it hides whatever fragment is primary, finds or
 * creates the destination's fragment by its id tag, shows or adds it, and then marks it primary so
 * the next call knows what to hide.
 */
package com.rallalio.harmonica.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * Navigates between keep_state_fragment destinations by hiding the current fragment and showing
 * the next one (adding it the first time), so each tab keeps its fragment and its state.
 */
@Navigator.Name("keep_state_fragment")
public class MyKeepStateNavigator extends FragmentNavigator {

    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public MyKeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // The tag is the only link between a destination and its fragment, so two destinations
        // with the same id would share one fragment.
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.getPrimaryNavigationFragment();
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            // Arguments are set only when the fragment is first created; later visits with other
            // args keep the first ones.
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // The next navigate hides getPrimaryNavigationFragment, so without this step the previous
        // tab would stay visible underneath.
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // commitNow applies the transaction before navigate returns, so the new primary fragment
        // is already in place for the next call.
        transaction.commitNow();
        return destination;
    }
}
