package com.MiviRio.control.activity;

import android.content.Intent;

import com.MiviRio.R;
import com.MiviRio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void manThenOkSavesSexAndOpensSportTypes() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.findViewById(R.id.guide_sex_man).performClick();
        activity.findViewById(R.id.guide_sex_ok).performClick();

        assertEquals("1", TestSupport.prefs().getString("sexNew", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideSportTypeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void okWithoutChoiceSavesNothing() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.findViewById(R.id.guide_sex_ok).performClick();

        assertFalse(TestSupport.prefs().contains("sexNew"));
    }
}
