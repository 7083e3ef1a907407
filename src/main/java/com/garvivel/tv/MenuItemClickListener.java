/*
 * Handles a click on a navigation drawer item. It closes the drawer on the start side, then
 * schedules a MenuItemRunnable carrying the item id on the activity's drawer handler.
 */
package com.garvivel.tv;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final TvMainActivity activity;

    MenuItemClickListener(TvMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.drawerLayout.closeDrawer(Gravity.START);
        // let the drawer close before acting on the selected item
        activity.drawerHandler.postDelayed(new MenuItemRunnable(this, id), 250);
    }
}
