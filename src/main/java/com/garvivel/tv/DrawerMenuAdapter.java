/*
 * Supplies the navigation drawer rows. Each IntPair holds a string resource for the label, which
 * also serves as the row id, and a drawable resource for the row's left icon.
 */
package com.garvivel.tv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class DrawerMenuAdapter extends ArrayAdapter<IntPair> {
    final TvMainActivity activity;

    protected DrawerMenuAdapter(TvMainActivity activity, Context context, List<IntPair> objects) {
        // The layout id 0 passed to ArrayAdapter is never used, because getView inflates its own
        // row.
        super(context, 0, objects);
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).first;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView v;
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given, and drawer_list_item must
            // have a TextView root for these casts to work.
            v = (TextView) activity.getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
        } else {
            v = (TextView) convertView;
        }
        final IntPair item = getItem(position);
        v.setText(item.first);
        // A drawable id of 0, as used for the debug entry, shows no icon.
        v.setCompoundDrawablesWithIntrinsicBounds(item.second, 0, 0, 0);
        return v;
    }
}
