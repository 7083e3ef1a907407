/*
 * Abstracts a title and subtitle resolved against Resources, with factories for an ID-only variant
 * and an ID-or-string variant.
 */
package com.garvivel.android.support;

import android.content.res.Resources;

public abstract class TextSource {
    public abstract String getSubtitle(Resources resources);

    public abstract String getTitle(Resources resources);

    public static TextSource ofIds(int titleId, int subtitleId) {
        return new ResourceOrIdText(titleId, subtitleId);
    }

    public static TextSource ofIdOrString(int textResId, String fallbackText) {
        return new ResourceOrStringText(textResId, fallbackText);
    }
}
