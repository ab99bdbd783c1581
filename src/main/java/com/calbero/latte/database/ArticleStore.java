/*
 * Caches articles per category in an Articles table, reached through the shared DatabaseHelper
 * instance rather than this object. The constructor makes sure the table exists. insertArticle
 * adds rows, getArticlesByCategory reads them back in id order, and deleteArticlesByCategory
 * clears one category, rebuilding the whole table if the delete throws. Unlike BookmarkStore, no
 * method closes the database.
 */
package com.calbero.latte.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;

import java.util.ArrayList;
import java.util.List;

public class ArticleStore extends DatabaseHelper {

    /**
     * Taken from the shared instance when the store is built. Every method opens the database
     * through it, never through this object.
     */
    private final DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

    // The passed helper is not used; the shared instance is used instead.
    public ArticleStore(DatabaseHelper helper) {
        // IF NOT EXISTS makes repeated construction harmless. The table is created once, and later
        // stores leave it and its rows as they are.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS Articles(id INTEGER PRIMARY KEY," +
                "category TEXT," +
                "title TEXT," +
                "source TEXT," +
                "excert TEXT," +
                "read_status BOOLEAN, "+
                "post_url_link TEXT," +
                "image_link TEXT)");
    }


    /**
     * The id is left out, so SQLite assigns the next rowid, which an INTEGER PRIMARY KEY aliases.
     * read_status is never written and stays NULL. The return value is the new row id, or -1 when
     * the insert fails.
     */
    public long insertArticle(InfoArticlePoJo article) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("category", article.post_category);
        contentValues.put("title", article.post_title);
        contentValues.put("source",article.post_source);
        contentValues.put("excert",article.post_excerpt);
        contentValues.put("post_url_link",article.post_url_link);
        contentValues.put("image_link",article.post_image_link);

        return db.insert("Articles", null, contentValues);

    }

    @SuppressLint("Range")
    public List<InfoArticlePoJo> getArticlesByCategory(String category) {
        List<InfoArticlePoJo> articles = new ArrayList<>();
        // ORDER BY id returns rows in ascending rowid order, which follows insertion order while
        // ids keep growing.
        String query = "SELECT * FROM Articles WHERE category == ? ORDER BY id";
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        // String.valueOf turns a null category into the text "null". Such a call matches rows
        // whose category is that text, not rows where it is NULL.
        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(category)});
        // With no matching rows, moveToFirst is false and an empty list is returned. read_status
        // is not copied into the results.
        if (cursor.moveToFirst()) {
            do {
                InfoArticlePoJo article = new InfoArticlePoJo();
                article.post_category = cursor.getString(cursor.getColumnIndex("category"));
                article.post_title = cursor.getString(cursor.getColumnIndex("title"));
                article.post_source = cursor.getString(cursor.getColumnIndex("source"));
                article.post_excerpt = cursor.getString(cursor.getColumnIndex("excert"));
                article.post_url_link = cursor.getString(cursor.getColumnIndex("post_url_link"));
                article.post_image_link = cursor.getString(cursor.getColumnIndex("image_link"));
                articles.add(article);
            } while (cursor.moveToNext());
        }

        // The cursor is closed once every row has been copied, but the database stays open.
        cursor.close();
        return articles;

    }

    public void deleteArticlesByCategory(String category) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        try {
            // Removes only the rows of the given category; other categories keep their rows.
            db.delete("Articles","category=?",new String[]{category});
        } catch (SQLiteException e) {
            // If the delete throws, the table is dropped and rebuilt. Every category's rows are
            // then lost, not only the requested one.
            db.execSQL("DROP TABLE IF EXISTS Articles");
            db.execSQL("CREATE TABLE Articles(id INTEGER PRIMARY KEY," +
                    "category TEXT," +
                    "title TEXT," +
                    "source TEXT," +
                    "excert TEXT," +
                    "read_status BOOLEAN, "+
                    "post_url_link TEXT," +
                    "image_link TEXT)");
        }

    }

    /**
     * Builds the table when this object acts as the helper. The methods above open the database
     * through the shared instance instead.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Articles(id INTEGER PRIMARY KEY," +
                "category TEXT," +
                "title TEXT," +
                "source TEXT," +
                "excert TEXT," +
                "read_status BOOLEAN, "+
                "post_url_link TEXT," +
                "image_link TEXT)");
    }

    /**
     * Any version change drops the table and rebuilds it empty, discarding all cached articles.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Articles");
        onCreate(db);
    }
}
