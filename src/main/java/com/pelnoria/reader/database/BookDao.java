/*
 * Wraps the book provider's two tables behind static helpers that build content URIs, run them
 * through a ContentResolver and map rows to BookInfo2. The book_info table is read and written
 * with all its columns. book_fav only stores name, path, add time and size, so favorites come back
 * with the other fields left at their defaults. Lookups build a "column=?" selection from the
 * caller's column name and bind the value as an argument. Each query closes its cursor before
 * returning.
 */
package com.pelnoria.reader.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pelnoria.reader.model.BookInfo2;

import java.util.ArrayList;

/**
 * 对操作数据库的简单封装
 *
 *
 */
public class BookDao {
    /**
     * Reads every row of book_info in provider order, returning an empty list when the table is
     * empty.
     */
    public static ArrayList<BookInfo2> getAllBooks(ContentResolver resolver) {
        ArrayList<BookInfo2> list = new ArrayList<BookInfo2>();
        // 获取数据库操作实例
        Uri uri = Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_info");

        Cursor cursor = resolver.query(uri, null, null, null, null);

        while (cursor.moveToNext()) {
            BookInfo2 book = new BookInfo2();
            // book_id and book_category_id must hold integer text, because a null or non-numeric
            // value makes Integer.parseInt throw and abort the whole read.
            book.setBookId(Integer.parseInt(getColumnString(cursor, "book_id")));
            book.setName(getColumnString(cursor, "book_name"));
            book.setAuthor(getColumnString(cursor, "book_author"));
            book.setPath(getColumnString(cursor, "book_path"));
            book.setAddTime(getColumnString(cursor, "book_add_time"));
            book.setOpenTime(getColumnString(cursor, "book_open_time"));
            book.setCategoryId(Integer.parseInt(getColumnString(cursor, "book_category_id")));
            book.setCategoryName(getColumnString(cursor, "book_category_name"));
            book.setSize(getColumnString(cursor, "book_size"));
            book.setProgress(getColumnString(cursor, "book_progress"));

            list.add(book);
        }
        // The cursor is closed only after the loop ends, so an exception while mapping a row
        // leaves it open.
        cursor.close();

        return list;
    }

    /**
     * The `by` argument is pasted into the selection as is, so it must be a column name; for
     * example by="book_author", word="Lu" gives selection "book_author=?" with argument "Lu".
     */
    public static ArrayList<BookInfo2> getBooksBy(ContentResolver resolver, String by, String word) {
        ArrayList<BookInfo2> list = new ArrayList<BookInfo2>();
        // 获取数据库操作实例
        Uri uri = Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_info");

        // Concatenating with "" turns a null word into the text "null", which then matches only
        // rows holding that literal string.
        Cursor cursor = resolver.query(uri, null, by + "=?", new String[] {
            "" + word
        }, null);

        while (cursor.moveToNext()) {
            BookInfo2 book = new BookInfo2();
            book.setBookId(Integer.parseInt(getColumnString(cursor, "book_id")));
            book.setName(getColumnString(cursor, "book_name"));
            book.setAuthor(getColumnString(cursor, "book_author"));
            book.setPath(getColumnString(cursor, "book_path"));
            book.setAddTime(getColumnString(cursor, "book_add_time"));
            book.setOpenTime(getColumnString(cursor, "book_open_time"));
            book.setCategoryId(Integer.parseInt(getColumnString(cursor, "book_category_id")));
            book.setCategoryName(getColumnString(cursor, "book_category_name"));
            book.setSize(getColumnString(cursor, "book_size"));
            book.setProgress(getColumnString(cursor, "book_progress"));

            list.add(book);
        }
        cursor.close();

        return list;
    }

    /**
     * Favorite rows carry only four columns, so bookId, author, category and progress stay unset
     * in the returned objects.
     */
    public static ArrayList<BookInfo2> getAllFavorites(ContentResolver resolver) {
        ArrayList<BookInfo2> list = new ArrayList<BookInfo2>();
        // 获取数据库操作实例
        Uri uri = Uri
                .parse("content://com.pelnoria.reader.BookContentProvider/book_fav");

        Cursor cursor = resolver.query(uri, null, null, null, null);

        while (cursor.moveToNext()) {
            BookInfo2 book = new BookInfo2();

            book.setName(getColumnString(cursor, "book_name"));
            book.setPath(getColumnString(cursor, "book_path"));
            book.setAddTime(getColumnString(cursor, "book_add_time"));
            book.setSize(getColumnString(cursor, "book_size"));

            list.add(book);
        }
        cursor.close();

        return list;
    }

