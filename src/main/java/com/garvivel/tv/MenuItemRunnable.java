package com.garvivel.tv;

import android.content.Intent;

import com.garvivel.kids.settings.AboutActivity;
import com.garvivel.kids.settings.SettingsBaseActivity;
import com.garvivel.tv.debug.DebugActivity;

/**
 * Runs the action for one drawer item id; an id that matches none of the three branches does
 * nothing.
 */
class MenuItemRunnable implements Runnable {
    final long id;
    final MenuItemClickListener outer;

    MenuItemRunnable(MenuItemClickListener menuItemClickListener, long itemId) {
        this.outer = menuItemClickListener;
        this.id = itemId;
    }

    @Override
    public void run() {
        // Ids are compared as raw long values, so they must equal the menu item ids exactly.
        if (this.id == 2131165270) {
            this.outer.activity.startActivity(SettingsBaseActivity.settingsIntent(this.outer.activity));
        } else if (this.id == 2131165269) {
            this.outer.activity.startActivity(new Intent(this.outer.activity, AboutActivity.class));
        } else if (this.id == 2131165399) {
            this.outer.activity.startActivity(new Intent(this.outer.activity, DebugActivity.class));
        }
    }
}
