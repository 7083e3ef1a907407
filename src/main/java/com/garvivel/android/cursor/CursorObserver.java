package com.garvivel.android.cursor;

import android.database.DataSetObserver;

/**
 * Keeps the adapter's dataValid flag in step with the cursor. It is set true on change and false
 * on invalidation, and notifyDataSetChanged() is called in both cases.
 */
class CursorObserver extends DataSetObserver {
    final CursorRecyclerAdapter adapter;

    CursorObserver(CursorRecyclerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        adapter.dataValid = false;
        adapter.notifyDataSetChanged();
    }
}
