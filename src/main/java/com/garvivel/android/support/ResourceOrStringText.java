/*
 * Text source that resolves the title and subtitle from string resources when their IDs are
 * nonzero, and otherwise returns the stored fallback strings.
 */
package com.garvivel.android.support;

import android.content.res.Resources;

class ResourceOrStringText extends TextSource {
    private final String fallbackText;
    private final int resId;
    private final String subFallbackText;
    private final int subResId;

    ResourceOrStringText(int textResId, String fallbackText) {
        this.resId = textResId;
        this.fallbackText = null;
        this.subResId = 0;
        this.subFallbackText = fallbackText;
    }

    @Override
    public String getTitle(Resources resources) {
        // The resource ID takes priority; the fallback field is used only when the ID is 0.
        return this.resId != 0 ? resources.getString(this.resId) : this.fallbackText;
    }

    @Override
    public String getSubtitle(Resources resources) {
        return this.subResId != 0 ? resources.getString(this.subResId) : this.subFallbackText;
    }
}
