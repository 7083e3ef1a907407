/*
 * Text source built from two string resource IDs, where an ID of 0 means that text is absent and
 * yields null.
 */
package com.garvivel.android.support;

import android.content.res.Resources;

class ResourceOrIdText extends TextSource {
    private final int resId;
    private final int subResId;

    ResourceOrIdText(int textResId, int subtitleResId) {
        this.resId = textResId;
        this.subResId = subtitleResId;
    }

    @Override
    public String getTitle(Resources resources) {
        // getString throws Resources.NotFoundException for a nonzero ID that does not exist.
        return this.resId != 0 ? resources.getString(this.resId) : null;
    }

    @Override
    public String getSubtitle(Resources resources) {
        return this.subResId != 0 ? resources.getString(this.subResId) : null;
    }
}
