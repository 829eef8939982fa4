/*
 * Tests the cash tab of TreasureListActivity, opened through TreasureListActivityTest.open. The
 * tab at index 1 is selected and the main looper idled before any views are read. The tests check
 * the total and the log of amounts, then what the draw button does in three cases. With money and
 * no bound phone it opens PhoneActivity. With a bound phone it does nothing visible. With a zero
 * total it shows a toast.
 */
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
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.MiviRio.control.activity.TreasureListActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TreasureCashFragmentTest {

    private static TreasureListActivity cashTab(int user) throws Exception {
        TreasureListActivity activity = open(user);
        ((TabLayout) activity.findViewById(R.id.treasure_tab)).getTabAt(1).select();
        // Runs the work queued on the main looper by selecting the tab before the caller looks up
        // its views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void totalAndLogShownAndDrawOpensPhone() throws Exception {
        TreasureListActivity activity = cashTab(1001);
        RecyclerView list = activity.findViewById(R.id.treasure_list);
        TextView money = activity.findViewById(R.id.treasure_money);
        // Waits for both the total and the three log rows, since they arrive separately.
        TestSupport.waitFor(() -> money.getText().toString().equals("5") && list.getChildCount() == 3);

        assertEquals(View.GONE, activity.findViewById(R.id.not_date).getVisibility());
        // Withdrawals show with a minus sign and income with a plus; the newest entry comes first.
        // The amounts add up to the total: 4 + 3 - 2 = 5.
        String[] amounts = {"-2", "+4", "+3"};
        for (int i = 0; i < 3; i++) {
            assertEquals(amounts[i], ((TextView) list.getChildAt(i).findViewById(R.id.treasure_item_money)).getText().toString());
        }
        assertEquals("提现", ((TextView) list.getChildAt(0).findViewById(R.id.treasure_name)).getText().toString());

        // With money and no bound phone, the draw button opens PhoneActivity and passes on the
        // access token.
        activity.findViewById(R.id.treasure_draw).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("at-1001", next.getStringExtra("access_token"));
    }

    @Test
    public void boundPhoneWithMoneyNeitherOpensPhoneNorToasts() throws Exception {
        // Uses open rather than cashTab so the phone is bound before the cash tab is selected and
        // sends its bind check.
        TreasureListActivity activity = open(1001);
        HashMap<String, Object> header = RetrofitUtils.header("5001", "1.1.0");
        RetrofitUtils.CallBack<Object> ignore = new RetrofitUtils.CallBack<Object>() {
            public void onSuccess(Object o) {
            }

            public void onError(String e) {
            }
        };
        // Binds a phone directly through RetrofitUtils: request an SMS code, read it back from
        // StandInServer, then submit it; the result is confirmed on the server's user record, so
        // the callbacks ignore it.
        RetrofitUtils.getHttpUtils("").doPost("api/user/getSmsCaptcha", header, RetrofitUtils.parameter("access_token,mobile", "at-1001", "13800000001"), ignore);
        TestSupport.waitFor(() -> StandInServer.smsCode("13800000001") != null);
        RetrofitUtils.getHttpUtils("").doPost("api/user/doMobileBind", header,
                RetrofitUtils.parameter("access_token,mobile,sms_code", "at-1001", "13800000001", StandInServer.smsCode("13800000001")), ignore);
        TestSupport.waitFor(() -> StandInServer.user(1001).get("mobile").getAsString().length() > 0);

        ((TabLayout) activity.findViewById(R.id.treasure_tab)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        TextView money = activity.findViewById(R.id.treasure_money);
        TestSupport.waitFor(() -> money.getText().toString().equals("5") && StandInServer.lastRequest("api/user/checkUserBind") != null);
        // the bind check's answer has no sign on the screen: let it arrive
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.treasure_draw).performClick();
        // With a bound phone and money, the draw button opens nothing and shows no toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroTotalShowsNoDataAndDrawToasts() throws Exception {
        // User 1002 has a zero total and an empty log.
        TreasureListActivity activity = cashTab(1002);
        TestSupport.waitFor(() -> StandInServer.lastRequest("api/user/getcnylog") != null);
        // both answers are empty: nothing to wait for but their delivery
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_date).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.treasure_list).getVisibility());
        activity.findViewById(R.id.treasure_draw).performClick();
        // With a zero total, the draw button shows the minimum-amount toast and opens nothing.
        assertEquals("满1元才可以提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
