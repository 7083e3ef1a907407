/*
 * Serves the series and episodes SQLite tables through the ContentProvider API. Each entry point
 * maps its URI to a VodUri through the static matcher and uses that constant's table name.
 * Single-row URIs ending in a number are narrowed by prepending an _id condition and argument to
 * the caller's selection, then fall through to the table-wide case. All calls share one lazily
 * opened database handle, and writes notify the resolver on the request URI so cursors registered
 * in query refresh.
 */
package com.garvivel.vod.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.garvivel.kids.ProviderFactory;

import java.util.ArrayList;

/**
 * Provider for VOD data.
 */
public class VodContentProvider extends ContentProvider {

    public static final String AUTHORITY = ProviderFactory.getVodProviderName();
    static final UriMatcher uriMatcher;
    static final String TAG = VodContentProvider.class.getSimpleName();
    static final Uri INTEGRITY_CHECK_URI = Uri.parse("content://" + AUTHORITY + "/integrityCheck");

    static {
        // Created before VodUri is first loaded in the loop below, because each VodUri constructor
        // calls addURI on this field.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (VodUri vodUri : VodUri.values()) {
            // loading the enum registers its URIs with the matcher
        }
    }

    private SQLiteDatabase database;

    /**
     * Uses the match code as an index into the VodUri constants, since VodUri registers each
     * pattern under its ordinal; NO_MATCH is -1, so unknown URIs throw. Example: a path of
     * episodes/42 matches episodes/# and yields EPISODES_ID.
     */
    private static VodUri matchUriType(Uri uri) {
        final int ordinal = uriMatcher.match(uri);
        if (ordinal < 0)
            throw new IllegalArgumentException("Unknown URI " + uri);
        return VodUri.class.getEnumConstants()[ordinal];
    }

    /**
     * Puts the id test first and wraps the caller's selection in parentheses so an OR inside it
     * cannot widen the match past the one row. Example: title=? becomes _id = ? AND (title=?), and
     * null becomes _id = ?.
     */
    private String buildIdSelection(String selection) {
        StringBuilder whereClause = new StringBuilder(256);
        whereClause.append("_id");
        whereClause.append(" = ?");
        if (selection != null) {
            whereClause.append(" AND (");
            whereClause.append(selection);
            whereClause.append(')');
        }
        return whereClause.toString();
    }

    /**
     * Places the id first to line up with the leading placeholder from buildIdSelection, then
     * copies the caller's arguments after it. Example: id 42 with {x} gives {42, x}; null
     * arguments give {42}.
     */
    private String[] appendIdArg(String itemId, String[] selectionArgs) {
        if (selectionArgs == null)
            return new String[]{itemId};
        int selectArgsLen = selectionArgs.length;
        String[] idSelectionArgs = new String[selectArgsLen + 1];
        idSelectionArgs[0] = itemId;
        System.arraycopy(selectionArgs, 0, idSelectionArgs, 1, selectArgsLen);
        return idSelectionArgs;
    }

    /**
     * Get or create the database.
     */
    public synchronized SQLiteDatabase getDatabase(Context context) {
        // Synchronized so concurrent callers reuse one handle; a new helper and writable database
        // are made only when none is held or the held one has been closed.
        if (database == null || !database.isOpen()) {
            final VodDatabaseHelper helper = new VodDatabaseHelper(this, context, "VodProvider.db");
            database = helper.getWritableDatabase();
            if (database != null)
                database.setLockingEnabled(true);
        }
        return database;
    }

    /**
     * Each operation calls back into this provider's insert, update or delete and receives the
     * results array so it can refer to earlier results. An exception skips
     * setTransactionSuccessful, so endTransaction rolls back the open transaction.
     */
    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final SQLiteDatabase database = getDatabase(getContext());
        database.beginTransaction();
        try {
            final int count = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[count];
            for (int i = 0; i < count; i++) {
                results[i] = operations.get(i).apply(this, results, i);
                // When other threads are waiting, this commits the work so far and starts a new
                // transaction, letting them use the database mid-batch.
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
            return results;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts every row with one compiled statement inside one transaction; only the SERIES and
     * EPISODES URIs are accepted. If any execute throws, the transaction rolls back, no
     * notification is sent and the exception propagates; otherwise the count is values.length.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        final VodUri vodUri = matchUriType(uri);
        final Context context = getContext();
        final SQLiteDatabase database = getDatabase(context);
        database.beginTransaction();
        int count;
        try {
            switch (vodUri) {
                case SERIES: {
                    SQLiteStatement statement = database.compileStatement(SeriesTable.getInsertSql());
                    try {
                        for (int i = 0, len = values.length; i < len; i++) {
                            SeriesTable.bindValues(statement, values[i]);
                            statement.execute();
                            // Resets all parameters to null so a value bound for this row cannot
                            // carry over into the next row's insert.
                            statement.clearBindings();
                        }
                    } finally {
                        statement.close();
                    }
                    database.setTransactionSuccessful();
                    count = values.length;
                    break;
                }
                case EPISODES: {
                    SQLiteStatement statement = database.compileStatement(EpisodeTable.getInsertSql());
                    try {
                        for (int i = 0, len = values.length; i < len; i++) {
                            EpisodeTable.bindValues(statement, values[i]);
                            statement.execute();
                            statement.clearBindings();
                        }
                    } finally {
                        statement.close();
                    }
                    database.setTransactionSuccessful();
                    count = values.length;
                    break;
                }

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            database.endTransaction();
        }
        // Reached only after a successful commit, since every failure above leaves by an
        // exception.
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final VodUri vodUri = matchUriType(uri);
        final SQLiteDatabase database = this.getDatabase(getContext());
        int rowsDeleted = -1;
        switch (vodUri) {
            case SERIES_ID:
            case EPISODES_ID: {
                // Segment 1 is the number after the table segment, e.g. 42 in episodes/42; the
                // rewritten selection then flows into the table-wide case below.
                final String itemId = uri.getPathSegments().get(1);
                selection = buildIdSelection(selection);
                selectionArgs = appendIdArg(itemId, selectionArgs);
                // no break here
            }
            case SERIES:
            case EPISODES:
                rowsDeleted = database.delete(vodUri.getTable(), selection, selectionArgs);
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        final VodUri vodUri = matchUriType(uri);
        return vodUri.getMimeType();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final VodUri vodUri = matchUriType(uri);
        final SQLiteDatabase database = this.getDatabase(getContext());
        switch (vodUri) {
            case SERIES:
            case EPISODES: {
                // The second argument is the null-column hack SQLite needs only when values is
                // empty; insert returns -1 on failure, giving a null URI, otherwise the row id is
                // appended, e.g. episodes/7.
                final long id = database.insert(vodUri.getTable(), "foo", values);
                final Uri insertedUri = id == -1 ? null : ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(uri, null);
                return insertedUri;
            }

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final VodUri vodUri = matchUriType(uri);
        Cursor cursor = null;
        final SQLiteDatabase database = this.getDatabase(getContext());
        switch (vodUri) {
            case SERIES_ID:
            case EPISODES_ID: {
                final String itemId = uri.getPathSegments().get(1);
                selection = buildIdSelection(selection);
                selectionArgs = appendIdArg(itemId, selectionArgs);
                // no break here
            }
            case SERIES:
            case EPISODES: {
                cursor = database.query(vodUri.getTable(), projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
        }
        // Registering the request URI lets this cursor be told of the notifyChange calls that
        // writes make; temporary provider instances skip it.
        if (cursor != null && !isTemporary())
            cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final VodUri vodUri = matchUriType(uri);
        final SQLiteDatabase database = this.getDatabase(getContext());
        int rowsUpdated = -1;
        switch (vodUri) {
            case SERIES_ID:
            case EPISODES_ID: {
                final String itemId = uri.getPathSegments().get(1);
                selection = buildIdSelection(selection);
                selectionArgs = appendIdArg(itemId, selectionArgs);
                // no break here
            }
            case SERIES:
            case EPISODES: {
                rowsUpdated = database.update(vodUri.getTable(), values, selection, selectionArgs);
                break;
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
