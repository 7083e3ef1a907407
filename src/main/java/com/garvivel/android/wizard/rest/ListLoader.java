package com.garvivel.android.wizard.rest;

import android.content.Context;

import java.util.List;

/**
 * Holds the last list in items. Subclasses react through onBeforeLoad, onAfterReset,
 * onItemsUpdated and needsLoad, which do nothing by default.
 */
public abstract class ListLoader<Ty> extends android.support.v4.a.a {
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
    public void a(Object items) {
        deliverItems((List<Ty>) items);
    }

    /**
     * When q() holds, onItemsUpdated runs before items is replaced and again after it. A null list
     * skips both calls but is still stored.
     */
    public void setItems(List<Ty> items) {
        if (q() && items != null) {
            onItemsUpdated(items);
        }
        this.items = items;
        if (o()) {
            super.b(items);
        }
        if(items != null) {
            onItemsUpdated(items);
        }
    }

    // Untyped loader callback, forwarded to the typed variant
    @Override
    public void b(Object items) {
        setItems((List<Ty>) items);
    }

    public void deliverItems(List<Ty> items) {
        super.a(items);
        onItemsUpdated(items);
    }

    protected void onItemsUpdated(List<Ty> items) {

    }

    protected boolean needsLoad() {
        return false;
    }

    /**
     * A cached list is handed over again before onBeforeLoad. t() runs when y() holds, when
     * nothing is cached, or when needsLoad asks for it.
     */
    @Override
    protected void i() {
        if (items != null) {
            setItems(items);
        }
        onBeforeLoad();
        if (y() || items == null || needsLoad()) {
            t();
        }
    }

    @Override
    protected void j() {
        s();
    }

    @Override
    protected void k() {
        super.k();
        j();
        // items is cleared only after onItemsUpdated has seen it, and onAfterReset always runs
        // last.
        if(items != null) {
            onItemsUpdated(items);
            items = null;
        }
        onAfterReset();
    }
}
