package com.garvivel.vod.data.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;

import java.util.Arrays;

public class VodProviderExt extends VodContentProvider {

    private final static String TAG = VodProviderExt.class.getSimpleName();

    public final static Uri CONTENT_URI =
            Uri.parse(ProviderContract.BASE_URI + "/series_episodes");

    // UriMatcher used for joins
    final static UriMatcher joinUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Forces initialization of the join types
        JoinType.values();
    }

    // Associates a Uri to a JoinType to make requests easier
    private static JoinType matchUriType(Uri uri)
    {
        // Match codes are used as indexes into JoinType's constants, so each registered code must
        // equal its constant's ordinal. NO_MATCH (-1) returns null.
        int id = joinUriMatcher.match(uri);
        if (id < 0) {
            return null;
        }
        return JoinType.class.getEnumConstants()[id];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor;

        // Uris without a join fall through to the parent provider.
        JoinType joinType = matchUriType(uri);
        if (joinType == null) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        Context context = getContext();

        SQLiteDatabase db = getDatabase(context);

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (joinType) {
            case SERIES_EPISODES:
                queryBuilder.setTables(joinType.getSqlJoin());
                cursor = queryBuilder.query(db, projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;

            // Join types other than SERIES_EPISODES return a null cursor.
            default:
                cursor = null;
                break;
        }

        // A temporary provider or a missing context leaves the cursor without notification uris,
        // so it is not told when the joined tables change.
        // Before API 29 a cursor keeps a single notification uri, so only the last table is told.
        if (cursor != null && !isTemporary() && context != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                cursor.setNotificationUris(context.getContentResolver(), Arrays.asList(joinType.getJoinedUris()));
            } else {
                for (Uri notifyUri : joinType.getJoinedUris()) {
                    cursor.setNotificationUri(context.getContentResolver(), notifyUri);
                }
            }
        }

        return cursor;
    }


}
