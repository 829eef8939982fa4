/*
 * Runs MySportsTypeSQL through one full cycle on the Robolectric application context: clear the
 * table, insert two sports types, set one type's islike flag, read both rows back, then clear
 * again. The first deleteAll keeps rows left by earlier runs from changing the expected count of
 * two.
 */
package com.MiviRio.control.newBean.db;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySportsTypeSQLTest {

    @Test
    public void insertSelectUpdateDelete() {
        MySportsTypeSQL sql = MySportsTypeSQL.getInstance(RuntimeEnvironment.getApplication());
        sql.deleteAll();
        sql.insertAll(new ArrayList<>(Arrays.asList(
                new SQLSportsTypeBean(13, "单板滑雪", "Snowboard", "http://h/13.png", "雪", R.drawable.sport_danban, "0"),
                new SQLSportsTypeBean(1, "跑步", "Run", "", "", R.drawable.sport_paobu, "0"))));
        // Expected to set islike to "1" only on the row whose sport_type_id is 13; the second row
        // still reading "0" shows the other row was left alone.
        sql.update("13", "1");

        ArrayList<SQLSportsTypeBean> all = sql.selectAll();
        assertEquals(2, all.size());
        SQLSportsTypeBean b = all.get(0);
        // Joins six fields into one string so that a single assertion covers every text column of
        // the first row.
        assertEquals("13 单板滑雪 Snowboard http://h/13.png 雪 1", b.getSport_type_id() + " " + b.getName() + " "
                + b.getEn_name() + " " + b.getImg() + " " + b.getRemark() + " " + b.getIslike());
        assertEquals(R.drawable.sport_danban, b.getLocal_image());
        assertEquals("0", all.get(1).getIslike());

        sql.deleteAll();
        assertTrue(sql.selectAll().isEmpty());
    }
}
