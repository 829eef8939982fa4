/*
 * Runs the bonus list screen under Robolectric for a given user and checks what it shows and
 * starts. The controller helper prepares TestSupport's backend and a login, then builds the
 * activity with an "at-<user>" token extra and runs it through setup. The tests check four things:
 * the list comes back after recreation from either tab; a recycled row that showed a coupon draws
 * a plain item correctly; each of seven rows has its own status text and enabled state, and coupon
 * rows start ExchangeActivity with the right extras; and an empty list swaps in the no-data view.
 * RecyclerView only counts rows that are laid out, so the checks for seven children rely on the
 * tall h1600dp screen.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.adapter.PreferentialListAdapter;
import com.MiviRio.control.newBean.bean.UserGetBonusListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TreasureListActivityTest {

    /**
     * Returns the activity after setup, for tests that never recreate it and so don't need the
     * controller.
     */
    public static TreasureListActivity open(int user) throws Exception {
        return controller(user).get();
    }

    private static ActivityController<TreasureListActivity> controller(int user) throws Exception {
        // Both calls come before buildActivity, so the login is already in place when setup
        // creates and resumes the activity.
        TestSupport.backend();
        TestSupport.login(user);
        // For user 1001 the extra is "at-1001", the value assertExchange later expects as the
        // forwarded access_token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreasureListActivity.class)
                .putExtra("new_access_token", "at-" + user);
        return Robolectric.buildActivity(TreasureListActivity.class, intent).setup();
    }

    @Test
    public void recreatedScreenRestoresEitherTabAndListsBonuses() throws Exception {
        ActivityController<TreasureListActivity> screen = controller(1001);
        // Recreating once on the first tab and again after selecting tab 1 checks that restoring
        // works from both tabs.
        screen.recreate();
        ((TabLayout) screen.get().findViewById(R.id.treasure_tab)).getTabAt(1).select();
        // Lets the tab selection's posted work run before the activity is torn down again.
        ShadowLooper.idleMainLooper();
        screen.recreate();
        RecyclerView list = screen.get().findViewById(R.id.treasure_preferential_list);
        // The rows load asynchronously, so this polls until seven children exist rather than
        // checking at once.
        TestSupport.waitFor(() -> list.getChildCount() == 7);
    }

    @Test
    public void rowRecycledFromCouponShowsOtherTypePlain() {
        // Gson reads this lenient JSON into two beans: a type 4 item with bonus_money "20", then a
        // type 1 item with no money.
        List<UserGetBonusListBean.DataBeanX.DataBean> beans = new Gson().fromJson("[{type:4,bonus_money:'20'},{type:1}]",
                new TypeToken<List<UserGetBonusListBean.DataBeanX.DataBean>>() {
                }.getType());
        PreferentialListAdapter adapter = new PreferentialListAdapter(beans);
        // One holder is bound to item 0 and then to item 1, the way RecyclerView reuses a row. The
        // second binding must hide the coupon layout and show the image again, or the coupon look
        // would carry over.
        PreferentialListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.quan_layout).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.treasure_bonus_list_image).getVisibility());
    }

    @Test
    public void bonusRowsShowStatusAndCouponsOpenExchange() throws Exception {
        TreasureListActivity activity = open(1001);
        RecyclerView list = activity.findViewById(R.id.treasure_preferential_list);
        TestSupport.waitFor(() -> list.getChildCount() == 7);

        // Parallel arrays indexed by row position: the expected trimmed status text and whether
        // the row view is enabled.
        String[] status = {"未兑换", "待使用", "已使用", "已过期", "查看规则", "未兑换", "已兑换"};
        boolean[] enabled = {true, true, false, false, true, true, false};
        for (int i = 0; i < 7; i++) {
            assertEquals(status[i], text(list.getChildAt(i), R.id.treasure_status).trim());
            assertEquals(enabled[i], list.getChildAt(i).isEnabled());
        }
        assertEquals("20", text(list.getChildAt(1), R.id.youhui_num));
        assertEquals("试滑师资格", text(list.getChildAt(4), R.id.shihuashi_name));

        // Row 0 is enabled but its click starts no screen; rows 1 and 4 do.
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.getChildAt(1).performClick();
        // Row 1's coupon opens the exchange screen with type "4", shihuashi "0" and reward_item_id
        // "602".
        assertExchange(shadowOf(activity).getNextStartedActivity(), "4", "0", "602");
        list.getChildAt(4).performClick();
        assertExchange(shadowOf(activity).getNextStartedActivity(), "7", "3", "605");
    }

    @Test
    public void emptyBonusListShowsNoData() throws Exception {
        TreasureListActivity activity = open(1002);
        // An empty list gives no child count to wait for, so this waits for the "Resp" log line
        // that marks the response as handled.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("Resp").stream().anyMatch(l -> l.msg.startsWith("我的红包列表")));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.treasure_preferential_list).getVisibility());
    }

    /**
     * Checks the target class and four extras. The access_token is fixed at "at-1001", so this
     * helper only fits screens opened for user 1001.
     */
    private static void assertExchange(Intent intent, String type, String shihuashi, String id) {
        assertEquals(ExchangeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(shihuashi, intent.getStringExtra("shihuashi"));
        assertEquals(id, intent.getStringExtra("reward_item_id"));
        assertEquals("at-1001", intent.getStringExtra("access_token"));
    }

    /**
     * Casts the found view to TextView; a missing id or a non-text view makes the test fail with
     * an exception, not an assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
