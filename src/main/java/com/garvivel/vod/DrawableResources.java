/*
 * Holds the one drawable id the vod code reads, taken from this package's R.
 */
package com.garvivel.vod;

/**
 * Drawable resource ids the code reads, from the generated R.
 */
public final class DrawableResources {
    public static final int ic_acbar_giftnew = R.drawable.ic_acbar_giftnew;
}
