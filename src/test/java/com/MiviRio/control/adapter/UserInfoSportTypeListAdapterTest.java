/*
 * Tests the sport type adapter: which rows start selected comes from the MySportsTypeSQL rows, not
 * from the sport list passed in. A tap flips a row's look, and the listener gets the full list of
 * selected names plus the tapped position.
 */
package com.MiviRio.control.adapter;

import android.support.v7.widget.RecyclerView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean.DataBean.SportsBean;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSportTypeListAdapterTest {

    @Test
    public void tapFlipsRowAndReportsSelectedNames() {
        MySportsTypeSQL sql = MySportsTypeSQL.getInstance(RuntimeEnvironment.getApplication());
        sql.deleteAll();
        List<SportsBean> sports = new ArrayList<>();
        ArrayList<SQLSportsTypeBean> rows = new ArrayList<>();
        String[] names = {"走路", "跑步", "骑行"};
        for (int i = 0; i < 3; i++) {
            sports.add(new SportsBean(i, names[i], "", "", "", R.drawable.sport_other));
            // Only the stored row for index 1 is marked "1", so it is the one that starts
            // selected.
            rows.add(new SQLSportsTypeBean(i, names[i], "", "", "", R.drawable.sport_other, i == 1 ? "1" : "0"));
        }
        sql.insertAll(rows);
        UserInfoSportTypeListAdapter adapter = new UserInfoSportTypeListAdapter(sports);
        List<String> reported = new ArrayList<>();
        adapter.setOnClickListener((type, position) -> reported.add(type + " " + position));
        RecyclerView list = PopSportTypeListAdapterTest.show(adapter);

        assertEquals("false false", UserInfoHobbyListAdapterTest.look(list.getChildAt(0)));
        assertEquals("true true", UserInfoHobbyListAdapterTest.look(list.getChildAt(1)));
        list.getChildAt(2).performClick();
        list.getChildAt(1).performClick();
        assertEquals("true true", UserInfoHobbyListAdapterTest.look(list.getChildAt(2)));
        assertEquals("false false", UserInfoHobbyListAdapterTest.look(list.getChildAt(1)));
        // Tapping row 2 adds its name, giving "[跑步, 骑行] 2"; tapping row 1 then removes its name,
        // giving "[骑行] 1".
        assertEquals(Arrays.asList("[跑步, 骑行] 2", "[骑行] 1"), reported);
    }
}
