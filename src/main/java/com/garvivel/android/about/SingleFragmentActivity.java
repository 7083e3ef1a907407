package com.garvivel.android.about;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.o;
import android.support.v4.app.y;
import android.view.MenuItem;

/**
 * Hosts exactly one fragment of the given class, found again by tag so it is not duplicated when
 * the activity is recreated.
 */
public abstract class SingleFragmentActivity extends android.support.v7.a.e {

    private final Class<? extends o> fragmentClass;
    private final String fragmentTag;

    protected SingleFragmentActivity(Class<? extends o> fragmentClass, String fragmentTag) {
        this.fragmentClass = fragmentClass;
        this.fragmentTag = fragmentTag;
    }

    protected void onFragmentCreated(o fragment) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment is created when the activity is already finishing.
        if (isFinishing()) {
            return;
        }

        android.support.v7.a.a actionBar = h();
        if (actionBar != null) {
            if (NavUtils.getParentActivityIntent(this) != null) {
                actionBar.a(true);
            }
        }

        y fm = f();
        o fragment = fm.a(fragmentTag);
        // onFragmentCreated runs only for a new instance, so any setup done there is not repeated
        // when the fragment is restored.
        if (fragment == null) {
            fragment = o.a(this, fragmentClass.getName());
            onFragmentCreated(fragment);

            fm.a().a(android.R.id.content, fragment, fragmentTag).a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled here and consumed.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
