/*
 * Tests the track screen, which has one tab and one pager page per sport and lists each sport's
 * records under a total. The open helper prepares the backend and a login, then builds the
 * activity with an "at-<user>" token, and keeps both the controller and the activity so tests can
 * recreate it. The page helper moves the pager to a position, waits for that page's fragment, and
 * turns its total and every row into one string. Along the way it checks that each row opens
 * MainRecordActivity. The local MyNewSQL store is emptied first so that record counts start from
 * zero.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.control.newBean.db.MyNewSQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCenterTrackActivityTest {

    private UserInfoCenterTrackActivity a;
    private ActivityController<UserInfoCenterTrackActivity> controller;

    private void open(int userId) throws Exception {
        TestSupport.backend();
        TestSupport.login(userId);
        Intent intent = new Intent().putExtra("access_token", "at-" + userId);
        controller = Robolectric.buildActivity(UserInfoCenterTrackActivity.class, intent).setup();
        a = controller.get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The page's total and rows, e.g. "12km|05 12km 6.1km/h 2700", or "none" for the no-track view. */
    private String page(int position) throws Exception {
        ((ViewPager) a.findViewById(R.id.track_view_pager)).setCurrentItem(position, false);
        // FragmentPagerAdapter tags its fragments as "android:switcher:" plus the pager id plus
        // the position, which is how the page's fragment is found here.
        String tag = "android:switcher:" + R.id.track_view_pager + ":" + position;
        // The fragment can exist before its view does, so this waits for the view before reading
        // it.
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // The fixed pause gives the page's records time to arrive after the view exists; the
        // always-true waitFor then returns after a single pass.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        View view = a.getSupportFragmentManager().findFragmentByTag(tag).getView();
        if (view.findViewById(R.id.user_track_rl_no).getVisibility() == View.VISIBLE) return "none";
        RecyclerView list = view.findViewById(R.id.track_list);
        StringBuilder out = new StringBuilder(text(view, R.id.track_total));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are created and bound straight from the adapter, not read from laid-out
            // children, so items off screen are counted too.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            // substring(8) drops the first eight characters of the time; from a "YYYY-MM-DD" value
            // only "DD" is kept.
            out.append("|").append(text(row.itemView, R.id.track_time).substring(8)).append(" ").append(text(row.itemView, R.id.track_distance))
                    .append(" ").append(text(row.itemView, R.id.track_speed)).append(" ").append(text(row.itemView, R.id.track_sport_time));
            // getNextStartedActivity removes the intent, so each row's click is checked on its
            // own.
            row.itemView.performClick();
            assertEquals(MainRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        return out.toString();
    }

    @Test
    public void onePagePerSportListingItsRecordsWithTotal() throws Exception {
        // Emptying the store first makes the count of six after page 0 come only from this run.
        MyNewSQL.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
        open(1001);
        TabLayout tabs = a.findViewById(R.id.track_tab);
        TestSupport.waitFor(() -> tabs.getTabCount() == 8);
        assertEquals("越野跑", text(tabs.getTabAt(3).getCustomView(), R.id.tab_item_no));
        ViewPager pager = a.findViewById(R.id.track_view_pager);
        assertEquals(8, pager.getAdapter().getCount());
        tabs.getTabAt(5).select();
        assertEquals(5, pager.getCurrentItem());

        assertEquals("12km|05 12km 6.1km/h 2700", page(0));
        assertEquals(6, MyNewSQL.getInstance(a).getList().size());
        assertEquals("35km|02 35km 14.2km/h 1850", page(1));
        assertEquals("none", page(3));
        // Coming back to page 0 after other pages must give the same text.
        assertEquals("12km|05 12km 6.1km/h 2700", page(0));
    }

    @Test
    public void pageListsItsSportAgainAfterRecreation() throws Exception {
        MyNewSQL.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
        open(1001);
        TestSupport.waitFor(() -> ((TabLayout) a.findViewById(R.id.track_tab)).getTabCount() == 8);
        assertEquals("35km|02 35km 14.2km/h 1850", page(1));
        // recreate hands back a new activity instance, so a is replaced before page reads from it.
        a = controller.recreate().get();
        assertEquals("35km|02 35km 14.2km/h 1850", page(1));
    }

    @Test
    public void secondVisitListsAllSixtyRidesOnce() throws Exception {
        MyNewSQL db = MyNewSQL.getInstance(RuntimeEnvironment.getApplication());
        db.deleteAll();
        open(1006);
        // The first visit must store 60 distinct ride records for sport "2"; the second open then
        // checks that the list shows them without duplicates.
        TestSupport.waitFor(() -> db.getList("2").stream().map(RecordsBean::getRecord_id).distinct().count() == 60);
        open(1006);
        TestSupport.waitFor(() -> ((TabLayout) a.findViewById(R.id.track_tab)).getTabCount() == 8);
        assertEquals("骑行", text(((TabLayout) a.findViewById(R.id.track_tab)).getTabAt(2).getCustomView(), R.id.tab_item_no));
        // 61 pieces are the total plus one per row, so the list has exactly 60 rows.
        assertEquals(61, page(2).split("\\|").length);
        RecyclerView list = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.track_view_pager + ":2")
                .getView().findViewById(R.id.track_list);
        // Reads the adapter's private recordsBeans field by reflection to count distinct record
        // ids directly.
        List<RecordsBean> rows = ReflectionHelpers.getField(list.getAdapter(), "recordsBeans");
        assertEquals(60, rows.stream().map(RecordsBean::getRecord_id).distinct().count());
    }
}
