package com.MiviRio.imlibs;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SubConversationListActivtiyTest {

    @Test
    public void opensFromItsUri() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.MiviRio/subconversationlist?type=private"));
        assertEquals(SubConversationListActivtiy.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // isFinishing being false means the activity did not close itself on this intent.
        assertFalse(Robolectric.buildActivity(SubConversationListActivtiy.class, intent).setup().get().isFinishing());
    }
}
