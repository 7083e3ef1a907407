/*
 * Lays out a weekly time grid editor: a header of weekday labels, a column of hour labels and a
 * TimeRangeView of toggleable slots, inflated from a layout resource. Building happens lazily in
 * getTimeRangeView, which inflates the layout, finds the range view and fills both label
 * containers on the first call. Every public method and onAttachedToWindow go through it, so the
 * grid exists before any use. Label clicks are forwarded to the range view, which holds the slot
 * state. setTimeSlots and saveTimeSlots copy that state from and to a TimeSlots object.
 */
package com.garvivel.android.ui.time;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvivel.android.res.Layout;
import com.garvivel.android.res.ViewIds;
import com.garvivel.android.ui.UiUtils;
import com.garvivel.quota.TimeSlots;
import com.garvivel.quota.Weekday;
import com.garvivel.util.StringUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeRangeEditor extends LinearLayout {

    private String[] shortWeekdays;

    private TimeRangeView rangeView;

    private ViewGroup dayContainer;

    private ViewGroup hourContainer;


    public TimeRangeEditor(Context context) {
        super(context);
    }


    public TimeRangeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @TargetApi(11)
    public TimeRangeEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // ----
    // Builds the grid
    // ----
    private void populateGrid(LayoutInflater inflater) {

        // The days
        Weekday[] days = getDays();
        DayClickListener dayListen = new DayClickListener(this);
        dayContainer = (ViewGroup) findViewById(ViewIds.range_editor_days);
        // Exactly seven labels, in getDays order, which starts at the locale's first day of week
        // and matches the column order of the range view.
        for (int i = 0; i < 7; i++) {
            Weekday day = days[i];
            TextView dayView = (TextView) inflater.inflate(Layout.timerange_day, dayContainer, false);
            dayView.setOnClickListener(dayListen);
            // Copies the editor's clickable flag at build time only; this class does not pass
            // later changes on to the labels.
            dayView.setClickable(isClickable());
            dayView.setTag(day);
            String label = getDayLabel(day);
            // An empty label keeps whatever text the inflated layout gives the view.
            if (!StringUtils.isEmpty(label)) {
                dayView.setText(label);
            }
            dayContainer.addView(dayView);
        }

        // The hours
        HourClickListener hourListen = new HourClickListener(this);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE, 0);
        boolean _24 = DateFormat.is24HourFormat(getContext());
        // Locale.US keeps the digits and the AM/PM suffix Latin; for example, hour 13 formats as
        // "13:00" in 24-hour mode and as "1PM" otherwise.
        SimpleDateFormat sdf = new SimpleDateFormat(_24? "H:mm" : "ha", Locale.US);

        // The first row covers the hours from midnight to 7. The order of its label depends
        // on the directionality of the first character of the midnight hour.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        String pref = new SimpleDateFormat(_24? "H" : "h", Locale.US).format(cal.getTime());
        cal.set(Calendar.HOUR_OF_DAY, 7);
        String postf = sdf.format(cal.getTime());
        String firstRow;
        boolean europeanNumber = (Character.getDirectionality(pref.charAt(0)) == Character.DIRECTIONALITY_EUROPEAN_NUMBER);
        if (europeanNumber) {
            // For example, this gives "0 - 7:00" in 24-hour mode and "12 - 7AM" in 12-hour mode.
            firstRow = pref + " - " + postf;
        } else {
            firstRow = postf + " - " + pref;
        }
        hourContainer = (ViewGroup) findViewById(ViewIds.range_rows);
        // Eighteen rows to match the range view: row 0 is the midnight-to-7 label, and rows 1-17
        // show hour i + 6, so 7 through 23.
        for (int i = 0; i < 18; i++) {
            TextView hourView = (TextView) inflater.inflate(Layout.timerange_hour, hourContainer, false);
            hourView.setOnClickListener(hourListen);
            hourView.setClickable(isClickable());
            hourView.setTag(i);
            if (i == 0) {
                hourView.setText(firstRow);
                // Twice the height, like the first slot row in TimeRangeView, so the labels stay
                // aligned with the rows.
                hourView.getLayoutParams().height *= 2;
            } else {
                cal.set(Calendar.HOUR_OF_DAY, i + 6);
                hourView.setText(sdf.format(cal.getTime()));
            }
            hourContainer.addView(hourView);
        }

        // The labels and slots start disabled until setEditable(true) is called.
        setEditable(false);
    }


    // ----
    // Creates the view lazily allowing to populate the grid after the click enabled state of the
    // component has been set
    // ----
    final TimeRangeView getTimeRangeView() {
        if (rangeView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(Layout.timerange_editor, this, true);
            // rangeView is assigned before populateGrid runs, so the nested getTimeRangeView calls
            // from getDays and setEditable return it instead of inflating again.
            rangeView = (TimeRangeView) findViewById(ViewIds.range_view);
            rangeView.setClickable(isClickable());
            populateGrid(inflater);
        }
        return rangeView;
    }


    @SuppressWarnings("WeakerAccess")
    public String getDayLabel(Weekday day) {
        if (shortWeekdays == null) {
            // The array is indexed by Calendar day constants 1-7, and index 0 is empty; the
            // emptiness check skips that entry.
            shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            int i = 0;
            int sz = shortWeekdays.length;
            while (i < sz) {
                String label = shortWeekdays[i];
                if (!StringUtils.isEmpty(label)) {
                    if (label.length() > 1) {
                        // Capitalizes only the first letter, so "lun." becomes "Lun."; a
                        // one-character label is uppercased whole.
                        shortWeekdays[i] = Character.toUpperCase(label.charAt(0)) + label.substring(1);
                    } else {
                        shortWeekdays[i] = label.toUpperCase();
                    }
                }
                i++;
            }
        }
        return shortWeekdays[day.day];
    }


    public void saveTimeSlots(TimeSlots slots) {
        getTimeRangeView().writeTimeSlots(slots);
    }


    public void setEditable(boolean editable) {
        // Forces the build first so that hourContainer and dayContainer are not null.
        getTimeRangeView();
        UiUtils.setChildrenEnabled(hourContainer, editable);
        UiUtils.setChildrenEnabled(dayContainer, editable);
        getTimeRangeView().setEnabled(editable);
    }


    public Weekday[] getDays() {
        return getTimeRangeView().getDays();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes sure the layout is inflated once the editor is attached, even if no other method
        // was called before.
        getTimeRangeView();
    }


    public void setTimeSlots(TimeSlots slots) {
        getTimeRangeView().setTimeSlots(slots);
    }


    public void setTimeSlotsBackground(int resId) {
        // Takes effect only if it is called before the range view builds its slots, because the
        // resource is read only during that build.
        getTimeRangeView().setSlotsBackground(resId);
    }
}
