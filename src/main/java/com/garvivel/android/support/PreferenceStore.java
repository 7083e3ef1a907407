/*
 * Wraps SharedPreferences so that writes are batched in one lazily created editor and applied
 * together. Every read calls flush first, so values put earlier through this store are visible to
 * that read. A caller that only writes must call flush, or some read, to apply its changes.
 */
package com.garvivel.android.support;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

public class PreferenceStore {
    private SharedPreferences.Editor editor;
    private final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @SuppressLint({"CommitPrefEdits"})
    private SharedPreferences.Editor getEditor() {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        return this.editor;
    }

    public int getInt(String key, int defValue) {
        flush();
        return this.prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        flush();
        return this.prefs.getString(key, defValue);
    }

    public final void clear() {
        flush();
        if (this.editor != null) {
            flush();
        }
        // Clearing uses a fresh editor and applies at once, after pending puts have been applied,
        // so nothing queued before clear survives.
        this.prefs.edit().clear().apply();
    }

    public boolean contains(String key) {
        flush();
        return this.prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        flush();
        return this.prefs.getBoolean(key, defValue);
    }

    // applies pending edits, if any
    public final void flush() {
        if (this.editor != null) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            this.editor.apply();
            this.editor = null;
        }
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value);
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
    }

    public Bundle toBundle() {
        flush();
        Bundle bundle = new Bundle();
        // Only String, Integer, Long, Float and Boolean values are copied; other types, such as
        // string sets, are left out of the bundle.
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), ((Integer) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), ((Long) value).longValue());
            } else if (value instanceof Float) {
                bundle.putFloat(entry.getKey(), ((Float) value).floatValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
            }
        }
        return bundle;
    }
}
