/*
 * Creates the two book tables the first time the database is opened. On a version change upward it
 * drops both tables and recreates them empty.
 */
package com.pelnoria.reader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reader's book tables (book_info, book_fav) that BookContentProvider serves. Without a name
 * the database is kept in "reader_book.db".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A null name falls back to the default file. The version passed in decides when onUpgrade
     * runs.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name == null ? "reader_book.db" : name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Times, sizes and progress are stored as TEXT, so callers format and parse them
        // themselves.
        db.execSQL("CREATE TABLE book_info (book_id INTEGER PRIMARY KEY AUTOINCREMENT, book_name TEXT, book_author TEXT,"
                + " book_path TEXT, book_add_time TEXT, book_open_time TEXT, book_category_id INTEGER,"
                + " book_category_name TEXT, book_size TEXT, book_progress TEXT)");
        db.execSQL("CREATE TABLE book_fav (book_id INTEGER PRIMARY KEY AUTOINCREMENT, book_name TEXT, book_path TEXT,"
                + " book_add_time TEXT, book_size TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables discards every stored book and favourite. IF EXISTS keeps the
        // upgrade from failing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS book_info");
        db.execSQL("DROP TABLE IF EXISTS book_fav");
        onCreate(db);
    }
}
