/*
 * Checks that the sport picker adapter shows at most five sports and gives Glide a local drawable
 * id or an image URL as the source. It also holds shared helpers that other adapter tests reuse:
 * one hosts an adapter in a laid-out RecyclerView, and one reads back what Glide was asked to
 * load.
 */
package com.MiviRio.control.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean.DataBean.SportsBean;
import com.MiviRio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PopSportTypeListAdapterTest {

    /** What Glide was asked to load into the view. */
    static Object glideModel(android.view.View image) {
        // Reads the "model" field of the view's tag object by reflection, which is where this
        // reads Glide's requested source. It fails if the view has no such tag.
        return ReflectionHelpers.getField(image.getTag(), "model");
    }

    /** The adapter in a laid-out RecyclerView of an activity. */
    static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // A RecyclerView needs a real activity and a layout manager before it creates any
        // children.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Running the main looper lets the layout pass happen, so getChildCount reflects bound
        // rows.
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void showsAtMostFiveWithLocalOrUrlImage() throws Exception {
        // The URL is built from what StandInServer.start returns, so the second item loads from
        // that address.
        String url = StandInServer.start() + "img/sport1.png";
        List<SportsBean> sports = new ArrayList<>();
        sports.add(new SportsBean(13, "单板滑雪", "Snowboard", "", "", R.drawable.sport_danban));
        sports.add(new SportsBean(1, "跑步", "Run", url, "", -2));
        for (int i = 0; i < 4; i++) {
            sports.add(new SportsBean(20 + i, "运动" + i, "", "", "", R.drawable.sport_other));
        }
        RecyclerView list = show(new PopSportTypeListAdapter(sports));

        // Six sports are given but only five rows exist, so the adapter caps the count at five.
        assertEquals(5, list.getChildCount());
        assertEquals("单板滑雪", ((TextView) list.getChildAt(0).findViewById(R.id.pop_sport_type_name)).getText());
        assertEquals(R.drawable.sport_danban, glideModel(list.getChildAt(0).findViewById(R.id.pop_sport_type_image)));
        assertEquals(url, glideModel(list.getChildAt(1).findViewById(R.id.pop_sport_type_image)));
    }
}
