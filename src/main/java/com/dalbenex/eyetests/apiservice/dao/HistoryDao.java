/*
 * Reads and writes rows of the history table through a DatabaseHelper, turning each row into a
 * History object. Each object's item is looked up from the stored path with AppItem.get. Each
 * query method opens a readable database, walks the cursor from the first row to the last, and
 * then closes the cursor and the database, so no handle is kept between calls. insertHistory
 * writes the item's type name, id and path with the result, health points and time, then stores
 * the generated row id back into the History object.
 */
package com.dalbenex.eyetests.apiservice.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.AppItem.Type;
import com.dalbenex.eyetests.apiservice.History;

import java.util.ArrayList;
import java.util.List;

/**
 * History DAO.
 */
public final class HistoryDao {

    private final DatabaseHelper helper;

    public HistoryDao(final Context context) {
        // Building the helper opens and closes the database once, so the tables exist before the
        // first query.
        this.helper = new DatabaseHelper(context);
    }

    public List<History> getRecentHistory(final int limit) {
        List<History> historyList = new ArrayList<History>();

        // The type and id columns are not read back; the item is rebuilt from path alone.
        String[] columns = {"_id", "path", "result", "hpoints", "time"};

        SQLiteDatabase database = helper.getReadableDatabase();
        // No filter, ordered by time descending, with the limit passed as text: a limit of 5 keeps
        // the five rows with the largest times. An empty table gives an empty list.
        Cursor cursor = database.query(
                "history",
                columns,
                null,
                null,
                null,
                null,
                "time DESC",
                String.valueOf(limit)
        );

        // moveToFirst is false for an empty result, which skips the do-while, so no row is read
        // that is not there.
        if (cursor.moveToFirst()) {
            // Indexes are looked up once, before the loop; getColumnIndexOrThrow throws if a name
            // is missing from the projection.
            final int columnId = cursor.getColumnIndexOrThrow("_id");
            final int columnPath = cursor.getColumnIndexOrThrow("path");
            final int columnResult = cursor.getColumnIndexOrThrow("result");
            final int columnHPoints = cursor.getColumnIndexOrThrow("hpoints");
            final int columnTime = cursor.getColumnIndexOrThrow("time");

            do {
                History item = new History();
                item.setId(cursor.getLong(columnId));
                item.setItem(AppItem.get(cursor.getString(columnPath)));
                item.setResult(cursor.getString(columnResult));
                item.setHealthPoints(cursor.getInt(columnHPoints));
                item.setTime(cursor.getInt(columnTime));
                historyList.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return historyList;
    }

    /**
     * Keeps rows whose type column equals the enum name, groups them by path and applies a HAVING
     * clause that compares time with each group's max(time). No ORDER BY or LIMIT is passed, so
     * the list comes back in whatever order SQLite returns.
     */
    public List<History> getLatestHistoryByType(final Type type) {
        List<History> historyList = new ArrayList<History>();
        String[] columns = {"_id", "path", "result", "hpoints", "time"};
        // type.name() matches the value insertHistory writes into the type column.
        String[] args = {type.name()};
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(
                "history",
                columns,
                "type = ?",
                args,
                "path",
                "time = max(time)",
                null
        );

        if (cursor.moveToFirst()) {
            final int columnId = cursor.getColumnIndexOrThrow("_id");
            final int columnPath = cursor.getColumnIndexOrThrow("path");
            final int columnHPoints = cursor.getColumnIndexOrThrow("hpoints");
            final int columnResult = cursor.getColumnIndexOrThrow("result");
            final int columnTime = cursor.getColumnIndexOrThrow("time");

            do {
                History item = new History();
                item.setId(cursor.getLong(columnId));
                item.setItem(AppItem.get(cursor.getString(columnPath)));
                item.setResult(cursor.getString(columnResult));
                item.setHealthPoints(cursor.getInt(columnHPoints));
                item.setTime(cursor.getInt(columnTime));
                historyList.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return historyList;
    }

    /**
     * Same as getRecentHistory, but only rows whose path equals the item's path, newest first, up
     * to limit.
     */
    public List<History> getHistoryForItem(final AppItem item, final int limit) {
        List<History> historyList = new ArrayList<History>();

        String[] columns = {"_id", "path", "result", "hpoints", "time"};
        String[] args = {item.getPath()};

        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.query(
                "history",
                columns,
                "path = ?",
                args,
                null,
                null,
                "time DESC",
                String.valueOf(limit)
        );

        if (cursor.moveToFirst()) {
            final int columnId = cursor.getColumnIndexOrThrow("_id");
            final int columnPath = cursor.getColumnIndexOrThrow("path");
            final int columnResult = cursor.getColumnIndexOrThrow("result");
            final int columnHPoints = cursor.getColumnIndexOrThrow("hpoints");
            final int columnTime = cursor.getColumnIndexOrThrow("time");

            do {
                History myItem = new History();
                myItem.setId(cursor.getLong(columnId));
                myItem.setItem(AppItem.get(cursor.getString(columnPath)));
                myItem.setResult(cursor.getString(columnResult));
                myItem.setHealthPoints(cursor.getInt(columnHPoints));
                myItem.setTime(cursor.getInt(columnTime));
                historyList.add(myItem);

            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return historyList;
    }

    public void insertHistory(final History history) {

        ContentValues values = new ContentValues();
        // type, id and path all come from the item, so the History must hold a non-null item.
        values.put("type", history.getItem().getType().name());
        values.put("id", history.getItem().getId());
        values.put("path", history.getItem().getPath());
        values.put("result", history.getResult());
        values.put("hpoints", history.getHealthPoints());
        values.put("time", history.getTime());

        SQLiteDatabase database = helper.getWritableDatabase();

        // insert returns the new _id, or -1 when the row could not be written; either value is
        // stored into history.
        long id = database.insert("history", null, values);

        history.setId(id);

        // Closed after each insert, the same way the read methods close after each query.
        database.close();

    }
}
