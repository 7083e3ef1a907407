/*
 * A single listener serves all seven quota spinners. It writes the chosen option's minutes into
 * the owning fragment's timeSettings for the day stored in the spinner's Weekday tag.
 */
package com.garvivel.kids.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.garvivel.quota.Weekday;

class QuotaSpinnerListener implements AdapterView.OnItemSelectedListener {

	final TimeSettingsFragment owner;
	final ArrayAdapter<QuotaOption> adapter;

	QuotaSpinnerListener(TimeSettingsFragment owner, ArrayAdapter<QuotaOption> adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	/**
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Weekday weekday = (Weekday) parent.getTag();
		QuotaOption option = adapter.getItem(position);
		owner.timeSettings.setQuota(weekday, option.minutes);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Weekday weekday = (Weekday) parent.getTag();
		// With no selection, that day's quota is set to 0 minutes, which QuotaOption shows as
		// "--".
		owner.timeSettings.setQuota(weekday, 0);
	}

}
