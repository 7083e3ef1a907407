/*
 * Maps a RecyclerView onto a database cursor, with headerCount header rows ahead of the cursor
 * rows, so adapter position p shows cursor row p - headerCount. The cursor, its _id column index
 * and the dataValid flag change together, in the constructor and in swapCursor. A CursorObserver
 * registered on the current cursor flips dataValid and requests a redraw when the cursor reports a
 * change or an invalidation. Subclasses fill cursor rows through bindCursorRow and may override
 * bindHeaderRow for headers.
 */
package com.garvivel.android.cursor;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter backed by a {@link Cursor}, with optional header rows
 * placed before the cursor rows.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private Cursor cursor;
    /**
     * Package-private so CursorObserver can set it; while false, getItemCount reports headers only
     * and onBindViewHolder rejects cursor rows.
     */
    boolean dataValid;
    private int headerCount;
    private int idColumn;
    private DataSetObserver observer;

    protected CursorRecyclerAdapter(Context context, Cursor cursor) {
        this(context, cursor, 0);
    }

    /**
     * A null cursor leaves dataValid false and idColumn -1, so only header rows are counted.
     * setHasStableIds below always passes true, whatever the caller gives.
     */
    protected CursorRecyclerAdapter(Context context, Cursor cursor, int headerCount) {
        this.context = context;
        this.cursor = cursor;
        this.headerCount = headerCount;
        this.dataValid = cursor != null;
        // getColumnIndex gives -1 when there is no _id column, whereas swapCursor throws in that
        // case.
        this.idColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        this.observer = new CursorObserver(this);
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
        super.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // With 2 headers and a 10-row valid cursor the count is 12.
        if (dataValid && cursor != null) {
            return cursor.getCount() + headerCount;
        }
        return headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < headerCount) {
            return 0;
        }
        return 1;
    }

    /**
     * Unlike swapCursor, this closes the cursor it replaces; passing the current cursor makes
     * swapCursor return null, so nothing is closed.
     */
    public void replaceCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if(position < headerCount) {
            bindHeaderRow(holder, position);
        } else {
            if (!dataValid) {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
            // Example: position 5 with 2 headers reads cursor row 3.
            if (!cursor.moveToPosition(position - headerCount)) {
                throw new IllegalStateException("couldn't move cursor to position " + (position - headerCount));
            }
            bindCursorRow(holder, cursor);
        }
    }

    public void bindHeaderRow(VH holder, int position) {

    }

    public abstract void bindCursorRow(VH holder, Cursor cursor);

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        int adaptedPosition = position - headerCount;
        long id;
        if (position < headerCount) {
            // Headers get ids from -headerCount up to -1; with 2 headers, positions 0 and 1 get -2
            // and -1.
            id = position - headerCount;
        } else if (dataValid && cursor != null && cursor.moveToPosition(adaptedPosition)) {
            id = cursor.getLong(idColumn);
        } else {
            // Falls back to 0 when the cursor is missing or invalid, or cannot move to the row.
            id = 0;
        }
        return id;
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor changes nothing and returns null.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // The observer moves from the old cursor to the new one, so only the current cursor drives
        // dataValid.
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        this.cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                newCursor.registerDataSetObserver(observer);
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor has no _id
            // column.
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    public Cursor getCursor() {
        return cursor;
    }
}
