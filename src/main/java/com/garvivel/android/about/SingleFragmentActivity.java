/*
 * Base activity that hosts one fragment of a given class, added under a fixed tag straight into
 * android.R.id.content, and shows an Up button when a parent activity is declared. Subclasses pass
 * the class and tag to the constructor and may hook onFragmentCreated to configure a new fragment
 * before it is committed.
 */
package com.garvivel.android.about;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

public abstract class SingleFragmentActivity extends android.support.v7.app.AppCompatActivity {

    private final Class<? extends Fragment> fragmentClass;
    private final String fragmentTag;

    protected SingleFragmentActivity(Class<? extends Fragment> fragmentClass, String fragmentTag) {
        this.fragmentClass = fragmentClass;
        this.fragmentTag = fragmentTag;
    }

    protected void onFragmentCreated(Fragment fragment) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops setup when the activity is already finishing, so no fragment is added.
        if (isFinishing()) {
            return;
        }

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (NavUtils.getParentActivityIntent(this) != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so creating one only when the lookup fails avoids a duplicate and skips
        // onFragmentCreated.
        if (fragment == null) {
            fragment = Fragment.instantiate(this, fragmentClass.getName());
            onFragmentCreated(fragment);

            fm.beginTransaction().add(android.R.id.content, fragment, fragmentTag).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
