/*
 * Toggles an hour row when its label is clicked; the view's tag holds the row index 0-17 set in
 * populateGrid.
 */
package com.garvivel.android.ui.time;

import android.view.View;

class HourClickListener implements View.OnClickListener {

    final TimeRangeEditor editor;

    HourClickListener(TimeRangeEditor editor) {
        this.editor = editor;
    }


    @Override
    public void onClick(View view) {
        int hour = (Integer) view.getTag();
        editor.getTimeRangeView().toggleHour(hour);
    }
}
