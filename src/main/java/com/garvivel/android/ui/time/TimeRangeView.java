/*
 * Shows a week as a grid of 7 day columns by 18 rows of TimeSlotViews and keeps each cell's
 * blocked flag in a flat array indexed day + row * 7. The slot views are created once, on first
 * attach, from that array and the current enabled, clickable and background settings, so state set
 * earlier is applied at that point. setTimeSlots, setClickable and setEnabled also update views
 * that are already built. Row 0 covers the early morning and is twice as tall. TimeSlots values
 * come in through setTimeSlots and go out through writeTimeSlots. toggleHour and toggleDay flip
 * whole rows or columns.
 */
package com.garvivel.android.ui.time;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvivel.android.res.DrawableIds;
import com.garvivel.android.ui.UiUtils;
import com.garvivel.quota.TimeSlots;
import com.garvivel.quota.Weekday;

import java.util.GregorianCalendar;

public class TimeRangeView extends LinearLayout {

    // Days in display order, starting with the first day of week of the default locale
    private final Weekday[] days = new Weekday[7];

    // True for blocked slots or false for allowed slots
    final boolean[] blockedSlots = new boolean[18*7];

    // True for enabled slots
    private final boolean[] slotEnabled = new boolean[18*7];

    /**
     * Read only while the slots are built, so later changes do not reach existing views.
     */
    private int slotBackground = DrawableIds.slot_checkbox;

    // Should we use the slotEnabled field or the general view enabled flag
    private boolean perSlotEnabled;

    // Indicate that the children have already been built
    private boolean built;



    public TimeRangeView(Context context) {
        super(context);
    }


    public TimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @TargetApi(11)
    public TimeRangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @TargetApi(21)
    public TimeRangeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    // ================================================================================================
    // Structural methods
    // ================================================================================================

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (built) {
            return;
        }

        // The structure is as follow:
        // TimeRangeView
        //  - LinearLayout (for a day) => the children are added vertically
        //      - TimeSlotView (hours in a day)
        //      - ...
        setOrientation(HORIZONTAL);
        int margin = UiUtils.dpToPx(0.5f, getContext());
        // A margin that comes out as 0 or less is raised to 1 pixel so that cells stay visibly
        // separated.
        if (margin <= 0) {
            margin = 1;
        }
        int cellHeight = UiUtils.dpToPx(35.0f, getContext());
        SlotClickListener listener = new SlotClickListener(this);
        boolean en = isEnabled();
        boolean click = isClickable();
        for (int i = 0; i < 7; i++) {

            LinearLayout yAxis = new LinearLayout(getContext());
            yAxis.setOrientation(VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            yAxis.setLayoutParams(lp);
            // The weight is set after setLayoutParams but on the same object, so the seven columns
            // share the width equally.
            lp.weight = 1;

            for (int j = 0; j < 18; j++) {

                TimeSlotView slot = new TimeSlotView(getContext());
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight);
                if (j == 0) {
                    // Doubled to match the double-height first hour label in TimeRangeEditor.
                    lp.height *= 2;
                }
                lp.topMargin = lp.leftMargin = margin;
                slot.setLayoutParams(lp);

                // For example, day column 2 and row 3 give 2 + 21 = 23, the same layout that
                // SlotClickListener and the toggles use.
                int slotIndex = i + j * 7;
                slot.setTag(slotIndex);

                slot.setEnabled(perSlotEnabled? slotEnabled[slotIndex] : en);
                slot.setBlocked(blockedSlots[slotIndex]);

                slot.setOnClickListener(listener);
                slot.setClickable(click);

                slot.setFocusable(false);
                slot.setFocusableInTouchMode(false);
                slot.setBackgroundResource(slotBackground);

                yAxis.addView(slot);
            }

            addView(yAxis);
        }

