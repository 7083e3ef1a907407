/*
 * Main TV screen. On top of the VOD home screen it adds a navigation drawer with settings, about
 * and an optional debug entry, and it listens for the local trial-end broadcast while it exists.
 * On a fresh start it requests either the account's status or the country. The drawer toggle is
 * created in onCreate and must exist before onPostCreate, onConfigurationChanged and
 * onOptionsItemSelected use it.
 */
package com.garvivel.tv;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.widget.ListView;

import com.garvivel.tv.webservice.CountryRequestService;
import com.garvivel.tv.webservice.TvStatusRequestService;
import com.garvivel.vod.VodHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class TvMainActivity extends VodHomeActivity {
    protected DrawerLayout drawerLayout;
    protected ListView drawerList;
    protected ActionBarDrawerToggle drawerToggle;
    protected BroadcastReceiver trialEndReceiver;

    protected Handler drawerHandler = new Handler();

    @Override
    protected void loadActionBar() {
        // The action bar gets tabs only when a series list has been loaded.
        boolean multitab = seriesList != null;
        actionBarViews = setupActionBar(this, getString(R.string.vod_app_name), true, multitab, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer indicator matches the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActions = true;

        // drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);
        // The toggle listens to the drawer so its indicator follows opening and closing.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        final List<IntPair> items = new ArrayList<IntPair>(6);
        items.add(new IntPair(R.string.menu_settings, R.drawable.ic_menu_settings_selector));
        items.add(new IntPair(R.string.menu_about, R.drawable.ic_menu_about_selector));
        // The debug entry appears only when the debug_options resource is true, and it has no
        // icon.
        if (getResources().getBoolean(R.bool.debug_options)) {
            items.add(new IntPair(R.string.menu_debug, 0));
        }
        DrawerMenuAdapter adapter = new DrawerMenuAdapter(this, this, items);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new MenuItemClickListener(this));

        // Registered here and unregistered in onDestroy, so trial-end broadcasts reach this screen
        // for its whole lifetime.
        trialEndReceiver = new TrialEndReceiver(this);
        IntentFilter filter = new IntentFilter("com.garvivel.action.TRIAL_END");
        LocalBroadcastManager.getInstance(this).registerReceiver(trialEndReceiver, filter);

        // Runs only on a first creation, not after recreation, so the request is not repeated.
        // With an account the TV status is fetched; without one, the country is.
        if (savedInstanceState == null) {
            if (settings.getAccount() != null) {
                TvStatusRequestService.start(this);
            } else {
                CountryRequestService.start(this);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after state restore so the indicator reflects whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trialEndReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees menu selections first, so the home icon opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
