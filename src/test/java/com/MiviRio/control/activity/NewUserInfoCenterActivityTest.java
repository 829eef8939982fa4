/*
 * Robolectric tests drive NewUserInfoCenterActivity the way a user reaches it, then read its list,
 * header, tags and started intents. open() logs a user in, empties the sport-type table, starts
 * MainActivity, waits until eight sport types are stored again, clicks the user-center entry and
 * builds the activity from the intent the home screen started. Records load asynchronously, so
 * tests poll with waitForRows or TestSupport.waitFor before asserting. Views are read directly
 * from the adapter: position 0 is always the header, and positions 1..n are records. Most tests
 * first clear the shared MyNewSQL singleton, because stored records also appear in the list and
 * would otherwise carry over between tests.
 */
package com.MiviRio.control.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.control.newBean.db.MyNewSQL;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterPunchActivity;
import com.MiviRio.model.db.RecordCalenderDBOpenHelper;
import com.MiviRio.standin.StandInServer;
import com.MiviRio.utils.CommonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUserInfoCenterActivityTest {

    /**
     * A fresh lookup on each call, against the application context, so the tests and the activity
     * work on the same stored records.
     */
    private static MyNewSQL db() {
        return MyNewSQL.getInstance(RuntimeEnvironment.getApplication());
    }

    /** From the home screen, as the user goes; MainActivity first stores the sports with the liked ones. */
    private static NewUserInfoCenterActivity open(int userId) throws Exception {
        TestSupport.backend();
        // The liked sports are kept as a comma-terminated id list, the same form the sport-type
        // screen writes back (see "13,25," in SportSTypeAllActivityTest).
        TestSupport.login(userId).edit().putString("sport_type", "0,1,2,13,14,").commit();
        // Emptying the table first means a count of 8 can only come from MainActivity refilling it
        // in this run, not from rows left by an earlier test.
        MySportsTypeSQL.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> MySportsTypeSQL.getInstance(home).selectAll().size() == 8);
        home.findViewById(R.id.main_new_user_center).performClick();
        // Taking the intent the home screen really started gives the user-center activity the same
        // extras it gets in the app.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(NewUserInfoCenterActivity.class, intent).setup().get();
    }

    private static ListAdapter list(Activity a) {
        return ((ListView) a.findViewById(R.id.list_date)).getAdapter();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void waitForRows(Activity a, int rows) {
        // The count is rows + 1 because of the header row. The history check is fixed to user
        // "1001", so tests for other users poll with their own condition.
        TestSupport.waitFor(() -> list(a) != null && list(a).getCount() == rows + 1
                && !new RecordCalenderDBOpenHelper(a).getHistoryDBList("1001").isEmpty());
    }

    private static String started(Activity a) {
        // getNextStartedActivity consumes the intent, so each click can be checked in turn against
        // the activity it started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsServerRecordsWithTotalCalendarTagsAndOpensScreens() throws Exception {
        db().deleteAll();
        NewUserInfoCenterActivity a = open(1001);
        ListView lv = a.findViewById(R.id.list_date);
        waitForRows(a, 6);
        assertEquals(6, db().getList().size());
        View header = list(a).getView(0, null, lv);
        // The header total is the sum of the six record distances: 1.00 + 12.40 + 8.60 + 22.50 +
        // 3.20 + 5.23 = 52.93.
        assertEquals("52.93", text(header, R.id.tv_allDistance));
        GridView grid = header.findViewById(R.id.calendarView);
        List<String> marked = new ArrayList<>();
        // A calendar day counts as marked only when its cell has a background; the six marked days
        // match the six records.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View day = grid.getAdapter().getView(i, null, grid);
            if (day.getBackground() != null) marked.add(text(day, R.id.calendar_day));
        }
        assertEquals(Arrays.asList("2", "5", "9", "14", "20", "24"), marked);
        header.findViewById(R.id.layout).performClick();
        assertEquals(RecordCalendarActivity.class.getName(), started(a));
        header.findViewById(R.id.relat_allDistance).performClick();
        assertEquals(RecordStatisticsActivity.class.getName(), started(a));

        List<String> rows = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            View row = list(a).getView(i, null, lv);
            rows.add(text(row, R.id.listitem_tv_name) + "|" + text(row, R.id.tv_distance) + "|" + text(row, R.id.tv_runtime)
                    + "|" + text(row, R.id.tv_speed) + "|" + text(row, R.id.tv_rest));
        }
        // Speed is distance over duration in km/h. For example, 1.00 km in 25 minutes is 2.40, and
        // 12.40 km in 100 minutes is 7.44.
        assertEquals(Arrays.asList("游泳馆|1.00|00:25:00|2.40|0", "万龙滑雪场|12.40|01:40:00|7.44|30",
                "万龙滑雪场|8.60|01:30:00|5.73|25", "京密引水渠|22.50|01:10:00|19.29|10", "朝阳公园|3.20|00:45:00|4.27|5",
                "奥林匹克森林公园|5.23|00:30:50|10.18|2"), rows);
        // Position 6 is the last record. Its icon must come from the sport_paobu drawable
        // resource.
        View run = list(a).getView(6, null, lv).findViewById(R.id.item_iv_sporttype);
        assertEquals(R.drawable.sport_paobu, shadowOf(run.getBackground()).getCreatedFromResId());

        ViewGroup tags = a.findViewById(R.id.layout_sport_type);
        // Three sport tags are followed by a fourth tag reading "...".
        assertEquals(4, tags.getChildCount());
        assertEquals("走路|跑步|骑行|...", tag(tags, 0) + "|" + tag(tags, 1) + "|" + tag(tags, 2) + "|" + tag(tags, 3));

        // Position 1 is the first record, so the detail intent must carry record 706 as a
        // serializable RecordsBean.
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(706, ((RecordsBean) detail.getSerializableExtra("recordsBean")).getRecord_id());
        a.findViewById(R.id.user_center_recording).performClick();
        Intent rec = shadowOf(a).getNextStartedActivity();
        assertEquals(MainRecordActivity.class.getName(), rec.getComponent().getClassName());
        // The recording screen receives the logged-in user's access token as an extra.
        assertEquals("at-1001", rec.getStringExtra("access_token"));
        a.findViewById(R.id.usercenter_iv_hongbao).performClick();
        assertEquals(TreasureListActivity.class.getName(), started(a));
        a.findViewById(R.id.user_center_punch).performClick();
        assertEquals(UserCenterPunchActivity.class.getName(), started(a));
    }

    private static String tag(ViewGroup parent, int child) {
        return ((TextView) parent.getChildAt(child)).getText().toString();
    }

    @Test
    public void longPressAsksThenDeletesRecordHereAndStored() throws Exception {
        db().deleteAll();
        NewUserInfoCenterActivity a = open(1001);
        waitForRows(a, 6);
        ListView lv = a.findViewById(R.id.list_date);
        // The listener is called directly with position 1, the first record, rather than
        // simulating a touch.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确定删除该条记录？删除后无法恢复。", text(dialog.getWindow().getDecorView(), R.id.myexit_text_title));
        dialog.findViewById(R.id.myexit_text_sure).performClick();

        // The list must shrink to header plus five. Then the server must have received a delete
        // request for 706, and the record must be gone from local storage.
        waitForRows(a, 5);
        assertEquals("706", StandInServer.lastRequest("api/record/del").get("record_id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(db().getRecordsBean("706"));
        // Once 706 is removed, the next record moves up to position 1.
        assertEquals("万龙滑雪场", text(list(a).getView(1, null, lv), R.id.listitem_tv_name));
    }

    @Test
    public void headerRowShowsNoRecord() throws Exception {
        db().deleteAll();
        NewUserInfoCenterActivity a = open(1001);
        waitForRows(a, 6);
        ListView lv = a.findViewById(R.id.list_date);
        // A record row is passed as the convertView for the header, and then the header is passed
        // for a record row. The divider is hidden on the header and shown on a record row
        // whichever view is reused.
        View header = list(a).getView(0, list(a).getView(6, null, lv), lv);
        assertEquals(View.GONE, header.findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, list(a).getView(1, header, lv).findViewById(R.id.line).getVisibility());
        // The header position has no item behind it, so getItemAtPosition returns null there.
        assertNull(lv.getItemAtPosition(0));
        assertEquals(706, ((RecordsBean) lv.getItemAtPosition(1)).getRecord_id());
        // The last list item is the sixth stored record, so the list follows the stored order.
        assertEquals(((RecordsBean) lv.getItemAtPosition(6)).getRecord_id(), db().getList().get(5).getRecord_id());
    }

    @Test
    public void restartMakesItTheCurrentActivity() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        ActivityController<NewUserInfoCenterActivity> c = Robolectric.buildActivity(NewUserInfoCenterActivity.class).setup();
        // Clearing the field first shows that the pause, stop and restart path sets it again, not
        // the earlier setup.
        CommonUtils.getInstance().mCurrentActivity = null;
        c.pause().stop().restart();
        assertSame(c.get(), CommonUtils.getInstance().mCurrentActivity);
    }

    @Test
    public void deletingTheOnlyRecordShowsNoDataView() throws Exception {
        db().deleteAll();
        NewUserInfoCenterActivity a = open(1004);
        // User 1004 has a single record, so the count is header plus one. waitForRows is not used
        // because its history check is fixed to user 1001.
        TestSupport.waitFor(() -> list(a) != null && list(a).getCount() == 2);
        ListView lv = a.findViewById(R.id.list_date);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.myexit_text_sure).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.not_date).getVisibility() == View.VISIBLE);
        // Once the last record is deleted, the adapter reports no rows at all, not even the
        // header.
        assertEquals(0, list(a).getCount());
    }

    @Test
    public void recordDetailListsItsDistanceAndSpeeds() throws Exception {
        db().deleteAll();
        NewUserInfoCenterActivity a = open(1001);
        waitForRows(a, 6);
        ((ListView) a.findViewById(R.id.list_date)).performItemClick(null, 6, 6);
        RecordDetailActivity d = Robolectric.buildActivity(RecordDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView props = d.findViewById(R.id.record_detail_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < props.getAdapter().getCount(); i++) {
            View row = props.getAdapter().getView(i, null, props);
            rows.add(text(row, R.id.listitem_tv_cname) + " " + text(row, R.id.listitem_tv_value) + " " + text(row, R.id.listitem_tv_unit));
        }
        // The average speed follows from the row: 5.23 km over 1850 s (0.514 h) is 10.18 km/h.
        // Duration has an empty unit, hence the trailing space.
        assertEquals(Arrays.asList("Distance 5.23 km", "Duration 00:30:50 ", "Average speed 10.18 km/h", "Top speed 14.2 km/h",
                "Altitude 65 m"), rows);
    }

    @Test
    public void totalScreenShowsTheTotal() throws Exception {
        db().deleteAll();
        NewUserInfoCenterActivity a = open(1001);
        waitForRows(a, 6);
        ListView lv = a.findViewById(R.id.list_date);
        list(a).getView(0, null, lv).findViewById(R.id.relat_allDistance).performClick();
        RecordStatisticsActivity s = Robolectric.buildActivity(RecordStatisticsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The statistics screen shows the same 52.93 total as the header, with a "km" suffix.
        assertEquals("52.93km", text(s.getWindow().getDecorView(), R.id.record_statistics_total));
    }

    /**
     * User 1002 has no server records. The helper waits until the record request has been made and
     * that user's history is stored. The short sleep and the always-true waitFor give work still
     * running after the request a chance to finish before the views are read.
     */
    private static NewUserInfoCenterActivity openEmpty() throws Exception {
        NewUserInfoCenterActivity a = open(1002);
        TestSupport.waitFor(() -> StandInServer.lastRequest("api/record/getUserRecords") != null
                && !new RecordCalenderDBOpenHelper(a).getHistoryDBList("1002").isEmpty());
        Thread.sleep(200);
        TestSupport.waitFor(() -> true);
        return a;
    }

    @Test
    public void noRecordsShowsNoDataViewAndStoredRecordsShowWithoutServerOnes() throws Exception {
        db().deleteAll();
        assertEquals(View.VISIBLE, openEmpty().findViewById(R.id.not_date).getVisibility());

        // The record is written straight into local storage for user 1002. It must still appear,
        // even though the server returns nothing for that user.
        db().insert(new Gson().fromJson("{record_id:999,user_id:1002,address:'旧记录',distanceTraveled:'1000',duration:'60',"
                + "averageSpeed:'1',sportsType:'1',runStartTime:'2000-01-01 00:00:00'}", RecordsBean.class));
        NewUserInfoCenterActivity a = openEmpty();
        assertEquals(View.GONE, a.findViewById(R.id.not_date).getVisibility());
        assertEquals(2, list(a).getCount());
        assertEquals("旧记录", text(list(a).getView(1, null, a.findViewById(R.id.list_date)), R.id.listitem_tv_name));
    }

    @Test
    public void recordStoredTwiceShowsOnce() throws Exception {
        db().deleteAll();
        RecordsBean old = new Gson().fromJson("{record_id:999,user_id:1002,address:'旧记录',distanceTraveled:'1000',duration:'60',"
                + "averageSpeed:'1',sportsType:'1',runStartTime:'2000-01-01 00:00:00'}", RecordsBean.class);
        db().insert(old);
        // The same record is inserted twice, yet the list shows header plus one row.
        db().insert(old);
        assertEquals(2, list(openEmpty()).getCount());
    }
}
