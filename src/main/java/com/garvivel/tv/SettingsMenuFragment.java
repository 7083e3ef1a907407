/*
 * Builds the settings menu from a layout with two sections, time and account. Each section ties a
 * button id to the fragment class and title string shown for it. The account button is hidden when
 * no email is stored, so its section cannot be reached from the menu.
 */
package com.garvivel.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.layout.MasterFragment;
import com.garvivel.android.ui.layout.Section;
import com.garvivel.tv.settings.AccountSettingsFragment;
import com.garvivel.tv.settings.SwitchSettingsFragment;

import java.util.Arrays;
import java.util.Collection;

public class SettingsMenuFragment extends MasterFragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (new SettingsPreferences(this.getActivity()).getEmail() == null) {
            // This runs after super has returned the inflated view, so the account button already
            // exists when it is hidden.
            view.findViewById(R.id.btn_account).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected Collection<Section> createSections() {
        return Arrays.asList(new Section(R.id.btn_time, SwitchSettingsFragment.class, R.string.settings_time), new Section(R.id.btn_account, AccountSettingsFragment.class, R.string.settings_account));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_menu_fragment;
    }
}
