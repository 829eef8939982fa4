/*
 * Round-trips hobby rows through MyHobbysSQL: it inserts two, flips both isOK flags with update,
 * reads them back in insert order, and then empties the table.
 */
package com.MiviRio.control.newBean.db;

import com.MiviRio.control.newBean.bean.UserInfoTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyHobbysSQLTest {

    @Test
    public void insertSelectUpdateDelete() {
        MyHobbysSQL sql = MyHobbysSQL.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first means the checks see only the two rows inserted here.
        sql.deleteAll();
        sql.insertAll(new ArrayList<>(Arrays.asList(new UserInfoTypeBean(1, "跑步", 0), new UserInfoTypeBean(2, "骑行", 1))));
        // update takes the id and then the new isOK value, so the two hobbies swap their starting
        // values 0 and 1.
        sql.update(1, 1);
        sql.update(2, 0);

        ArrayList<UserInfoTypeBean> all = sql.selectAll();
        assertEquals(2, all.size());
        assertEquals("1 跑步 1", all.get(0).getId() + " " + all.get(0).getName() + " " + all.get(0).getIsOK());
        assertEquals("2 骑行 0", all.get(1).getId() + " " + all.get(1).getName() + " " + all.get(1).getIsOK());

        sql.deleteAll();
        assertTrue(sql.selectAll().isEmpty());
    }
}
