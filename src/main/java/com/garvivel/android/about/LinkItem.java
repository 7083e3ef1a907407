/*
 * About row that opens its Intent with startActivity when clicked; with a null Intent it acts as a
 * plain, non-clickable AboutItem.
 */
package com.garvivel.android.about;

import android.content.Context;
import android.content.Intent;

public class LinkItem extends AboutItem {
    protected final Intent intent;

    public LinkItem(int iconRes, Intent intent) {
        super(iconRes);
        this.intent = intent;
    }

    public LinkItem(String title, Intent intent) {
        super(title);
        this.intent = intent;
    }

    @Override
    public void open(Context ctx) {
        if (intent != null) {
            ctx.startActivity(intent);
        } else {
            super.open(ctx);
        }
    }

    @Override
    public boolean isActionable() {
        // Tying this to the Intent makes AboutAdapter disable rows that have nothing to open.
        return intent != null;
    }
}
