/*
 * Bridges ListView clicks on the about screen to the clicked AboutItem, looked up by position in
 * the AboutAdapter.
 */
package com.garvivel.android.about;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends a row click to the item's own open, passing fragment.getActivity().
 */
class AboutItemClickListener implements AdapterView.OnItemClickListener {
    final AboutFragment fragment;
    final AboutAdapter adapter;

    AboutItemClickListener(AboutFragment fragment, AboutAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled rows are not delivered as clicks, so in practice only items whose isActionable
        // returns true reach open.
        AboutItem item = (AboutItem) adapter.getItem(position);
        item.open(fragment.getActivity());
    }
}
