/*
 * Flips one cell's flag in the range view's shared array and mirrors it on the clicked
 * TimeSlotView, whose tag holds the index day + row * 7.
 */
package com.garvivel.android.ui.time;

import android.view.View;

class SlotClickListener implements View.OnClickListener {

    final TimeRangeView rangeView;

    SlotClickListener(TimeRangeView rangeView) {
        this.rangeView = rangeView;
    }


    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        rangeView.blockedSlots[index] = !rangeView.blockedSlots[index];
        ((TimeSlotView) view).setBlocked(rangeView.blockedSlots[index]);
    }

}
