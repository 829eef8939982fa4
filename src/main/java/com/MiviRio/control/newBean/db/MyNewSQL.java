/*
 * Stores sport records in SQLite as one row per record: a few text columns used for filtering and
 * sorting, plus the whole RecordsBean as Gson JSON. Writers turn a bean into a row through values,
 * and readers go through query, which rebuilds beans from the json column only. Every public
 * method opens its own database handle and closes it before returning, so callers never hold a
 * handle. The track check joins this table's currentTrack with RecordListDBOpenHelper's "over"
 * marker.
 */
package com.MiviRio.control.newBean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.model.db.RecordListDBOpenHelper;
import com.MiviRio.others.utils.RetrofitUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录数据库: 查询用到的列 + 整条记录的 JSON
 */
public class MyNewSQL extends SQLiteOpenHelper {

    /**
     * Single process-wide instance, built lazily by getInstance.
     */
    private static MyNewSQL myNewSQL;    //构造单例,一个实例只能有一个对象
    /**
     * One Gson is shared by all reads and writes, so the JSON written and the JSON read always use
     * the same rules.
     */
    private final Gson gson = new Gson();

    private MyNewSQL(Context context) {
        // Database file and table share one name; version 1 with an empty onUpgrade means there is
        // no schema migration.
        super(context, "RecordsTable", null, 1);
        // Opening the database here runs onCreate at first construction, so the table exists
        // before any query.
        getReadableDatabase();
    }

    /**
     * Double-checked creation: the context from the first call is kept and later contexts are
     * ignored.
     */
    public static MyNewSQL getInstance(Context context) {
        if (null == myNewSQL) {
            synchronized (RetrofitUtils.class) {
                if (null == myNewSQL) {
                    myNewSQL = new MyNewSQL(context);
                }
            }
        }
        return myNewSQL;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the columns used in where and order by are stored apart; everything else lives only
        // inside json, so a new bean field needs no column change.
        db.execSQL("create table RecordsTable(id integer primary key autoincrement,record_id text,user_id text,"
                + "sportsType text,currentTrack text,runStartTime text,json text)");
    }

    public void insert(RecordsBean bean) {
        // Each call opens and closes its own handle, so insert is used for single records.
        SQLiteDatabase db = getWritableDatabase();
        db.insert("RecordsTable", null, values(bean));
        db.close();
    }

    /**
     * One handle serves the whole loop; record_id is not unique, so inserting a record already
     * present adds a second row.
     */
    public void insertAll(List<RecordsBean> mList) {
        SQLiteDatabase db = getWritableDatabase();
        for (RecordsBean bean : mList) {
            db.insert("RecordsTable", null, values(bean));
        }
        db.close();
    }

    private ContentValues values(RecordsBean bean) {
        ContentValues cv = new ContentValues();
        // Concatenating with "" stores the ids as text, matching the text columns and the String
        // arguments of later queries.
        cv.put("record_id", "" + bean.getRecord_id());
        cv.put("user_id", "" + bean.getUser_id());
        cv.put("sportsType", bean.getSportsType());
        cv.put("currentTrack", bean.getCurrentTrack());
        cv.put("runStartTime", bean.getRunStartTime());
        // The full bean is serialised, so reads get back every field, not just the indexed
        // columns.
        cv.put("json", gson.toJson(bean));
        return cv;
    }

    //全部记录, 按开始时间倒序(同时间按插入倒序)
    public ArrayList<RecordsBean> getList() {
        // Passing a null where clause selects every row.
        return query(null, null);
    }

    public ArrayList<RecordsBean> getList(String sportsType) {
        // An exact text match on sportsType; a type never inserted gives an empty list.
        return query("sportsType=?", new String[]{sportsType});
    }

    /**
     * Reads only the json column and deserialises each row, so the result reflects the bean as it
     * was when stored.
     */
    private ArrayList<RecordsBean> query(String where, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        // runStartTime is a text column, so the sort is by string order; rows with the same start
        // time fall back to id desc, newest insert first.
        Cursor cursor = db.query("RecordsTable", new String[]{"json"}, where, args, null, null, "runStartTime desc,id desc");
        ArrayList<RecordsBean> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            arrayList.add(gson.fromJson(cursor.getString(0), RecordsBean.class));
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * When duplicate rows exist, the first in sort order is returned; null means there is no row
     * for that id.
     */
    public RecordsBean getRecordsBean(String recordId) {
        ArrayList<RecordsBean> list = query("record_id=?", new String[]{recordId});
        return list.isEmpty() ? null : list.get(0);
    }

    //该用户的这条记录是否为本地未结束的轨迹
    public boolean hasrunStartTimeTampInfo(String userId, String recordId) {
        // A NULL currentTrack fails both comparisons in SQL, so such rows count as not unfinished;
        // an empty list of arguments is not allowed because all three placeholders must be bound.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select id from RecordsTable where user_id=? and record_id=? and currentTrack<>'' and currentTrack<>?",
                new String[]{userId, recordId, RecordListDBOpenHelper.currentTrackBOVER});
        // Any match makes it true; the row contents are not read.
        boolean has = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return has;
    }

    public void delete(String recordId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with that record_id, duplicates included.
        db.delete("RecordsTable", "record_id=?", new String[]{recordId});
        db.close();
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // Empties the table but keeps it; thanks to autoincrement, new ids keep counting up from
        // the old maximum.
        db.execSQL("delete from RecordsTable");
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
