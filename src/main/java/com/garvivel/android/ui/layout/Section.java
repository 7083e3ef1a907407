/*
 * Describes one selectable entry: the view id of its item in the master layout, a title that the
 * activity uses as the fragment tag, a title string resource, and the fragment class created for
 * its detail panel.
 */
package com.garvivel.android.ui.layout;

import android.support.v4.app.Fragment;

public class Section {

    private final int viewId;

    private final String title;

    private int titleResId;

    private final Class<? extends Fragment> fragmentClass;


    public Section(int viewId, Class<? extends Fragment> fragmentClass, int titleResId) {
        this(viewId, fragmentClass, null, titleResId);
    }


    @SuppressWarnings("WeakerAccess")
    public Section(int viewId, Class<? extends Fragment> fragmentClass, String title, int titleResId) {
        this.viewId = viewId;
        this.fragmentClass = fragmentClass;
        // With no title given, the fragment class's fully qualified name is used, so the title is
        // never null.
        this.title = (title != null)? title : this.fragmentClass.getName();
        this.titleResId = titleResId;
    }


    public int getViewId() {
        return viewId;
    }


    public String getTitle() {
        return title;
    }


    public int getTitleResId() {
        return titleResId;
    }


    /**
     * fragmentClass needs an accessible no-argument constructor; reflection failures are rethrown
     * wrapped in Fragment.InstantiationException.
     */
    public final Fragment createFragment() {
        try {
            // Each call builds a new instance through the no-argument constructor.
            return fragmentClass.newInstance();
        } catch (InstantiationException e) {
            throw new Fragment.InstantiationException("'detail' fragment creation failed", e);
        } catch (IllegalAccessException e) {
            throw new Fragment.InstantiationException("'detail' fragment creation failed", e);
        }
    }

}
