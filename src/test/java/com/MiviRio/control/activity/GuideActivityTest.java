/*
 * Tests the sex choice screen. Each of the three buttons must give itself its highlighted
 * background, reset the other two, and set the matching icon. On OK it must store sexNew and open
 * GuideSportTypeActivity. OK with no choice stores nothing, and when a hobby is already stored it
 * goes straight to MainActivity and finishes.
 */
package com.MiviRio.control.activity;

import android.content.Intent;

import com.MiviRio.R;
import com.MiviRio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Background shared by every unselected button.
     */
    private static final int NO = R.drawable.guide_btn_bg_no;

    @Test
    public void eachChoiceSwitchesIconAndBackgroundsThenOkSavesSexAndOpensSportTypes() {
        // choice, man / woman / unknown backgrounds, icon, sexNew
        int[][] choices = {
                {R.id.guide_sex_man, R.drawable.guide_btn_bg_man, NO, NO, R.drawable.man_lr, 1},
                {R.id.guide_sex_woman, NO, R.drawable.guide_btn_bg_woman, NO, R.drawable.woman_lr, 2},
                {R.id.guide_sex_unknow, NO, NO, R.drawable.guide_btn_bg_sex, R.drawable.unknow_lr, 0}};
        // A fresh activity for each row, so the screen starts with no choice made.
        for (int[] c : choices) {
            GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
            // each other choice right before this one, so its look must be reset
            for (int[] other : choices) {
                // Clicking the other button and then this one covers every earlier state,
                // including this same choice made twice in a row.
                activity.findViewById(other[0]).performClick();
                activity.findViewById(c[0]).performClick();
                assertEquals(c[1], background(activity, R.id.guide_sex_man));
                assertEquals(c[2], background(activity, R.id.guide_sex_woman));
                assertEquals(c[3], background(activity, R.id.guide_sex_unknow));
            }
            // The icon's resource id is read from the field named model on the icon view's tag.
            assertEquals(c[4], (int) ReflectionHelpers.getField(activity.findViewById(R.id.guide_sex_icon).getTag(), "model"));

            activity.findViewById(R.id.guide_sex_ok).performClick();
            // sexNew is stored as text: 1 for man, 2 for woman, 0 for unknown.
            assertEquals("" + c[5], TestSupport.prefs().getString("sexNew", ""));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(GuideSportTypeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void okWithoutChoiceSavesNothingAndStoredHobbyOpensHome() {
        // With a hobby already stored, OK skips the sport type screen.
        TestSupport.prefs().edit().putString("hobby", "1,").commit();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.findViewById(R.id.guide_sex_ok).performClick();

        assertFalse(TestSupport.prefs().contains("sexNew"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static int background(GuideActivity activity, int id) {
        // getCreatedFromResId returns the resource the drawable was inflated from, so backgrounds
        // are compared by resource id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
