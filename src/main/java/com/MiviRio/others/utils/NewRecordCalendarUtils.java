/*
 * Fetches all of one user's records, stores their JSON in the calendar table under user_id, then
 * redraws the list_date list in the activity. The constructor only stores the activity, helper,
 * user id and token; getAllCalendarData does the work, asynchronously.
 */
package com.MiviRio.others.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserAllRecordListBean;
import com.MiviRio.model.db.RecordCalenderDBOpenHelper;
import com.google.gson.Gson;

/**
 * 取用户全部记录, 以 JSON 存入日历库, 再刷新记录列表的日历头
 */
public class NewRecordCalendarUtils {
    private Activity activity;
    private RecordCalenderDBOpenHelper mRecordCalenderDB;
    private String user_id;
    private String new_access_token;

    public NewRecordCalendarUtils(Activity activity, RecordCalenderDBOpenHelper mRecordCalenderDB, String user_id, String new_access_token) {
        this.activity = activity;
        this.mRecordCalenderDB = mRecordCalenderDB;
        this.user_id = user_id;
        this.new_access_token = new_access_token;
    }

    /**
     * Returns at once; the table write and the list refresh happen later in the callback.
     */
    public void getAllCalendarData() {
        RetrofitUtils.getHttpUtils("https://api.sports-app.example/").doPost("api/record/getUseAllRecords",
                RetrofitUtils.header("5001", "1.1.0"),
                RetrofitUtils.parameter("access_token", new_access_token),
                new RetrofitUtils.CallBack<UserAllRecordListBean>() {
                    @Override
                    public void onSuccess(UserAllRecordListBean bean) {
                        // Only code 0 counts as success; any other reply leaves the cached JSON as
                        // it was.
                        if (bean != null && bean.getCode() == 0) {
                            // Stores only the records list, not count or totals, and replaces the
                            // user's previous JSON whole.
                            mRecordCalenderDB.replaceHistoryDB(user_id, new Gson().toJson(bean.getData().getRecords()));
                            // Looks up list_date in the activity's current layout when the reply
                            // arrives, not when the object was built.
                            ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_date)).getAdapter();
                            // Only a BaseAdapter can be told to redraw; any other adapter is left
                            // as is.
                            if (adapter instanceof BaseAdapter) {
                                ((BaseAdapter) adapter).notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors are only logged; the cached JSON and the list stay unchanged.
                        Log.e("Resp", "getAllCalendarData onError: " + msg);
                    }
                });
    }
}
