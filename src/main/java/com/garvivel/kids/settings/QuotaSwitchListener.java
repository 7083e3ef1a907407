/*
 * Forwards the quota switch's changes to TimeSettingsFragment.onQuotaSwitchChanged. That method
 * may uncheck the switch itself, which calls this listener again with false.
 */
package com.garvivel.kids.settings;

import android.widget.CompoundButton;

class QuotaSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final TimeSettingsFragment owner;

	QuotaSwitchListener(TimeSettingsFragment owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.onQuotaSwitchChanged(buttonView, isChecked);
	}

}
