/*
 * Defines a local table of record ids with their current track state, plus the marker for a
 * finished track.
 */
package com.MiviRio.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地轨迹列表: 轨迹的记录 id 及其状态 (currentTrackBOVER = 已结束)
 */
public class RecordListDBOpenHelper extends SQLiteOpenHelper {

    /**
     * Shared marker for a finished track; MyNewSQL compares currentTrack with it to find tracks
     * still open.
     */
    public static final String currentTrackBOVER = "over";

    public RecordListDBOpenHelper(Context context) {
        super(context, "RecordList", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // record_id and currentTrack are both text, matching how MyNewSQL stores and compares
        // them.
        db.execSQL("create table RecordList(id integer primary key autoincrement,record_id text,currentTrack text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
