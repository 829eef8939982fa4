/*
 * Starts the sport type screen and checks that exactly one view in its window shows the sport-type
 * title text.
 */
package com.MiviRio.control.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSportTypeActivityTest {

    @Test
    public void layoutOpens() {
        UserInfoSportTypeActivity activity = Robolectric.buildActivity(UserInfoSportTypeActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "运动类型", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
