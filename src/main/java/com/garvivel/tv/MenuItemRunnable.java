/*
 * Runs after the drawer delay and opens an activity chosen by the clicked item's id: settings,
 * about or the debug screen. The ids are compared as fixed numbers, and any other id starts
 * nothing.
 */
package com.garvivel.tv;

import android.content.Intent;

import com.garvivel.kids.settings.AboutActivity;
import com.garvivel.kids.settings.SettingsBaseActivity;
import com.garvivel.tv.debug.DebugActivity;

class MenuItemRunnable implements Runnable {
    final long id;
    final MenuItemClickListener listener;

    MenuItemRunnable(MenuItemClickListener listener, long itemId) {
        this.listener = listener;
        this.id = itemId;
    }

    @Override
    public void run() {
        // Each branch builds its Intent from the TvMainActivity reached through the listener. The
        // settings branch uses SettingsBaseActivity's factory instead of a plain Intent.
        if (this.id == 2131165270) {
            this.listener.activity.startActivity(SettingsBaseActivity.settingsIntent(this.listener.activity));
        } else if (this.id == 2131165269) {
            this.listener.activity.startActivity(new Intent(this.listener.activity, AboutActivity.class));
        } else if (this.id == 2131165399) {
            this.listener.activity.startActivity(new Intent(this.listener.activity, DebugActivity.class));
        }
    }
}
