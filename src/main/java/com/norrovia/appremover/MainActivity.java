/*
 * Hosts the app's screens in the activity's content area. On creation it starts a
 * FirebaseDataAsync task and, on a fresh start only, shows the installed-apps list. Each menu
 * choice then swaps in a new fragment.
 */
package com.norrovia.appremover;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norrovia.appremover.fireDataController.FirebaseDataAsync;
import com.norrovia.appremover.ui.installedApps.InstalledAppsFragment;
import com.norrovia.appremover.ui.slideshow.SlideshowFragment;

/**
 * Starts the base package sync and shows the installed apps; the menu switches screens.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FirebaseDataAsync(this).execute();
        // On recreation the fragment manager restores the previous screen by itself, so showing a
        // new list here would throw that restored screen away.
        if (savedInstanceState == null) {
            show(new InstalledAppsFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item whose id is not nav_slideshow leads to the installed-apps screen, and returning
        // true marks the item as handled.
        show(item.getItemId() == R.id.nav_slideshow ? new SlideshowFragment() : new InstalledAppsFragment());
        return true;
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment sits in android.R.id.content, so one screen shows at a
        // time. commit schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
