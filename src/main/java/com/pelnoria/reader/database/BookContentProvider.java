/*
 * Exposes one SQLite database through a ContentProvider. Each call uses the URI's last path
 * segment as the table name, so ".../book_info" reads and writes table book_info and
 * ".../book_fav" reads and writes table book_fav. onCreate opens the database once and stores it,
 * and every later query, insert, update and delete runs against that shared handle. No URI
 * matching is done, and getType always returns null.
 */
package com.pelnoria.reader.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class BookContentProvider extends ContentProvider {

    /**
     * Passed to DatabaseHelper as the schema version when the database is opened.
     */
    private static final int databaseVersion = 2;

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = new DatabaseHelper(getContext(), null, null, databaseVersion).getWritableDatabase();

        // Returning false tells the platform the provider failed to start.
        return database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Grouping and having are always null, so only selection, arguments and sort order shape
        // the result.
        return database.query(uri.getLastPathSegment(), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so a failed insert
        // yields a URI ending in "/-1" rather than null.
        return ContentUris.withAppendedId(uri, database.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return database.update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
