/*
 * A plain view for one grid cell that adds a custom blocked drawable state while it is blocked, so
 * a state-list background can draw blocked and allowed cells differently.
 */
package com.garvivel.android.ui.time;

import android.content.Context;
import android.view.View;

import com.garvivel.android.res.AttrIds;

public class TimeSlotView extends View {

    private static final int[] BLOCKED_STATE = {AttrIds.state_blocked};

    private boolean blocked;

    public TimeSlotView(Context context) {
        super(context);
    }

    public boolean isBlocked() {
        return blocked;
    }


    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot in the state array for the blocked state before merging it in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isBlocked()) {
            mergeDrawableStates(drawableState, BLOCKED_STATE);
        }
        return drawableState;
    }


    public void setBlocked(boolean blocked) {
        if (blocked != this.blocked) {
            this.blocked = blocked;
            // refreshDrawableState reruns onCreateDrawableState so the background picks up the
            // change; all of this is skipped when the flag is unchanged.
            refreshDrawableState();
            invalidate();
        }
    }
}
