/*
 * Binds two track records in a laid-out list and checks how the second row formats its values, and
 * that tapping it reports that same record and its position to the listener.
 */
package com.MiviRio.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.RecordsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCenterTrackListAdapterTest {

    @Test
    public void rowsShowRecordAndTapReportsIt() {
        ArrayList<RecordsBean> records = new ArrayList<>();
        // With i = 2 the record gets vertical distance "12.5", top speed "32" and duration
        // "01:02:00", which the row shows as "12.5km", "32km/h" and "01:02:00".
        for (int i = 1; i <= 2; i++) {
            RecordsBean r = new RecordsBean();
            r.setDate_time("2024-05-0" + i);
            r.setVerticalDistance("1" + i + ".5");
            r.setTopSpeed("3" + i);
            r.setDuration("01:0" + i + ":00");
            records.add(r);
        }
        UserInfoCenterTrackListAdapter adapter = new UserInfoCenterTrackListAdapter(records);
        // The lambda can only capture an effectively final local, so an array holds the reported
        // record and position.
        Object[] tapped = new Object[2];
        adapter.setOnClickListener((record, position) -> {
            tapped[0] = record;
            tapped[1] = position;
        });
        RecyclerView list = PopSportTypeListAdapterTest.show(adapter);

        View row = list.getChildAt(1);
        String text = "";
        for (int id : new int[]{R.id.track_time, R.id.track_distance, R.id.track_speed, R.id.track_sport_time}) {
            text += ((TextView) row.findViewById(id)).getText() + " ";
        }
        assertEquals("2024-05-02 12.5km 32km/h 01:02:00 ", text);
        row.performClick();
        // assertSame checks that the listener gets the very object from the list, not a copy.
        assertSame(records.get(1), tapped[0]);
        assertEquals(1, tapped[1]);
    }
}
