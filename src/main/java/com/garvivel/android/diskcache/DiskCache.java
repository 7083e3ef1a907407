/*
 * Keeps an LRU map of entries in memory, mirrored by an append-only journal that every change
 * writes to. open either replays the journal, dropping entries whose last edit never finished, or
 * wipes the directory and writes a fresh journal. edit hands out one DiskCacheEditor per entry,
 * and its commit or abort comes back to completeEdit, which moves temp files into place, adjusts
 * the byte total and trims. get opens every value file for a snapshot. All public methods are
 * synchronized on the cache and fail once close has nulled the journal.
 */
package com.garvivel.android.diskcache;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache of files in one directory, bounded in bytes: the least recently used entries go first.
 * Each entry has valueCount files, "key.i", written as "key.i.tmp" and moved into place on commit.
 * A journal of DIRTY / CLEAN / REMOVE / READ lines, after a five-line header, finds the entries
 * again when the cache is opened next; a journal that cannot be read empties the cache.
 */
public final class DiskCache implements Closeable {
    private static final String JOURNAL = "journal";
    private static final String MAGIC = "garvivel.diskcache";
    private static final String VERSION = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the recorded lengths of all entries in the map; trimTo compares it with a limit.
     */
    private long size;
    /**
     * Set to null by close; checkNotClosed treats null as the closed state.
     */
    private Writer journal;
    // in access order, so the first entry is the least recently used
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    final class Entry {
        final String key;
        /**
         * Sized from the enclosing cache's valueCount, which the constructor sets before any Entry
         * exists.
         */
        final long[] lengths = new long[valueCount];
        /**
         * Set by a commit or a CLEAN line. A new key stays unreadable until its first commit, and
         * get returns null for it until then.
         */
        boolean readable;
        /**
         * The edit in progress, or null; edit refuses a second one while this is set.
         */
        DiskCacheEditor editor;

        Entry(String key) {
            this.key = key;
        }

        File cleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        File dirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        String lengthList() {
            // Builds the lengths with a leading space each, e.g. " 12 34", so they can follow the
            // key on a CLEAN line.
            StringBuilder sb = new StringBuilder();
            for (long length : lengths) {
                sb.append(' ').append(length);
            }
            return sb.toString();
        }
    }

