/*
 * Owns the local SQLite file "eyetests.db" at schema version 1 and creates its history and
 * app_item_settings tables the first time the database is opened.
 */
package com.dalbenex.eyetests.apiservice.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local History Database.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(final Context context) {
        super(context, "eyetests.db", null, 1);

        // open for write so the tables get created
        SQLiteDatabase database = getWritableDatabase();

        // Closing right away keeps no handle open; callers open their own database through the
        // helper for each operation.
        database.close();
    }

    /**
     * An empty override keeps SQLiteOpenHelper from throwing when the stored version is newer than
     * 1.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated run harmless; time is an INTEGER column, so history rows
        // can be sorted by it.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS history (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "type TEXT, " +
                    "id TEXT, " +
                    "path TEXT, " +
                    "result TEXT, " +
                    "hpoints TEXT, " +
                    "time INTEGER " +
                ")"
        );
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS app_item_settings (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT, " +
                    "path TEXT, " +
                    "value TEXT " +
                ")"
        );
    }

    /**
     * Nothing migrates here; 1 is the only version passed to the constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
