package com.MiviRio.control.newBean.fragmentTreasure;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.activity.PhoneActivity;
import com.MiviRio.control.activity.TreasureListActivity;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.MiviRio.control.activity.TreasureListActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TreasureCashFragmentTest {

    private static TreasureListActivity cashTab(int user) throws Exception {
        TreasureListActivity activity = open(user);
        ((TabLayout) activity.findViewById(R.id.treasure_tab)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void totalAndLogShownAndDrawOpensPhone() throws Exception {
        TreasureListActivity activity = cashTab(1001);
        RecyclerView list = activity.findViewById(R.id.treasure_list);
        TextView money = activity.findViewById(R.id.treasure_money);
        TestSupport.waitFor(() -> money.getText().toString().equals("5") && list.getChildCount() == 3);

        assertEquals(View.GONE, activity.findViewById(R.id.not_date).getVisibility());
        String[] amounts = {"-2", "+4", "+3"};
        for (int i = 0; i < 3; i++) {
            assertEquals(amounts[i], ((TextView) list.getChildAt(i).findViewById(R.id.treasure_item_money)).getText().toString());
        }
        assertEquals("提现", ((TextView) list.getChildAt(0).findViewById(R.id.treasure_name)).getText().toString());

        activity.findViewById(R.id.treasure_draw).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("at-1001", next.getStringExtra("access_token"));
    }

    @Test
    public void zeroTotalShowsNoDataAndDrawToasts() throws Exception {
        TreasureListActivity activity = cashTab(1002);
        TestSupport.waitFor(() -> StandInServer.lastRequest("api/user/getcnylog") != null);
        // both answers are empty: nothing to wait for but their delivery
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.treasure_list).getVisibility());
        activity.findViewById(R.id.treasure_draw).performClick();
        assertEquals("满1元才可以提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
