/*
 * Keeps a local copy of sport types in one SQLite table through a single shared SQLiteOpenHelper.
 * insertAll writes a list of SQLSportsTypeBean values, selectAll rebuilds them from the stored
 * rows, update changes one type's islike value and deleteAll empties the table. Each of these
 * opens the database and closes it before returning.
 */
package com.MiviRio.control.newBean.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.others.utils.RetrofitUtils;

import java.util.ArrayList;

public class MySportsTypeSQL extends SQLiteOpenHelper {
    
    private static MySportsTypeSQL mySportsTypeSQL;    //构造单例,一个实例只能有一个对象
    private SQLiteDatabase db;   //创建一个数据库
    String table_name = "SportsTypeTable";
    
    private MySportsTypeSQL(Context context) {
        super(context, "SportsTypeTable", null, 1);
        // Opening the database in the constructor runs onCreate on first use, so the table exists
        // before any other method runs.
        db = getReadableDatabase();
    }
    
    public static MySportsTypeSQL getInstance(Context context) {
        if (null == mySportsTypeSQL) {
            synchronized (RetrofitUtils.class) {
                if (null == mySportsTypeSQL) {
                    mySportsTypeSQL = new MySportsTypeSQL(context);
                }
            }
        }
        return mySportsTypeSQL;
    }
    
    //创建表并指定列名、数据类型
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns other than id have no declared type, so SQLite keeps each value in the type it
        // was bound with and does no conversion on insert.
        db.execSQL("create table " + "SportsTypeTable" + "(" + "id int primary key ,sport_type_id,name,en_name,img,remark,local_image,islike)");
    }
    
    //插入一堆数据
    public void insertAll(ArrayList<SQLSportsTypeBean> mList) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < mList.size(); i++) {
            SQLSportsTypeBean sportsTypeBean = mList.get(i);
            // Runs one statement per element, with no transaction and no duplicate check; calling
            // insertAll twice with the same list stores every type twice, and selectAll then
            // returns both copies.
            db.execSQL("insert into SportsTypeTable(id,sport_type_id,name,en_name,img,remark,local_image,islike) values(?,?,?,?,?,?,?,?)",
                    new Object[]{null, sportsTypeBean.getSport_type_id(), sportsTypeBean.getName(), sportsTypeBean.getEn_name(),
                            sportsTypeBean.getImg(), sportsTypeBean.getRemark(), sportsTypeBean.getLocal_image(), sportsTypeBean.getIslike()});
        }
        db.close();
    }
    
    //显示所有数据
    public ArrayList<SQLSportsTypeBean> selectAll() {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from SportsTypeTable", null);
        ArrayList<SQLSportsTypeBean> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The bean's id comes from sport_type_id, and the table's own id column is not read.
            // Constructor arguments follow the bean's order, with local_image read as an int
            // before islike.
            int myId = cursor.getInt(cursor.getColumnIndex("sport_type_id"));
            String myName = cursor.getString(cursor.getColumnIndex("name"));
            String myEn_name = cursor.getString(cursor.getColumnIndex("en_name"));
            String myImg = cursor.getString(cursor.getColumnIndex("img"));
            String myRemark = cursor.getString(cursor.getColumnIndex("remark"));
            String myIslike = cursor.getString(cursor.getColumnIndex("islike"));
            int myLocal_image = cursor.getInt(cursor.getColumnIndex("local_image"));
            SQLSportsTypeBean sportsTypeBean = new SQLSportsTypeBean(myId, myName, myEn_name, myImg, myRemark, myLocal_image, myIslike);
            arrayList.add(sportsTypeBean);
        }
        cursor.close();
        db.close();
        return arrayList;
    }
    
    //修改数据
    public void update(String sport_type_id, String set_myIslike) {
        // The id text is pasted into the where clause unquoted, e.g. 12 gives sport_type_id =12,
        // and every row with that id gets the new islike value.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("islike", set_myIslike);
        //括号内第三个参数是一个条件，去查找哪天数据需要修改，后面的null则是对前面条件的一个补充，如果有多个条件则是通过and拼接
        db.update(table_name, cv, "sport_type_id =" + sport_type_id, null);
        db.close();
    }
    
    //删除数据
    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears the rows but keeps the table, so insertAll can refill it directly.
        db.execSQL("delete from SportsTypeTable");
        db.close();
    }
    
    //数据库升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
    }
}
