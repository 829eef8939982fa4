/*
 * Downloads the user's sport records from a remote API through RetrofitUtils and writes the ones
 * not yet stored into the local MyNewSQL database. getRecordListDataToSQL fetches one page at a
 * time into the shared records list, and getRecordAllList fetches everything in one request and
 * replaces that list. Both pass control to mHandler by message code: 1 advances page and requests
 * the next page, and 2 runs addAllDB, which inserts each record whose record_id is not found
 * locally. addDB and delDB act on single records in the same database.
 */
package com.MiviRio.others.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.control.newBean.bean.UserAllRecordBean;
import com.MiviRio.control.newBean.bean.UserAllRecordListBean;
import com.MiviRio.control.newBean.db.MyNewSQL;
import com.MiviRio.model.db.RecordListDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class NewRecordListUtils  {
    private Context context;
    /**
     * Sent as the access_token parameter of both requests and fixed for the life of this object.
     */
    private final String new_access_token;
    private MyNewSQL instance;
    /**
     * Accumulates pages across calls of getRecordListDataToSQL; getRecordAllList replaces it with
     * the list from its response.
     */
    private List<RecordsBean> records = new ArrayList<>();
    /**
     * 1-based page number sent with each paged request; only mHandler's case 1 advances it, and
     * nothing resets it.
     */
    private int page = 1;
    private int page_size = 50;

    public NewRecordListUtils(Context context, String access_token) {
        this.context = context;
        this.new_access_token= access_token;
        instance = MyNewSQL.getInstance(context);
    }
    /**
     * 滑雪分页
     * 例：假设每页 50 条记录
     * page =1 到记录50
     *   page = 2 到记录100
     *   page = 3 到记录150
     */
    public void getRecordListDataToSQL() {
        // Worked example with count 120 and page_size 50: page 1 gives 120 > 50, so message 1
        // loads page 2; 120 > 100 loads page 3; 120 > 150 is false, so message 2 writes all
        // accumulated records.
        RetrofitUtils.getHttpUtils("https://api.sports-app.example/").doPost("api/record/getUserRecords",
                RetrofitUtils.header("5001","1.1.0"),
                RetrofitUtils.parameter("access_token,page,page_size",
                        new_access_token,  page + "",page_size+""),
                new RetrofitUtils.CallBack<UserAllRecordBean>() {
                    @Override
                    public void onSuccess(UserAllRecordBean bean) {
                        if (bean!=null){
                            if (bean.getData() !=null){
                                if (bean.getData().getRecords() != null){
                                    List<RecordsBean> records1 = bean.getData().getRecords();
                                    // A null or empty page sends no message, so the chain stops
                                    // and the records gathered so far are not written.
                                    if (records1!=null && records1.size()>0){
                                        int count = bean.getData().getCount();
                                        Log.e("Resp", "getrecordalllist onSuccess: " + count);
                                        records.addAll(records1);
                                        if (records !=null && records.size()>0){
                                            // count is the server's total; comparing it with page
                                            // * page_size tells whether another page exists.
                                            if(count>(page*page_size)){
                                                mHandler.sendEmptyMessage(1);
                                            }else {
                                                mHandler.sendEmptyMessage(2);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed request ends the paging chain without writing anything.
                        Log.e("Resp", "getrecordalllist onError: " + msg);
                    }
                });

    }
    public void getRecordAllList() {
        RetrofitUtils.getHttpUtils("https://api.sports-app.example/").doPost("api/record/getUseAllRecords",
                RetrofitUtils.header("5001","1.1.0"),
                RetrofitUtils.parameter("access_token"
                        ,new_access_token),
                new RetrofitUtils.CallBack<UserAllRecordListBean>() {
                    @Override
                    public void onSuccess(UserAllRecordListBean bean) {
                        // Only response code 0 is accepted; the whole list is taken at once and
                        // written through message 2.
                        if (bean !=null && bean.getCode() == 0){
                            records = bean.getData().getRecords();
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        Log.e("Resp", "getrecordalllist onError: " + msg);
                    }
                });



    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    page++;
                    getRecordListDataToSQL();
                    break;

                case 2:
                    addAllDB();
                    break;

            }
        }

    };

    private void addAllDB() {
        if (records !=null && records.size()>0){
            Log.e("Resp", "getrecordalllist records: " + records.size());
            // Walks the list from last element to first, so records are inserted in reverse of the
            // order they arrived in.
            for (int i = records.size()-1; i >= 0; i--) {
                RecordsBean recordsBean = records.get(i);
                RecordsBean recordsBean1 = MyNewSQL.getInstance(context).getRecordsBean("" + recordsBean.getRecord_id());
                // Records already found by record_id are skipped, so rerunning the sync does not
                // insert them again.
                if (recordsBean1==null){
                    // A fresh RecordsBean is built from the downloaded fields, with
                    // RecordListDBOpenHelper.currentTrackBOVER as the last constructor argument.
                    addDB(new RecordsBean(recordsBean.getRecord_id(), recordsBean.getUser_id(),
                            recordsBean.getPosition_id(), recordsBean.getDate_time(), recordsBean.getDistanceTraveled(),
                            recordsBean.getDuration(), recordsBean.getVerticalDistance(), recordsBean.getTopSpeed(),
                            recordsBean.getDropTraveled(), recordsBean.getNSteps(), recordsBean.getMatchSpeed(),
                            recordsBean.getMaxMatchSpeed(), recordsBean.getMaxSlope(), recordsBean.getMaxAltitude(),
                            recordsBean.getCurrentAltitude(), recordsBean.getAverageMatchSpeed(),
                            recordsBean.getAverageSpeed(), recordsBean.getFreezeDuration(), recordsBean.getMaxHoverDuration(),
                            recordsBean.getTotalHoverDuration(), recordsBean.getLapCount(), recordsBean.getWrestlingCount(),
                            recordsBean.getCableCarQueuingDuration(), recordsBean.getAddress(), recordsBean.getMinAltidue(),
                            recordsBean.getCalorie(), recordsBean.getSportsType(),
                            recordsBean.getLatitudeOffset(), recordsBean.getLongitudeOffset(),
                            recordsBean.getUpHillDistance(), recordsBean.getDownHillDistance(),
                            recordsBean.getRunStartTime(), recordsBean.getMinMatchSpeed(),
                            recordsBean.getExtendedField3(), recordsBean.getStatus(),
                            recordsBean.getMaxAirSpin(), recordsBean.getTotalFlatSpin(),
                            recordsBean.getHopCount(), recordsBean.getLocalRecordID(), recordsBean.getPos_name(),
                            recordsBean.getLikeCount(), recordsBean.getStart_time(),recordsBean.getCreate_time(),
                            recordsBean.getIsMergeData() ,recordsBean.getMergeDatas(), RecordListDBOpenHelper.currentTrackBOVER
                            ));
                }
            }
        }
    }
    public void addDB(RecordsBean mRecordsBean) {
        // When hasrunStartTimeTampInfo reports a match for this user_id and record_id, the stored
        // row is deleted first so the insert replaces it; otherwise the record is simply inserted.
        if (instance.hasrunStartTimeTampInfo("" + mRecordsBean.getUser_id(), "" + mRecordsBean.getRecord_id())) {
            instance.delete("" + mRecordsBean.getRecord_id());
            instance.insert(mRecordsBean);
        } else {
            instance.insert(mRecordsBean);
        }
    }

    public void delDB(RecordsBean mRecordsBean) {
        // Deletes by record_id only when hasrunStartTimeTampInfo returns false for this user_id
        // and record_id; when it returns true the row is kept.
        if (!instance.hasrunStartTimeTampInfo("" + mRecordsBean.getUser_id(), "" + mRecordsBean.getRecord_id())) {
            instance.delete("" + mRecordsBean.getRecord_id());
        }
    }

}