    /**
     * bookId is not written, so the stored book_id comes from the database, not from the object.
     */
    public static void insertBook(ContentResolver resolver, BookInfo2 book) {
        // 插入数据库
        ContentValues values = new ContentValues();
        values.put("book_name", book.getName());
        values.put("book_author", book.getAuthor());
        values.put("book_path", book.getPath());
        values.put("book_add_time", book.getAddTime());
        values.put("book_open_time", book.getOpenTime());
        values.put("book_category_id", book.getCategoryId());
        values.put("book_category_name", book.getCategoryName());
        values.put("book_size", book.getSize());
        values.put("book_progress", book.getProgress());

        Uri uri = Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_info");
        resolver.insert(uri, values);
    }

    /**
     * Only the four columns that book_fav reads back are stored.
     */
    public static void insertFavorite(ContentResolver resolver, BookInfo2 book) {
        // 插入数据库
        ContentValues values = new ContentValues();
        values.put("book_name", book.getName());
        values.put("book_path", book.getPath());
        values.put("book_add_time", book.getAddTime());
        values.put("book_size", book.getSize());

        Uri uri = Uri
                .parse("content://com.pelnoria.reader.BookContentProvider/book_fav");
        resolver.insert(uri, values);
    }

    /**
     * Returns the first matching favorite, or null when none matches; any further matches are
     * ignored.
     */
    public static BookInfo2 getFavoriteBy(ContentResolver resolver, String by, String word) {
        BookInfo2 book = null;
        // 获取数据库操作实例
        Uri uri = Uri
                .parse("content://com.pelnoria.reader.BookContentProvider/book_fav");

        Cursor cursor = resolver.query(uri, null, by + "=?", new String[] {
            "" + word
        }, null);

        if (cursor.moveToNext()) {

            book = new BookInfo2();
            book.setName(getColumnString(cursor, "book_name"));
            book.setPath(getColumnString(cursor, "book_path"));
            book.setAddTime(getColumnString(cursor, "book_add_time"));
            book.setSize(getColumnString(cursor, "book_size"));
        }
        cursor.close();

        return book;
    }

    /**
     * Matches by book name, so every book_info row sharing that name gets the new progress, and a
     * name with no row changes nothing.
     */
    public static void updateProgress(ContentResolver resolver, String progress, String name) {
        ContentValues values = new ContentValues();
        values.put("book_progress", progress);

        Uri uri = Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_info");

        resolver.update(uri, values, "book_name=?", new String[] {
            "" + name
        });
    }

    /**
     * Same mapping as getAllBooks, but only for the first matching row; returns null when no row
     * matches.
     */
    public static BookInfo2 getBookBy(ContentResolver resolver, String by, String word) {
        BookInfo2 book = null;
        // 获取数据库操作实例
        Uri uri = Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_info");

        Cursor cursor = resolver.query(uri, null, by + "=?", new String[] {
            "" + word
        }, null);

        if (cursor.moveToNext()) {

            book = new BookInfo2();
            book.setBookId(Integer.parseInt(getColumnString(cursor, "book_id")));
            book.setName(getColumnString(cursor, "book_name"));
            book.setAuthor(getColumnString(cursor, "book_author"));
            book.setPath(getColumnString(cursor, "book_path"));
            book.setAddTime(getColumnString(cursor, "book_add_time"));
            book.setOpenTime(getColumnString(cursor, "book_open_time"));
            book.setCategoryId(Integer.parseInt(getColumnString(cursor,
                    "book_category_id")));
            book.setCategoryName(getColumnString(cursor, "book_category_name"));
            book.setSize(getColumnString(cursor, "book_size"));
            book.setProgress(getColumnString(cursor, "book_progress"));
        }
        cursor.close();

        return book;
    }

    /**
     * The column must be in the cursor, since getColumnIndex returns -1 otherwise; every query
     * here passes a null projection, so all columns are present.
     */
    public static String getColumnString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Removes the book_info row whose book_id equals the given id, passed as text.
     */
    public static void deleteBook(ContentResolver resolver, long bookId) {
        resolver.delete(Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_info"),
                "book_id=?", new String[] {
            "" + bookId
        });
    }


    /**
     * Deletes by name, so every favorite with that name is removed at once.
     */
    public static void deleteFavorite(ContentResolver resolver, String name) {
        resolver.delete(
                Uri.parse("content://com.pelnoria.reader.BookContentProvider/book_fav"),
                "book_name=?", new String[] {
                    "" + name
                });
    }
}
