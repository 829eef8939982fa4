/*
 * Keeps a local list of hobby entries in a single SQLite table through one shared SQLiteOpenHelper
 * instance. getInstance lazily creates that instance with the given Context; insertAll, selectAll,
 * update and deleteAll each open the database, do one job and close it again. Rows go in as
 * UserInfoTypeBean values and come back as new UserInfoTypeBean objects built from the hobby_id,
 * name and isOK columns.
 */
package com.MiviRio.control.newBean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.MiviRio.control.newBean.bean.UserInfoTypeBean;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;

public class MyHobbysSQL extends SQLiteOpenHelper {
    
    private static MyHobbysSQL myHobbysSQL;    //构造单例,一个实例只能有一个对象
    private SQLiteDatabase db;   //创建一个数据库
    String table_name = "HobbysTypeTable";
    
    private MyHobbysSQL(Context context) {
        super(context, "HobbysTypeTable", null, 1);
        // Opening the database here makes SQLiteOpenHelper run onCreate on first use, so the table
        // exists before any other method is called.
        db = getReadableDatabase();
    }
    
    public static MyHobbysSQL getInstance(Context context) {
        if (null == myHobbysSQL) {
            // The lock is on RetrofitUtils.class, the same lock the coordinate and sport-type
            // helpers take, so creating one helper briefly blocks creating another.
            synchronized (RetrofitUtils.class) {
                if (null == myHobbysSQL) {
                    myHobbysSQL = new MyHobbysSQL(context);
                }
            }
        }
        return myHobbysSQL;
    }
    
    //创建表并指定列名、数据类型
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id carries a declared type; the other columns have none, so SQLite stores each
        // value with whatever type it was bound with.
        db.execSQL("create table " + "HobbysTypeTable" + "(" + "id int primary key ,hobby_id,name,isOK)");
    }
    
    //插入一堆数据
    public void insertAll(ArrayList<UserInfoTypeBean> mList) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < mList.size(); i++) {
            UserInfoTypeBean userInfoTypeBean = mList.get(i);
            db.execSQL("insert into HobbysTypeTable(id,hobby_id,name,isOK) values(?,?,?,?)",
                    new Object[]{null, userInfoTypeBean.getId(), userInfoTypeBean.getName(), userInfoTypeBean.getIsOK()});
        }
        db.close();
    }
    
    //显示所有数据
    public ArrayList<UserInfoTypeBean> selectAll() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from HobbysTypeTable", null);
        ArrayList<UserInfoTypeBean> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The row's own id column is never read; the bean's id comes from hobby_id, matching
            // what insertAll wrote from getId().
            int myId = cursor.getInt(cursor.getColumnIndex("hobby_id"));
            String myName = cursor.getString(cursor.getColumnIndex("name"));
            int myIsOK = cursor.getInt(cursor.getColumnIndex("isOK"));
            UserInfoTypeBean userInfoTypeBean = new UserInfoTypeBean(myId,myName,myIsOK);
            arrayList.add(userInfoTypeBean);
        }
        cursor.close();
        db.close();
        return arrayList;
    }
    
    //修改数据
    public void update(int Hobbys_id, int set_myIsOK) {
        // The int is concatenated into the where clause, e.g. Hobbys_id 7 gives hobby_id =7, and
        // every row with that hobby_id is changed, since inserts never check for duplicates.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isOK", set_myIsOK);
        //括号内第三个参数是一个条件，去查找哪天数据需要修改，后面的null则是对前面条件的一个补充，如果有多个条件则是通过and拼接
        db.update(table_name, cv, "hobby_id =" + Hobbys_id, null);
        db.close();
    }
    
    //删除数据
    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from HobbysTypeTable");
        db.close();
    }
    
    //数据库升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
    }
}
