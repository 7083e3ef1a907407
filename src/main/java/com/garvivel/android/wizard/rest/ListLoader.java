package com.garvivel.android.wizard.rest;

import android.content.Context;

import java.util.List;

/**
 * Holds the last list in items. Subclasses react through onBeforeLoad, onAfterReset,
 * onItemsUpdated and needsLoad, which do nothing by default.
 */
public abstract class ListLoader<Ty> extends android.support.v4.content.AsyncTaskLoader {
    List<Ty> items;

    protected ListLoader(Context context) {
        super(context);
    }

    protected void onBeforeLoad() {

    }

    protected void onAfterReset() {

    }

    // Untyped loader callback, forwarded to the typed variant
    @Override
    public void onCanceled(Object items) {
        deliverItems((List<Ty>) items);
    }

    /**
     * When isReset() holds, onItemsUpdated runs before items is replaced and again after it. A null list
     * skips both calls but is still stored.
     */
    public void setItems(List<Ty> items) {
        if (isReset() && items != null) {
            onItemsUpdated(items);
        }
        this.items = items;
        if (isStarted()) {
            super.deliverResult(items);
        }
        if(items != null) {
            onItemsUpdated(items);
        }
    }

    // Untyped loader callback, forwarded to the typed variant
    @Override
    public void deliverResult(Object items) {
        setItems((List<Ty>) items);
    }

    public void deliverItems(List<Ty> items) {
        super.onCanceled(items);
        onItemsUpdated(items);
    }

    protected void onItemsUpdated(List<Ty> items) {

    }

    protected boolean needsLoad() {
        return false;
    }

    /**
     * A cached list is handed over again before onBeforeLoad. forceLoad() runs when takeContentChanged() holds, when
     * nothing is cached, or when needsLoad asks for it.
     */
    @Override
    protected void onStartLoading() {
        if (items != null) {
            setItems(items);
        }
        onBeforeLoad();
        if (takeContentChanged() || items == null || needsLoad()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // items is cleared only after onItemsUpdated has seen it, and onAfterReset always runs
        // last.
        if(items != null) {
            onItemsUpdated(items);
            items = null;
        }
        onAfterReset();
    }
}
