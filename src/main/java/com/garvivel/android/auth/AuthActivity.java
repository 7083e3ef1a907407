/*
 * Screen that hosts an AuthFragment and turns its verdict into an activity result: RESULT_OK with
 * the launching intent as data, or RESULT_CANCELED, with a toast when info is given. Subclasses
 * choose the fragment class and supply the remaining AuthCallback methods, and the fragment's tag
 * is its class name.
 */
package com.garvivel.android.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garvivel.android.about.SingleFragmentActivity;
import com.garvivel.android.res.StringRes;
import com.garvivel.android.ui.UiUtils;

public abstract class AuthActivity extends SingleFragmentActivity implements AuthCallback {

    protected AuthActivity(Class<? extends AuthFragment> fragmentClass) {
        super(fragmentClass, fragmentClass.getName());
    }

    public static Intent createIntent(Context context, int titleRes, int messageRes) {
        Intent intent = new Intent("com.garvivel.action.AUTH").setPackage(context.getPackageName());
        // With NO_HISTORY, leaving this screen finishes it, and EXCLUDE_FROM_RECENTS keeps it out
        // of recents; setPackage limits the action to components of this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("auth.title", titleRes).putExtra("auth.message", messageRes);
        return intent;
    }

    @Override
    public void onAuthenticated(String password) {
        // Returning the launching intent carries its extras, such as "request", back to the
        // caller.
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onAuthFailed(String info, String password) {
        if (info != null) {
            UiUtils.makeToast(this, info).show();
        }

        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onFragmentCreated(Fragment fragment) {
        super.onFragmentCreated(fragment);
        // Gives the intent extras to the new fragment through setArguments.
        fragment.setArguments(getIntent().getExtras());
    }

    @Override
    public int getErrorMessageRes() {
        return StringRes.pwd_error_wrong;
    }
}
