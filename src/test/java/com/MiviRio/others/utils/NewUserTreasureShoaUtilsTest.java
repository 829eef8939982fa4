/*
 * Checks how NewUserTreasureShoaUtils puts reward markers on an AMap. Each reward gets one marker,
 * drawn from an inflated marker view whose texts depend on the reward type and on whether it was
 * taken, and a new list replaces the old markers. The recording context keeps every inflated view
 * in order, so inflated.get(i) is the view drawn for the i-th marker. Images load in the
 * background, so the later tests wait until markers are redrawn or added.
 */
package com.MiviRio.others.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.bean.RewardDataBean;
import com.MiviRio.standin.StandInServer;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NewUserTreasureShoaUtilsTest {
    /**
     * A shared JSON fragment for a taken reward; only the hour and minute of receive_time, 14:05,
     * reach the label.
     */
    private static final String TAKEN = "nick_name:'阿明',receive_time:'2024-05-01 14:05:09',is_receive:1";

    /**
     * Views in inflation order, filled by the inflater from recording().
     */
    private final List<View> inflated = new ArrayList<>();
    private final AMap map = new AMap();

    @Test
    public void oneMarkerPerRewardAndANewListReplacesThem() {
        NewUserTreasureShoaUtils utils = new NewUserTreasureShoaUtils(recording(), map);
        // Six rewards of types 4, 1, 1, 7, 8 and 3. The last four are taken, the first has a
        // latitude, and the second is untaken with no text.
        utils.initMyOverlayTreasure(rewards("[{reward_item_id:1,type:4,latitude:39.9},{reward_item_id:2,type:1},"
                + "{reward_item_id:3,type:1,money:1250," + TAKEN + "},{reward_item_id:4,type:7,name:'试滑师'," + TAKEN + "},"
                + "{reward_item_id:5,type:8,kong_content:'空宝箱'," + TAKEN + "},{reward_item_id:6,type:3," + TAKEN + "}]"));

        List<Marker> first = map.getMapScreenMarkers();
        assertEquals(6, first.size());
        assertEquals(39.9, first.get(0).getPosition().latitude, 0);
        // money 1250 is shown as 1250 / 100 with two decimals, giving 12.50元.
        assertEquals("12.50元", text(2, R.id.treasure_tv_money));
        assertEquals("14:05被阿明抢到", text(2, R.id.treasure_tv_cont));
        // Both the cont and contzuo labels get the same time-and-taker text.
        assertEquals("14:05被阿明抢到", text(2, R.id.treasure_tv_contzuo));
        // A type 7 reward shows its name in the money label, and a type 8 reward shows its
        // kong_content.
        assertEquals("试滑师", text(3, R.id.treasure_tv_money));
        assertEquals("空宝箱", text(4, R.id.treasure_tv_money));
        // For type 3 the money label is hidden.
        assertEquals(View.GONE, inflated.get(5).findViewById(R.id.treasure_tv_money).getVisibility());

        utils.initMyOverlayTreasure(rewards("[{reward_item_id:7,type:1}]"));
        // The new list replaces the markers instead of adding to them, so the old first marker is
        // gone.
        assertEquals(1, map.getMapScreenMarkers().size());
        assertFalse(map.getMapScreenMarkers().contains(first.get(0)));

        utils.initMyOverlayTreasure(Collections.emptyList());
        // An empty list removes every marker.
        assertEquals(0, map.getMapScreenMarkers().size());
    }

    @Test
    public void eachIconIsDrawnAgainOnceItsImageLoads() {
        // Images are served by StandInServer under img/.
        String img = StandInServer.start() + "img/";
        new NewUserTreasureShoaUtils(recording(), map).initMyOverlayTreasure(rewards("[{reward_item_id:1,type:4,image:'" + img + "b.png'},"
                + "{reward_item_id:2,type:1,image:'" + img + "n.png'},{reward_item_id:3,type:1,received_image:'" + img + "r.png'," + TAKEN + "}]"));
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(3, markers.size());
        List<BitmapDescriptor> first = new ArrayList<>();
        markers.forEach(m -> first.add(m.getOptions().getIcon()));
        // Each marker first gets an icon, then a different one once its image has loaded. The wait
        // ends when no marker still holds its first icon object.
        TestSupport.waitFor(() -> markers.stream().noneMatch(m -> first.contains(m.getOptions().getIcon())));
    }

    @Test
    public void loadToBitmapAddsTheReceivedMarkerOnceLoaded() {
        // loadToBitmap adds nothing until the drawable has loaded, so the test waits for the
        // marker count.
        new NewUserTreasureShoaUtils(recording(), map).loadToBitmap("drawable://" + R.drawable.map_treasurered_img,
                rewards("[{reward_item_id:8,type:1,money:300," + TAKEN + "}]").get(0));

        TestSupport.waitFor(() -> map.getMapScreenMarkers().size() == 1);
        // money 300 gives 3.00元.
        assertEquals("3.00元", text(0, R.id.treasure_tv_money));
    }

    private String text(int marker, int id) {
        return ((TextView) inflated.get(marker).findViewById(id)).getText().toString();
    }

    /**
     * TypeToken keeps the element type, so Gson builds RewardDataBean objects rather than maps.
     */
    private static List<RewardDataBean> rewards(String json) {
        return new Gson().fromJson(json, new TypeToken<List<RewardDataBean>>() {
        }.getType());
    }

    /** A context whose inflater keeps each marker view it inflates, so the drawn texts can be read. */
    private Context recording() {
        Context app = RuntimeEnvironment.getApplication();
        return new ContextWrapper(app) {
            // Created once and cached, so every request for the inflater returns the same
            // recording instance.
            private LayoutInflater inflater;

            @Override
            public Object getSystemService(String name) {
                // Only the layout inflater is replaced; all other services come from the
                // application.
                if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
                    return super.getSystemService(name);
                }
                if (inflater == null) {
                    // Copies the application's inflater but binds it to this context.
                    inflater = new LayoutInflater(LayoutInflater.from(app), this) {
                        @Override
                        public LayoutInflater cloneInContext(Context newContext) {
                            // Returning this keeps inflaters cloned for other contexts recording
                            // as well.
                            return this;
                        }

                        @Override
                        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
                            // Tags without a package are looked up in android.widget only.
                            return createView(name, "android.widget.", attrs);
                        }

                        @Override
                        public View inflate(int resource, ViewGroup root) {
                            View view = super.inflate(resource, root);
                            inflated.add(view);
                            return view;
                        }
                    };
                }
                return inflater;
            }
        };
    }
}
