/*
 * Toggles a weekday column of the grid when its header is clicked; the view's tag must hold the
 * Weekday set in populateGrid.
 */
package com.garvivel.android.ui.time;

import android.view.View;

import com.garvivel.quota.Weekday;

class DayClickListener implements View.OnClickListener {

    final TimeRangeEditor editor;

    DayClickListener(TimeRangeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Weekday day = (Weekday) view.getTag();
        editor.getTimeRangeView().toggleDay(day);
    }
}
