/*
 * Prints a text dump of MainActivity's first screen. It waits until the home list has loaded from
 * the local API server that AppTestBase starts. It then appends the base URL, each bottom tab's
 * title with the checked one marked, the agreement dialog's text if it has a view, and each home
 * category with its video count.
 */
package com.rallalio.harmonica;

import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.harmonica.dialog.UserAgreementDialog;
import com.rallalio.harmonica.ui.home.HomeAdapter;
import com.rallalio.harmonica.ui.home.HomeBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app: the API stand-in, then MainActivity under Robolectric (the app's host here),
 * and prints what its first screen shows. Not one of the tests: run it with
 * mvn -q test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        // setupActivity takes the activity through create, start and resume, so its views and
        // fragments exist once it returns.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycleView);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        // The list starts empty and fills when the home request is answered on the main looper;
        // await idles the looper until then, or fails after 10 s.
        await(() -> !adapter.getData().isEmpty());
        StringBuilder screen = new StringBuilder("api.host: " + System.getProperty("api.host") + "\ntabs:");
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            screen.append(' ').append(menu.getItem(i).getTitle()).append(menu.getItem(i).isChecked() ? " (shown)" : "");
        }
        // The dialog is found by the tag "dialog"; when it is absent, or has no view yet, the
        // dialog part is left out of the dump.
        UserAgreementDialog dialog = (UserAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog != null && dialog.getView() != null) {
            screen.append("\nagreement dialog: ").append(((TextView) dialog.getView().findViewById(R.id.content)).getText());
        }
        screen.append("\nhome categories:");
        for (HomeBean.DataBean item : adapter.getData()) {
            screen.append("\n  ").append(item.getName()).append(" (").append(item.getCount()).append(" videos)");
        }
        System.out.println(screen);
    }
}
