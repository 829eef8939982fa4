/*
 * Opens ExchangeActivity with a reward type, a shihuashi value and a reward item id, then checks
 * what it shows once the server answers. A type 4 coupon item shows its rule, its code and the
 * prompt. A type 7 item with shihuashi 3 shows only its rule.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    private static ExchangeActivity open(String type, String shihuashi, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class).putExtra("type", type)
                .putExtra("shihuashi", shihuashi).putExtra("reward_item_id", id).putExtra("access_token", "at-1001");
        return Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
    }

    @Test
    public void showsRuleAndCodeUnlessRankedTrial() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        ExchangeActivity coupon = open("4", "0", "602");
        TextView code = coupon.findViewById(R.id.exchange_id);
        // The code text changes only when the server reply is handled, so waiting on it also
        // proves the request finished before the other views are checked.
        TestSupport.waitFor(() -> code.getText().toString().equals("YH602B"));
        assertEquals("满100元可用", ((TextView) coupon.findViewById(R.id.exchange_text)).getText().toString());
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.exchange_layout_prompt).getVisibility());

        ExchangeActivity trial = open("7", "3", "605");
        TextView rule = trial.findViewById(R.id.exchange_text);
        TestSupport.waitFor(() -> rule.getText().toString().equals("排名前十获得试滑师资格"));
        // Here the code and its prompt are hidden, not merely left empty.
        assertEquals(View.GONE, trial.findViewById(R.id.exchange_id).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.exchange_layout_prompt).getVisibility());
    }
}
