/*
 * Reacts to the quota switch by turning quotas on or off in the time settings and enabling the
 * spinners to match.
 */
package com.garvivel.tv.settings;

import android.widget.CompoundButton;

import com.garvivel.kids.settings.TimeSettingsFragment;

public class SwitchSettingsFragment extends TimeSettingsFragment {
    @Override
    protected void onQuotaSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        this.timeSettings.setQuotasEnabled(isChecked);
        setSpinnersEnabled(isChecked);
    }
}
