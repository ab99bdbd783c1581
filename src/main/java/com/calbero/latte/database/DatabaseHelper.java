/*
 * Gives one shared SQLiteOpenHelper for version 1 of the app's database, created lazily, with
 * create and upgrade callbacks that do nothing.
 */
package com.calbero.latte.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbero.latte.LatteAppApplication;

/**
 * Opens the app's one database file. Each store creates its own table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    public DatabaseHelper() {
        super(LatteAppApplication.getAppContext(), "latte.db", null, 1);
    }

    /**
     * Synchronized so concurrent first calls create only one helper. The first call needs the
     * application created, since the constructor reads its context.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
