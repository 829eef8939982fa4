/*
 * Tests how the venue list adapter draws four positions that differ in status and audit_status. It
 * checks which rows get a rank image, which status label shows, and which row shows the user
 * thumbnail grid. It then checks that setmUserList stores the given users in reverse order.
 */
package com.MiviRio.control.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GetNewVenuesListBean.DataBean.PositionsBean;
import com.MiviRio.control.newBean.bean.GetNewVenuesUserListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VenuesNewListAdapterTest {

    @Test
    public void rowsShowRankStatusAndUserGrid() throws Exception {
        // Twelve copies of the same user make the grid need more than one row of its columns.
        String users = String.join(",", Collections.nCopies(12, "{\"avatar\":\"http://h/u.png\"}"));
        // Status and audit_status pairs are (1,1), (0,1), (0,0) and (1,-1); only the first has
        // users.
        ArrayList<PositionsBean> positions = new Gson().fromJson("[{\"name\":\"雪道A\",\"status\":1,\"audit_status\":1,\"users\":["
                + users + "]},{\"name\":\"雪道B\",\"status\":0,\"audit_status\":1},{\"name\":\"雪道C\",\"status\":0,"
                + "\"audit_status\":0},{\"name\":\"雪道D\",\"status\":1,\"audit_status\":-1}]",
                new TypeToken<ArrayList<PositionsBean>>() {
                }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VenuesNewListAdapter adapter = new VenuesNewListAdapter(activity, positions);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        // Expected rank images for rows 0 to 2; row 3 has its rank view hidden.
        int[] ranks = {R.drawable.place_c, R.drawable.place_b, R.drawable.place_a};
        // An empty string stands for a hidden status label, so row 0 shows none and the other
        // three show their own labels.
        String[] labels = {"", "已关闭", "审核中", "审核失败"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            View rank = row.findViewById(R.id.place_l);
            TextView status = row.findViewById(R.id.listitem_tv_status);
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, rank.getVisibility());
            if (i < 3) {
                assertEquals(ranks[i], shadowOf(((ImageView) rank).getDrawable()).getCreatedFromResId());
            }
            // The label text is compared only when it is visible; otherwise it counts as "".
            assertEquals(labels[i], status.getVisibility() == View.VISIBLE ? status.getText().toString() : "");
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.listitem_gv_userthumb).getVisibility());
        }

        GridView grid = list.getChildAt(0).findViewById(R.id.listitem_gv_userthumb);
        // With 10 columns and 12 users the grid lays out two rows, and all 12 thumbnails are
        // children.
        assertEquals(10, grid.getNumColumns());
        assertEquals(12, grid.getChildCount());
        View thumb = grid.getChildAt(11);
        assertEquals(R.id.venues_user_thumb, thumb.getId());
        assertEquals("http://h/u.png", PopSportTypeListAdapterTest.glideModel(thumb));

        GetNewVenuesUserListBean.DataBean a = new GetNewVenuesUserListBean.DataBean(), b = new GetNewVenuesUserListBean.DataBean();
        // Passing [a, b] and reading back [b, a] shows that the adapter reverses the list it is
        // given.
        adapter.setmUserList(new ArrayList<>(Arrays.asList(a, b)));
        List<GetNewVenuesUserListBean.DataBean> reversed = adapter.getmUserList();
        assertSame(b, reversed.get(0));
        assertSame(a, reversed.get(1));
    }
}
