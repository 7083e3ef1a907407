/*
 * Feeds AboutItem rows to a ListView, using a one-line row layout for items without a subtitle and
 * a two-line layout otherwise. The type from getItemViewType and the layout picked in getView must
 * agree, because the ListView only hands back a recycled view for a row of the same type. Rows are
 * enabled per item through isActionable, so only actionable items respond to clicks.
 */
package com.garvivel.android.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.android.res.Layout;
import com.garvivel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class AboutAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final List<AboutItem> items;

    AboutAdapter(LayoutInflater inflater, List<AboutItem> items) {
        this.inflater = inflater;
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<AboutItem>(items);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row.
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        AboutItem item = items.get(position);
        // Type 1 is the one-line layout and type 0 the two-line one, the same test getView uses to
        // choose what to inflate.
        return (StringUtils.isEmpty(item.subtitle)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AboutItem item = items.get(position);
        if (convertView == null) {
            int layout = StringUtils.isEmpty(item.subtitle) ? Layout.about_item_1_line : Layout.about_item_2_lines;
            convertView = inflater.inflate(layout, parent, false);
        }
        TextView view = (TextView) convertView.findViewById(android.R.id.text1);
        // An iconRes of 0 sets no left drawable, which also drops an icon left on a recycled row.
        view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);

        if (!StringUtils.isEmpty(item.title)) {
            view.setText(item.title);
        }

        if (!StringUtils.isEmpty(item.subtitle)) {
            view = (TextView) convertView.findViewById(android.R.id.text2);
            view.setText(item.subtitle);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        AboutItem item = items.get(position);
        return item.isActionable();
    }
}
