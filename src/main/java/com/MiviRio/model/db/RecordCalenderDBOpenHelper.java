/*
 * Caches each user's record list as one JSON string in SQLite, read by uid and overwritten whole,
 * so the calendar can show records without a new request.
 */
package com.MiviRio.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 日历记录: 每个用户一条, 内容为该用户全部记录的 JSON
 */
public class RecordCalenderDBOpenHelper extends SQLiteOpenHelper {

    public RecordCalenderDBOpenHelper(Context context) {
        super(context, "RecordCalender", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so there is at most one row per user.
        db.execSQL("create table RecordCalender(uid text primary key,json text)");
    }

    /**
     * Returns an empty list when the user has no row, otherwise one string.
     */
    public ArrayList<String> getHistoryDBList(String uid) {
        Cursor cursor = getReadableDatabase().rawQuery("select json from RecordCalender where uid=?", new String[]{uid});
        ArrayList<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    //替换该用户的 JSON
    public void replaceHistoryDB(String uid, String json) {
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("json", json);
        // replace deletes any row with the same uid and inserts the new one, so the old JSON is
        // overwritten, never merged.
        getWritableDatabase().replace("RecordCalender", null, cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
