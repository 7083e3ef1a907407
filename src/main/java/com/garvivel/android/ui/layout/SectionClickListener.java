package com.garvivel.android.ui.layout;

import android.view.View;

/**
 * Maps a clicked item view back to its section by view id and passes it to the hosting activity.
 */
class SectionClickListener implements View.OnClickListener {

    final MasterFragment fragment;

    SectionClickListener(MasterFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        Section item = fragment.findSectionById(view.getId());
        if (item != null) {
            // The host must be a MasterDetailActivity. A null result from fragment.getActivity() means the
            // click is ignored.
            MasterDetailActivity<?> act = (MasterDetailActivity<?>) fragment.getActivity();
            if (act != null) {
                act.selectSection(item);
            }
        }

    }


}
