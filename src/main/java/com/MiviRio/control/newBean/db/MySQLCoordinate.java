/*
 * Stores recorded track points in a local SQLite table, CoordinateList, through one shared
 * SQLiteOpenHelper. Points are written per record, either a whole list with insertAll or one at a
 * time with insert, each tagged with the caller's user id, record id and runStartTime; getList
 * reads back every point of one record id as MainLocationItemInfo objects. del removes a record's
 * points and updateRecordID moves them to another record id. Every method opens the database, does
 * its work and closes it before returning.
 */
package com.MiviRio.control.newBean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.MiviRio.model.MainLocationItemInfo;
import com.MiviRio.others.utils.RetrofitUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建位置信息数据库
 */
public class MySQLCoordinate extends SQLiteOpenHelper {

    private static MySQLCoordinate mySQLCoordinate;    //构造单例,一个实例只能有一个对象
    private SQLiteDatabase db;   //创建一个数据库

    private MySQLCoordinate(Context context) {
        // Unlike the hobby and sport-type helpers, the constructor does not open the database, so
        // onCreate only runs on the first getReadableDatabase or getWritableDatabase call made by
        // a method below.
        super(context, "CoordinateList", null, 1);
    }

    public static MySQLCoordinate getInstance(Context context) {
        if (null == mySQLCoordinate) {
            synchronized (RetrofitUtils.class) {
                if (null == mySQLCoordinate) {
                    mySQLCoordinate = new MySQLCoordinate(context);
                }
            }
        }
        return mySQLCoordinate;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keeps the database passed in by SQLiteOpenHelper in the field; the other methods use
        // their own local db instead.
        this.db = db;
        // id is declared int primary key rather than INTEGER PRIMARY KEY, so it is not an alias of
        // the rowid, and the inserts, which give it no value, leave it NULL.
        String sql = "create table " + "CoordinateList" + "(" + "id int primary key" + " ,user_id" + " varchar" + ","
                + "runStartTime" + " varchar" + "," + "record_id"  + " varchar" + ","+"longitude"
                + " REAL" + "," + "latitude" + " REAL" + "," + "speed" + " REAL" + "," + "altitude" + " INTEGER" + ","
                + "accuracy" + " INTEGER" + "," + "nStatus" + " INTEGER" + "," + "nLapPoint" + " INTEGER" + ","
                + "nLapTime" + " varchar" + "," + "duration" + " INTEGER" + "," + "durationStr" + " varchar" + ","
                + "distance" + " REAL" + "," + "latitudeOffset" + " varchar" + "," + "longitudeOffset" + " varchar" + ","
                + "latLngDashedStatus" + " varchar" + ")";
        db.execSQL(sql);
    }