    private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile().exists()) {
            try {
                // A bad header or line throws here, which sends control to the catch and empties
                // the directory.
                cache.readJournal();
                cache.journal = openAppend(cache.journalFile());
                return cache;
            } catch (IOException e) {
                DiskCacheUtil.deleteContents(directory);
                // A fresh instance, because the failed read may have left entries and a size in
                // the old one.
                cache = new DiskCache(directory, appVersion, valueCount, maxSize);
            }
        }
        directory.mkdirs();
        // Writes the header plus any current entries to a new journal; for an empty cache that is
        // the five header lines only.
        cache.rebuildJournal();
        return cache;
    }

    private static Writer openAppend(File file) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), DiskCacheUtil.CHARSET));
    }

    private File journalFile() {
        return new File(directory, JOURNAL);
    }

    private void readJournal() throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journalFile()), DiskCacheUtil.CHARSET);
        try {
            // Must match what rebuildJournal writes, the blank line included, so a journal from
            // another app version or value count starts the cache over.
            String[] header = {MAGIC, VERSION, Integer.toString(appVersion), Integer.toString(valueCount), ""};
            for (String expected : header) {
                if (!expected.equals(reader.readLine())) {
                    throw new IOException("unexpected journal header");
                }
            }
            while (true) {
                String line;
                try {
                    // An EOFException marks the end of the journal. Other read errors propagate,
                    // and open then wipes the cache.
                    line = reader.readLine();
                } catch (EOFException e) {
                    break;
                }
                readJournalLine(line);
            }
        } finally {
            reader.close();
        }
        // an edit the journal never saw completed leaves nothing behind
        for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            // Only entries whose last journal line left no edit open count toward size.
            if (entry.editor == null) {
                for (long length : entry.lengths) {
                    size += length;
                }
            } else {
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFile(i).delete();
                    entry.dirtyFile(i).delete();
                }
                it.remove();
            }
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // REMOVE drops the entry; a later line for the same key starts a new one.
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            entries.remove(key);
            return;
        }
        // entries.get also moves the key to most recently used, so replaying READ and other lines
        // rebuilds the LRU order.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        }
        // CLEAN must carry one length per value. With valueCount 2, "CLEAN k 12 34" splits into
        // four parts and sets lengths 12 and 34.
        if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.editor = null;
            try {
                for (int i = 0; i < valueCount; i++) {
                    entry.lengths[i] = Long.parseLong(parts[2 + i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            // Marks an edit in progress. Unless a later CLEAN or REMOVE line follows, readJournal
            // deletes the entry's files.
            entry.editor = new DiskCacheEditor(this, entry);
        } else if (!(parts[0].equals(READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Writes a journal holding only the current entries, and replaces the old one with it. */
    private void rebuildJournal() throws IOException {
        if (journal != null) {
            // Closes the current writer; a new one is opened on the rebuilt file at the end.
            journal.close();
        }
        File tmp = new File(directory, JOURNAL + ".tmp");
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), DiskCacheUtil.CHARSET));
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : entries.values()) {
                // An entry under edit is written as DIRTY only, so a restart before its commit
                // discards it.
                if (entry.editor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.lengthList() + '\n');
                }
            }
        } finally {
            writer.close();
        }
        // The new journal replaces the old one only after it is fully written and closed, so a
        // write failure above leaves the old journal in place.
        if (!tmp.renameTo(journalFile())) {
            throw new IOException("cannot replace the journal");
        }
        journal = openAppend(journalFile());
    }

    private void checkNotClosed() {
        if (journal == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Returns null when there is no readable entry under the key. */
    public synchronized DiskCacheSnapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        // A key created by its first edit exists in the map but is not yet readable.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] inputs = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                inputs[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // a file removed from outside: the entry is gone
            for (InputStream in : inputs) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        // Buffered without a flush, so it reaches the file with the next journal flush; on replay
        // it only affects LRU order.
        journal.write(READ + ' ' + key + '\n');
        return new DiskCacheSnapshot(inputs);
    }

    /** Returns null while another edit of the same entry is in progress. */
    public synchronized DiskCacheEditor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        entry.editor = new DiskCacheEditor(this, entry);
        // Flushed at once, so after a crash the next open sees the DIRTY line and removes the
        // half-written files.
        journal.write(DIRTY + ' ' + key + '\n');
        journal.flush();
        return entry.editor;
    }

    synchronized void completeEdit(DiskCacheEditor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // A second commit or abort from the same editor fails here, because the first one cleared
        // entry.editor.
        if (entry.editor != editor) {
            throw new IllegalStateException("edit already completed");
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            // On commit, an index the editor never wrote keeps its previous file and length. On
            // abort, every temp file is dropped.
            if (success && dirty.exists()) {
                File clean = entry.cleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                // Adjusts the total by the change in length: a value going from 10 to 25 bytes
                // adds 15.
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
            }
        }
        entry.editor = null;
        // Aborting an edit of a readable entry keeps its old values; aborting the first edit of a
        // new key removes the entry.
        if (entry.readable || success) {
            entry.readable = true;
            journal.write(CLEAN + ' ' + entry.key + entry.lengthList() + '\n');
        } else {
            entries.remove(entry.key);
            journal.write(REMOVE + ' ' + entry.key + '\n');
        }
        journal.flush();
        // A commit may push the total over maxSize, so every completed edit is followed by a trim.
        trimTo(maxSize);
    }

    /** Removes the least recently used entries not being edited until at most limit bytes remain. */
    private void trimTo(long limit) throws IOException {
        // Walks from the least recently used entry. With maxSize 100 and size 130, removing a
        // 40-byte oldest entry leaves 90 and ends the loop.
        for (Iterator<Entry> it = entries.values().iterator(); size > limit && it.hasNext(); ) {
            Entry entry = it.next();
            // Entries under edit are skipped and kept, so the total can stay above the limit.
            if (entry.editor == null) {
                it.remove();
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFile(i).delete();
                    size -= entry.lengths[i];
                }
                journal.write(REMOVE + ' ' + entry.key + '\n');
            }
        }
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Trims before flushing, so the REMOVE lines the trim writes are flushed too.
        trimTo(maxSize);
        journal.flush();
    }

    /** Removes every entry not being edited; the cache stays open. */
    public synchronized void clear() throws IOException {
        checkNotClosed();
        // A limit of -1 is below any total, zero included, so every entry not under edit is
        // removed.
        trimTo(-1);
        // Compacts the journal to the remaining entries, which are only those under edit, written
        // as DIRTY.
        rebuildJournal();
    }

    /** Aborts the edits in progress and closes the journal. Closing twice does nothing. */
    @Override
    public synchronized void close() throws IOException {
        if (journal == null) {
            return;
        }
        // Copied first, because aborting a new entry's edit removes it from the map during the
        // loop.
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.editor != null) {
                // Runs while the journal is still open, since completeEdit writes to it and
                // flushes it.
                entry.editor.abort();
            }
        }
        trimTo(maxSize);
        journal.close();
        journal = null;
    }
}
