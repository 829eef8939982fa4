/*
 * Builds the record detail property list from MainsportParser's parsed data, checks that five rows
 * appear, and shows that a row's label, value and unit follow the current locale.
 */
package com.MiviRio.control.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.utils.parser.MainsportParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailPropertyAdapterTest {

    /**
     * A fresh activity is built on each call, so a qualifier change made between calls shows up in
     * the new views.
     */
    private static String row(int position) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new RecordDetailPropertyAdapter(activity, new MainsportParser().parseJSON(activity)));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getChildCount());
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.listitem_tv_cname)).getText() + " "
                + ((TextView) row.findViewById(R.id.listitem_tv_value)).getText() + " "
                + ((TextView) row.findViewById(R.id.listitem_tv_unit)).getText();
    }

    @Test
    public void labelFollowsLocale() {
        assertEquals("Distance 0.00 km", row(0));
        // After switching to the "zh" qualifier, the next row built shows its label in Chinese,
        // while the value and unit keep the same form.
        RuntimeEnvironment.setQualifiers("zh");
        assertEquals("均速 0.0 km/h", row(2));
    }
}
