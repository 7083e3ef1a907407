/*
 * Password screen that falls back to a simple arithmetic challenge when no password is set. The
 * challenge factor is chosen in onCreate, shown in the title, checked in verifyPassword, and kept
 * across recreation through the saved state.
 */
package com.garvivel.tv;

import android.os.Bundle;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.kids.PasswordActivity;

import java.util.Random;

public class TvAuthActivity extends PasswordActivity {
    private boolean authEnabled;
    private int calcFactor; // between 2 and 9

    @Override
    public String getDomain() {
        return authEnabled ? super.getDomain() : null;
    }

    @Override
    public int getErrorMessageRes() {
        return authEnabled ? super.getErrorMessageRes() : R.string.auth_calculation_wrong_answer;
    }

    @Override
    public boolean verifyPassword(String input) {
        // Without a password, the answer must be the factor times 1000, e.g. 7000 for a factor of
        // 7.
        return authEnabled ? super.verifyPassword(input) : Integer.parseInt(input) == calcFactor * 1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // nextInt(8) gives 0 to 7, so the factor ranges from 2 to 9. A restored instance
            // reuses the saved factor, so the question shown and the check stay the same.
            calcFactor = new Random().nextInt(8) + 2;
        } else {
            calcFactor = savedInstanceState.getInt("factor");
        }
        authEnabled = new SettingsPreferences(this).isPasswordSet();
        if (!authEnabled) {
            // The intent extras are changed before super.onCreate, so the base activity finds the
            // formatted challenge title instead of the default one.
            getIntent().removeExtra("auth.title");
            getIntent().putExtra("auth.title.string", getString(R.string.auth_calculation_title, calcFactor));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("factor", calcFactor);
    }
}
