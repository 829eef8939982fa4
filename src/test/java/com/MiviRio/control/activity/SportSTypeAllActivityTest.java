/*
 * Tests for SportSTypeAllActivity, opened for a result by clicking the sport-type entry on
 * MainActivity. tags() renders each tag in order, with "*" on selected ones. likes() reads the
 * stored sport types that have a non-empty image into a TreeMap of id to like flag, sorted by id.
 * The tag positions map to ids 1, 2, 13, 14 and 25, and ids 2 and 13 start out liked. OK stores
 * the selection and returns it. Back returns it without storing. Once the result reaches
 * MainActivity, the choice becomes the preference used on the next open.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportSTypeAllActivityTest {

    @Test
    public void selectedTagsAndOkStoreLikesAndReturnThem() throws Exception {
        SportSTypeAllActivity activity = open();
        TagFlowLayout flow = activity.findViewById(R.id.sport_type_flow);
        assertEquals("跑步 骑行* 单板滑雪* 双板滑雪 游泳 ", tags(flow));

        // Clicking position 3 selects id 14, and clicking position 1 unselects id 2. That leaves
        // 13 and 14 liked in storage and in the result.
        flow.getChildAt(3).performClick();
        flow.getChildAt(1).performClick();
        activity.findViewById(R.id.sport_type_ok).performClick();

        assertEquals("{1=0, 2=0, 13=1, 14=1, 25=0}", likes(activity).toString());
        assertResult(activity, "13", "14");
    }

    @Test
    public void okWithoutChangeKeepsTheLikes() throws Exception {
        SportSTypeAllActivity activity = open();
        activity.findViewById(R.id.sport_type_ok).performClick();

        assertEquals("{1=0, 2=1, 13=1, 14=0, 25=0}", likes(activity).toString());
        assertResult(activity, "2", "13");
    }

    @Test
    public void backKeyReturnsSelectionWithoutStoring() throws Exception {
        SportSTypeAllActivity activity = open();
        ((TagFlowLayout) activity.findViewById(R.id.sport_type_flow)).getChildAt(3).performClick();
        // Back returns 2, 13 and the newly picked 14, while storage keeps its old flags.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("{1=0, 2=1, 13=1, 14=0, 25=0}", likes(activity).toString());
        assertResult(activity, "2", "13", "14");
    }

    @Test
    public void homeKeepsTheChoiceForTheNextOpen() throws Exception {
        MainActivity main = MainActivityTest.start();
        SportSTypeAllActivity activity = open(main);
        TagFlowLayout flow = activity.findViewById(R.id.sport_type_flow);
        flow.getChildAt(1).performClick();
        // Unselecting id 2 and selecting id 25 leaves 13 and 25 chosen.
        flow.getChildAt(4).performClick();
        activity.findViewById(R.id.sport_type_ok).performClick();
        // Delivering the result to MainActivity under request code 1 is what saves the
        // "sport_type" preference.
        shadowOf(main).receiveResult(activity.getIntent(), 1, shadowOf(activity).getResultIntent());

        assertEquals("13,25,", TestSupport.prefs().getString("sport_type", null));
        // Reopening from the same MainActivity must show the saved choice selected.
        assertEquals("跑步 骑行 单板滑雪* 双板滑雪 游泳* ", tags(open(main).findViewById(R.id.sport_type_flow)));
    }

    private static String tags(TagFlowLayout flow) {
        String tags = "";
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags += ((TextView) flow.getChildAt(i)).getText() + (flow.getChildAt(i).isSelected() ? "*" : "") + " ";
        }
        return tags;
    }

    /** Opened from the home's sport-type entry, as the user gets there. */
    private static SportSTypeAllActivity open() throws Exception {
        return open(MainActivityTest.start());
    }

    private static SportSTypeAllActivity open(MainActivity main) {
        main.findViewById(R.id.main_sport_type).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SportSTypeAllActivity.class, intent).setup().get();
    }

    private static TreeMap<Integer, String> likes(SportSTypeAllActivity activity) {
        TreeMap<Integer, String> likes = new TreeMap<>();
        for (SQLSportsTypeBean s : MySportsTypeSQL.getInstance(activity).selectAll()) {
            // Rows with an empty image are left out of the comparison.
            if (s.getImg().length() > 0) {
                likes.put(s.getSport_type_id(), s.getIslike());
            }
        }
        return likes;
    }

    private static void assertResult(SportSTypeAllActivity activity, String... ids) {
        assertTrue(activity.isFinishing());
        // The result code is 1. The "sportindex" extra is 0, and the "string" extra is the list of
        // selected ids in tag order.
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, result.getIntExtra("sportindex", -1));
        assertEquals(Arrays.asList(ids), result.getSerializableExtra("string"));
    }
}
