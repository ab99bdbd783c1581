/*
 * Keeps bookmarked articles in a bookmarks table reached through the helper passed to the
 * constructor. Each method opens the database through that helper and closes it before returning,
 * so no handle is held between calls. post_id is UNIQUE, which makes adding the same post twice
 * keep only the first row. resetBookmarks empties everything by rebuilding the table.
 */
package com.calbero.latte.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import java.util.ArrayList;
import java.util.List;

public class BookmarkStore extends DatabaseHelper {

    /**
     * Set once by the constructor and used by every method that opens the database.
     */
    private DatabaseHelper databaseHelper;
    public BookmarkStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // IF NOT EXISTS lets the store be built repeatedly without touching existing bookmarks.
        // The connection is closed right after.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmarks(id TEXT PRIMARY KEY,"+
                "post_id TEXT UNIQUE,"+
                "post_url_link TEXT,"+
                "title TEXT,"+
                "source TEXT,"+
                "exert TEXT,"+
                "image_link TEXT)");
        db.close();
    }

    public void removeBookmark(int postId) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // The int is placed into the where clause as a bare number. Against the TEXT column,
        // SQLite compares it as text, so 5 matches a post_id of "5" but not "05".
        db.delete("bookmarks","post_id="+postId,null);
        db.close();
    }

    public void addBookmark(InfoArticlePoJo bookmark) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("post_id",bookmark.post_id);
        contentValues.put("post_url_link",bookmark.post_url_link);
        contentValues.put("title",bookmark.post_title);
        contentValues.put("source",bookmark.post_source);
        contentValues.put("exert",bookmark.post_excerpt);
        contentValues.put("image_link",bookmark.post_image_link);

        // A second bookmark with the same post_id breaks the UNIQUE constraint. insert then
        // returns -1 instead of throwing, so the call ends quietly and the first row stays.
        db.insert("bookmarks",null,contentValues);
        db.close();
    }

    public List<InfoArticlePoJo> getBookmarks() {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        // With no rows, moveToFirst is false and an empty list is returned after both the cursor
        // and the database are closed.
        Cursor cursor = db.rawQuery("SELECT * FROM bookmarks ORDER BY id",null);
        List<InfoArticlePoJo> bookmarks = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                InfoArticlePoJo article = new InfoArticlePoJo();
                article.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
                article.post_url_link = cursor.getString(cursor.getColumnIndex( "post_url_link"));
                article.post_title = cursor.getString(cursor.getColumnIndex("title"));
                article.post_source = cursor.getString(cursor.getColumnIndex("source"));
                article.post_excerpt = cursor.getString(cursor.getColumnIndex("exert"));
                article.post_image_link = cursor.getString(cursor.getColumnIndex("image_link"));
                bookmarks.add(article);
            }while (cursor.moveToNext());
        }
        cursor.close();
        // The cursor is closed before the database, after all rows have been copied into plain
        // objects.
        db.close();

        return bookmarks;

    }

    public void resetBookmarks() {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Dropping and recreating deletes every bookmark at once. Without IF NOT EXISTS, the
        // CREATE relies on the DROP just before it.
        db.execSQL("DROP TABLE IF EXISTS bookmarks");
        db.execSQL("CREATE TABLE bookmarks(id TEXT PRIMARY KEY,"+
                "post_id TEXT UNIQUE,"+
                "post_url_link TEXT,"+
                "title TEXT,"+
                "source TEXT,"+
                "exert TEXT,"+
                "image_link TEXT)");
        db.close();
    }

    /**
     * Builds the table when this object acts as the helper. The other methods open the database
     * through the passed helper instead.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarks(id TEXT PRIMARY KEY,"+
                "post_id TEXT UNIQUE,"+
                "post_url_link TEXT,"+
                "title TEXT,"+
                "source TEXT,"+
                "exert TEXT,"+
                "image_link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all bookmarks and rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS bookmarks");
        onCreate(db);
    }
}