    public void insertAll(String id, String recordID, String runStartTime,
                          List<MainLocationItemInfo> mainLocationItemInfos) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < mainLocationItemInfos.size(); i++) {
            MainLocationItemInfo mainLocationItemInfo = mainLocationItemInfos.get(i);
            // Runs one insert per point with no explicit transaction, so a failure part-way leaves
            // the earlier points stored. Parameter order must match the column list: null for id,
            // then the id argument into user_id, runStartTime, and recordID into record_id.
            db.execSQL(
                    "insert into CoordinateList(id,user_id,runStartTime,record_id,longitude,latitude,speed"
                            + ",altitude,accuracy,nStatus,nLapPoint"
                            + ",nLapTime,duration,durationStr,distance,latitudeOffset,longitudeOffset"
                            + ",latLngDashedStatus)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{null, id, runStartTime, recordID, mainLocationItemInfo.getLongitude(),
                            mainLocationItemInfo.getLatitude(), mainLocationItemInfo.getSpeed(),
                            mainLocationItemInfo.getAltitude(), mainLocationItemInfo.getAccuracy(),
                            mainLocationItemInfo.getnStatus(), mainLocationItemInfo.getnLapPoint(),
                            mainLocationItemInfo.getnLapTime(), mainLocationItemInfo.getDuration(),
                            runStartTime + "_" + String.valueOf(mainLocationItemInfo.getDuration()),
                            mainLocationItemInfo.getDistance(), mainLocationItemInfo.getLatitudeOffset(),
                            mainLocationItemInfo.getLongitudeOffset(), mainLocationItemInfo.getLatLngDashedStatus()});

        }
        db.close();
    }

    public void insert(String id, String recordID, String runStartTime,MainLocationItemInfo mainLocationItemInfo) {
        SQLiteDatabase db = getWritableDatabase();
        // Same row layout as insertAll, but id is left out of the column list so it takes its
        // default; durationStr is runStartTime, an underscore and the point's duration, e.g.
        // runStartTime T0 with duration 35 gives T0_35.
        db.execSQL(
                "insert into CoordinateList(user_id,runStartTime,record_id,longitude,latitude,speed"
                        + ",altitude,accuracy,nStatus,nLapPoint"
                        + ",nLapTime,duration,durationStr,distance,latitudeOffset,longitudeOffset"
                        + ",latLngDashedStatus)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{id, runStartTime, recordID, mainLocationItemInfo.getLongitude(),
                        mainLocationItemInfo.getLatitude(), mainLocationItemInfo.getSpeed(),
                        mainLocationItemInfo.getAltitude(), mainLocationItemInfo.getAccuracy(),
                        mainLocationItemInfo.getnStatus(), mainLocationItemInfo.getnLapPoint(),
                        mainLocationItemInfo.getnLapTime(), mainLocationItemInfo.getDuration(),
                        runStartTime + "_" + String.valueOf(mainLocationItemInfo.getDuration()),
                        mainLocationItemInfo.getDistance(), mainLocationItemInfo.getLatitudeOffset(),
                        mainLocationItemInfo.getLongitudeOffset(), mainLocationItemInfo.getLatLngDashedStatus()});

        db.close();
    }


    //显示所有数据
    public ArrayList<MainLocationItemInfo> getList(String RecordID) {
        SQLiteDatabase db = getReadableDatabase();
        // The record id is bound as a parameter and compared with the varchar record_id column; an
        // unknown id yields an empty list, not null.
        Cursor cursor = db.rawQuery("select * from CoordinateList where record_id = ? ", new String[]{RecordID});
        ArrayList<MainLocationItemInfo> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            double speed = cursor.getDouble(cursor.getColumnIndex("speed"));
            int altitude = cursor.getInt(cursor.getColumnIndex("altitude"));
            int accuracy = cursor.getInt(cursor.getColumnIndex("accuracy"));
            int nStatus = cursor.getInt(cursor.getColumnIndex("nStatus"));
            int nLapPoint = cursor.getInt(cursor.getColumnIndex("nLapPoint"));
            String nLapTime = cursor.getString(cursor.getColumnIndex("nLapTime"));
            String latLngDashedStatus = cursor.getString(cursor.getColumnIndex("latLngDashedStatus"));
            int duration = cursor.getInt(cursor.getColumnIndex("duration"));
            double distance = cursor.getDouble(cursor.getColumnIndex("distance"));
            String latitudeOffset = cursor.getString(cursor.getColumnIndex("latitudeOffset"));
            String longitudeOffset = cursor.getString(cursor.getColumnIndex("longitudeOffset"));
            // user_id, runStartTime and durationStr are not read back; the LatLng passed last is
            // built from the same latitude and longitude just read, latitude first.
            MainLocationItemInfo mainLocationItemInfo = new MainLocationItemInfo(latitude,longitude,speed,altitude,accuracy,nStatus,nLapPoint,
                    nLapTime,latLngDashedStatus,duration,distance,latitudeOffset,longitudeOffset,new LatLng(latitude,longitude));
            arrayList.add(mainLocationItemInfo);
        }
        cursor.close();
        db.close();
        return arrayList;
    }

    //删除数据
    public void del(String recordID) {
        String sql = "delete from CoordinateList where record_id = ?";
        SQLiteDatabase db = getWritableDatabase();
        // Removes every point of that record id; points of other records stay.
        db.execSQL(sql, new Object[]{recordID});
        db.close();
    }

    //修改数据
    public void updateRecordID(String newRecordID, String oldRecordID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("record_id", newRecordID);
        // Re-tags all points stored under oldRecordID with newRecordID; if newRecordID already has
        // points, both sets end up under that id and getList returns them together.
        db.update("CoordinateList", cv, "record_id = ?", new String[]{oldRecordID});
        db.close();
    }

    /**
     * It does nothing, so raising the version number in the constructor leaves an existing
     * CoordinateList table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
