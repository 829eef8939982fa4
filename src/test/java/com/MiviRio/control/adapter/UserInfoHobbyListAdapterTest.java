/*
 * Tests the hobby list adapter, which reads its rows from MyHobbysSQL and shows a chosen or
 * unchosen look. Each tap flips that look and writes the new isOK value back to the table. The
 * look helper is shared with the sport type adapter test.
 */
package com.MiviRio.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserInfoTypeBean;
import com.MiviRio.control.newBean.db.MyHobbysSQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoHobbyListAdapterTest {

    /** Background and icon of a row: "true" when it shows the chosen look. */
    static String look(View row) {
        // getCreatedFromResId gives the resource id a Robolectric drawable was loaded from, so the
        // look is checked by resource and not by comparing bitmaps.
        int bg = shadowOf(row.getBackground()).getCreatedFromResId();
        int icon = shadowOf(((ImageView) row.findViewById(R.id.user_info_sport_type_item_icon)).getDrawable()).getCreatedFromResId();
        // Gives, for example, "true true" when both the chosen background and the chosen icon are
        // shown, and "false false" when neither is.
        return (bg == R.drawable.item_true_type) + " " + (icon == R.drawable.zixuan);
    }

    @Test
    public void tapFlipsAndStoresHobby() {
        Context context = RuntimeEnvironment.getApplication();
        MyHobbysSQL sql = MyHobbysSQL.getInstance(context);
        sql.deleteAll();
        // Two hobbies are stored, and only the second has isOK 1, so it starts chosen.
        sql.insertAll(new ArrayList<>(Arrays.asList(new UserInfoTypeBean(0, "跑步", 0), new UserInfoTypeBean(1, "骑行", 1))));
        RecyclerView list = PopSportTypeListAdapterTest.show(new UserInfoHobbyListAdapter(context));

        View run = list.getChildAt(0), ride = list.getChildAt(1);
        assertEquals("骑行", ((TextView) ride.findViewById(R.id.user_info_sport_type_item)).getText());
        assertEquals("false false", look(run));
        assertEquals("true true", look(ride));

        // Tapping both rows swaps their states: the first becomes chosen and the second unchosen,
        // in the view and in the stored rows.
        run.performClick();
        ride.performClick();
        assertEquals("true true", look(run));
        assertEquals("false false", look(ride));
        ArrayList<UserInfoTypeBean> stored = sql.selectAll();
        assertEquals(1, stored.get(0).getIsOK());
        assertEquals(0, stored.get(1).getIsOK());

        // A second tap on the same row flips it back and stores 0 again.
        run.performClick();
        assertEquals("false false", look(run));
        assertEquals(0, sql.selectAll().get(0).getIsOK());
    }

    @Test
    public void rowReboundToUnchosenHobbyLosesChosenLook() {
        Context context = RuntimeEnvironment.getApplication();
        MyHobbysSQL sql = MyHobbysSQL.getInstance(context);
        sql.deleteAll();
        sql.insertAll(new ArrayList<>(Arrays.asList(new UserInfoTypeBean(0, "跑步", 0), new UserInfoTypeBean(1, "骑行", 1))));
        UserInfoHobbyListAdapter adapter = new UserInfoHobbyListAdapter(context);
        // A single holder is bound to the chosen hobby and then to the unchosen one. The second
        // binding has to reset the look, or the chosen background and icon would stay.
        UserInfoHobbyListAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals("false false", look(row.itemView));
    }
}
