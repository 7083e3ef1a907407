/*
 * Immutable row model for the about list: a title, an optional subtitle and an icon resource,
 * where 0 means no icon. The base item is display-only: open does nothing and isActionable returns
 * false, and LinkItem overrides both.
 */
package com.garvivel.android.about;

import android.content.Context;

public class AboutItem {
    public final String title;
    public final String subtitle;
    public final int iconRes;

    public AboutItem(int icon) {
        this(null, null, icon);
    }

    public AboutItem(String title) {
        this(title, null);
    }

    public AboutItem(String title, String subtitle) {
        this(title, subtitle, 0);
    }

    public AboutItem(String title, String subtitle, int icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = icon;
    }

    public void open(Context ctx) {
    }

    public boolean isActionable() {
        return false;
    }
}