        // Marks the build as done so that a later reattach does not add a second set of columns.
        built = true;
    }


    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Before the first attach there are no columns, so only the flag is stored, and
        // onAttachedToWindow later copies it to each slot.
        int sz = getChildCount();
        for (int i = 0; i < sz; i++) {
            ViewGroup yAxis = (ViewGroup) getChildAt(i);
            int sub = yAxis.getChildCount();
            for (int j = 0; j < sub; j++) {
                yAxis.getChildAt(j).setClickable(clickable);
            }
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int sz = getChildCount();
        for (int i = 0; i < sz; i++) {
            ViewGroup yAxis = (ViewGroup) getChildAt(i);
            int sub = yAxis.getChildCount();
            for (int j = 0; j < sub; j++) {
                // Slots follow the flag only while perSlotEnabled is false; otherwise every slot
                // is set disabled here.
                yAxis.getChildAt(j).setEnabled(!perSlotEnabled && enabled);
            }
        }
    }


    public void setSlotsBackground(int resId) {
        slotBackground = resId;
    }


    /**
     * Reads minute 0 of hours 6 to 23, with row 0 taking hour 6. The values reach slot views when
     * onAttachedToWindow builds them, or at once when they are built.
     */
    public void setTimeSlots(TimeSlots slots) {

        int index = 0;
        // Hour 6 lands in row 0 and hour 23 in row 17, with days in getDays order; for example,
        // hour 8 on the third displayed day is index 2 * 7 + 2 = 16.
        for (int hour = 6; hour < 24; hour++) {
            for (Weekday w : getDays()) {
                if (built) {
                    // index / 7 is the row and index % 7 is the day column.
                    getSlotView(index / 7, index % 7).setBlocked(slots.isSet(w, hour, 0));
                }
                blockedSlots[index++] = slots.isSet(w, hour, 0);
            }
        }

        invalidate();
    }


    // ================================================================================================
    // Update methods
    // ================================================================================================

    private TimeSlotView getSlotView(int hour, int day) {
        // Columns are the direct children, and each holds 18 slot views in row order; this works
        // only after the build.
        LinearLayout yAxis = (LinearLayout) getChildAt(day);
        return (TimeSlotView) yAxis.getChildAt(hour);
    }


    private int indexOfDay(Weekday day) {
        Weekday[] days = getDays();
        int sz = days.length;
        for (int i = 0; i < sz; i++) {
            if (days[i] == day) {
                return i;
            }
        }
        // Reached when the day is not among the seven entries of getDays.
        throw new InternalError("Undefined day");
    }


    private boolean isHourMostlyBlocked(int hour) {
        // Turns the row number into the index of the row's first cell.
        hour = hour * 7;
        int blocked = 0;
        for (int i = 0; i < 7; i++) {
            if (blockedSlots[hour + i]) {
                blocked++;
            }
        }
        // Four of seven is a strict majority; for example, 4 blocked cells make the row count as
        // blocked, so toggleHour then clears it.
        return blocked >= 4;
    }


    private boolean isDayMostlyBlocked(int day) {
        int blocked = 0;
        int passed = 0;
        for (int i = 0; i < 18; i++) {
            if (blockedSlots[day + i * 7]) {
                blocked++;
            } else {
                passed++;
            }
        }

        // With 18 cells a 9-9 tie is possible, and the day's row-0 cell decides it.
        if (blocked == passed) {
            return blockedSlots[day];
        } else {
            return (blocked > passed);
        }
    }


    public void toggleHour(int hour) {

        // Block the whole row unless most of it is already blocked
        boolean select = (!isHourMostlyBlocked(hour));
        int offset = hour * 7;
        for (int i = 0; i < 7; i++) {
            // Requires the slots to be built, because getSlotView reads the child views.
            getSlotView(hour, i).setBlocked(select);
            blockedSlots[offset + i] = select;
        }
    }


    public void toggleDay(Weekday day) {

        // Block the whole column unless most of it is already blocked
        int i = indexOfDay(day);
        boolean select = (!isDayMostlyBlocked(i));
        for (int j = 0; j < 18; j++) {
            // Each cell of the column is at i + j * 7, one row stride apart.
            getSlotView(j, i).setBlocked(select);
            blockedSlots[i + j * 7] = select;
        }
    }


    public void writeTimeSlots(TimeSlots slots) {
        Weekday[] days = getDays();
        for (int h = 0; h < 18; h++) {
            for (int d = 0; d < days.length; d++) {
                Weekday day = days[d];
                boolean blocked = blockedSlots[d + h * 7];
                if (h == 0) {
                    // Row 0 writes 0:00 to 8:00, and row h writes hour 6 + h to the next hour, so
                    // row 1 is 7:00-8:00 and row 17 is 23:00-24:00. Rows are written in order, so
                    // row 1's value is applied after row 0's for 7:00-8:00.
                    slots.setRange(day, 0, 0, 8, 0, blocked);
                } else {
                    slots.setRange(day, 6 + h, 0, 6 + h + 1, 0, blocked);
                }
            }
        }
    }


    public Weekday[] getDays() {
        if (days[0] == null) {
            // Filled once from the default locale's first day of week; days[0] stays null until
            // then.
            GregorianCalendar cal = new GregorianCalendar();
            int first = cal.getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                days[i] = Weekday.fromNumber(first);
                // Wraps 7 back to 1 in Calendar day numbers, so a week starting on Monday (2) runs
                // 2, 3, 4, 5, 6, 7, 1.
                first = (first % 7) + 1;
            }
        }
        return days;
    }

}
