package com.garvivel.android.ui.time;

import android.view.View;

class SlotClickListener implements View.OnClickListener {

    final TimeRangeView view;

    SlotClickListener(TimeRangeView view) {
        this.view = view;
    }


    @Override
    public void onClick(View view) {
        // The tag is the index column + row * 7. The array and the view are flipped together to
        // stay in step.
        int index = (Integer) view.getTag();
        this.view.blockedSlots[index] = !this.view.blockedSlots[index];
        ((TimeSlotView) view).setBlocked(this.view.blockedSlots[index]);
    }

}
