/*
 * Keeps the time-range switch, the slotsEnabled flag and the editor in step. Each toggle writes
 * the flag into the fragment's timeSettings and makes the TimeRangeEditor editable or locks it.
 */
package com.garvivel.kids.settings;

import android.widget.CompoundButton;

class TimeRangeSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final TimeSettingsFragment owner;

	TimeRangeSwitchListener(TimeSettingsFragment owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean value) {
		owner.timeSettings.setSlotsEnabled(value);
		owner.timeRangeEditor.setEditable(value);
	}

}
