package com.garvivel.android.cursor;

import android.database.DataSetObserver;

/**
 * Keeps the adapter's dataValid flag in step with the cursor. It is set true on change and false
 * on invalidation, and d() is called in both cases.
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
        adapter.d();

    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        adapter.dataValid = false;
        adapter.d();
    }
}
