/*
 * Time settings screen with a TimeRangeEditor for allowed slots and seven per-day quota spinners,
 * each group behind a switch. onCreateView loads the copy and binds the switches, spinners and
 * editor to it. The listener classes then write user changes into the copy. onStart selects each
 * spinner from the copy's quotas. onPause saves the editor's slots, locks the screen through the
 * application's KidsCallbacks if the copy differs from what is stored, and then stores the copy.
 */
package com.garvivel.kids.settings;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.ui.time.TimeRangeEditor;
import com.garvivel.quota.MutableTimeSettings;
import com.garvivel.quota.Weekday;
import com.garvivel.kids.KidsCallbacks;
import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.LayoutIds;
import com.garvivel.kids.resources.ViewIds;

/**
 * Edits timeSettings, a copy of the stored time settings; onPause() writes it back.
 */
public class TimeSettingsFragment extends Fragment {

	protected TimeRangeEditor timeRangeEditor;
	protected SettingsPreferences settings;
	protected ViewGroup quotaContainer;
	/**
	 * Indexed in timeRangeEditor.getDays() order. setupQuotaSpinners fills all seven entries, and
	 * it must run before setSpinnersEnabled or onStart uses them.
	 */
	protected Spinner quotaSpinners[] = new Spinner[7];
	protected MutableTimeSettings timeSettings;

	private void setupQuotaSpinners(LayoutInflater inflater, View view) {
		boolean quotasEnabled = timeSettings.isQuotasEnabled();
		CompoundButton sw = (CompoundButton) view.findViewById(ViewIds.quota_switch);
		sw.setChecked(quotasEnabled);
		sw.setOnCheckedChangeListener(new QuotaSwitchListener(this));

		// 49 options in 5-minute steps from 0 to 240 minutes. Index i holds 5*i, so index 18 is 90
		// minutes, shown as "1:30".
		QuotaOption[] quotaOptions = new QuotaOption[49];
		for (int i = 0; i < quotaOptions.length; i++)
			quotaOptions[i] = new QuotaOption(5 * i);

		// One adapter is shared by all spinners, so a given position means the same minutes on
		// every day.
		ArrayAdapter<QuotaOption> adapter = new ArrayAdapter<QuotaOption>(getActivity(), LayoutIds.spinner_item, quotaOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		quotaContainer = (ViewGroup) view.findViewById(ViewIds.quota_spinners);
		QuotaSpinnerListener listener = new QuotaSpinnerListener(this, adapter);
		Weekday days[] = timeRangeEditor.getDays();
		for (int index = 0; index < 7; index++) {
			Weekday weekday = days[index];
			View item = inflater.inflate(LayoutIds.quota_spinner, quotaContainer, false);
			quotaSpinners[index] = (Spinner) item.findViewById(ViewIds.spinner);
			quotaSpinners[index].setOnItemSelectedListener(listener);
			quotaSpinners[index].setAdapter(adapter);
			// The weekday tag is how the listener and onStart() know which day a spinner sets.
			quotaSpinners[index].setTag(weekday);
			((TextView) item.findViewById(ViewIds.quota_label)).setText(timeRangeEditor.getDayLabel(weekday));
			quotaContainer.addView(item);
		}
		// When quotas are off the spinners start locked, but they still show their values.
		setSpinnersEnabled(quotasEnabled);
	}

	private void setupTimeRange(View view) {
		boolean slotsEnabled = timeSettings.isSlotsEnabled();
		final CompoundButton sw = (CompoundButton) view.findViewById(ViewIds.time_range_switch);
		sw.setChecked(slotsEnabled);
		sw.setOnCheckedChangeListener(new TimeRangeSwitchListener(this));
		// Editability follows the stored flag, so slots stay read-only until the switch is turned
		// on.
		timeRangeEditor.setEditable(slotsEnabled);
		timeRangeEditor.setTimeSlots(timeSettings.getSlots());
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		View view = inflater.inflate(LayoutIds.time_settings, container, false);
		assert (view != null);

		// Settings and timeSettings must exist before either setup runs. The editor must be found
		// before setupQuotaSpinners, which reads its days.
		settings = new SettingsPreferences(getActivity());
		timeSettings = new MutableTimeSettings(settings.getTimeSettings());

		timeRangeEditor = (TimeRangeEditor) view.findViewById(ViewIds.time_range_editor);

		setupQuotaSpinners(inflater, view);
		setupTimeRange(view);

		return view;
	}

	protected void onQuotaSwitchChanged(CompoundButton view, boolean checked) {
		// Quotas are a premium feature
		if (checked && !settings.isPremium()) {
			view.setChecked(false);
			try {
				getActivity().startActivity(KidsUtils.createPremiumDialogIntent(getActivity()));
			} catch (ActivityNotFoundException e) {
				// If no activity handles the premium intent, the failure is only logged and the
				// switch stays off.
				KidsUtils.LOG.info("Could not start premium dialog activity", e);
			}
		} else {
			timeSettings.setQuotasEnabled(checked);
			setSpinnersEnabled(checked);
		}
	}

	protected void setSpinnersEnabled(boolean clickable) {
		for (Spinner spinner : quotaSpinners) {
			spinner.setClickable(clickable);
			spinner.setFocusable(clickable);
		}
		// Spinners are locked individually above; the container's enabled state is set alongside
		// them.
		quotaContainer.setEnabled(clickable);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();

		for (Spinner spinner : quotaSpinners) {
			Weekday weekday = (Weekday)spinner.getTag();
			// Minutes map back to a position by dividing by 5, so 90 gives 18. Integer division
			// rounds a value that is not a multiple of 5 down.
			spinner.setSelection(timeSettings.getQuota(weekday) / 5);
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();

		// Runs before the comparison and the store, so the editor's slot state counts in both.
		timeRangeEditor.saveTimeSlots(timeSettings.getSlots());
		// Compared with the stored settings before they are overwritten; any difference locks the
		// screen.
		if (! timeSettings.equals(settings.getTimeSettings()))
			((KidsCallbacks) getActivity().getApplication()).setScreenLocked(true);
		settings.setTimeSettings(timeSettings);
	}

}
