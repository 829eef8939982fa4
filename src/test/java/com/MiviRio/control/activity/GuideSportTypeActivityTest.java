/*
 * Tests the sport type picking screen, a three-column grid of 13 tiles. Each tap toggles a tile
 * between the yuan and yuan1 backgrounds. OK stores the picked sport ids in sport_type as an
 * ascending list with a comma after each id, then opens MainActivity. A tile tapped twice drops
 * out, a picked state survives rebinding, and OK with no picks overwrites an earlier value with an
 * empty string.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideSportTypeActivityTest {

    @Test
    public void tappedTilesAreStoredSortedAndHomeOpens() {
        GuideSportTypeActivity activity = Robolectric.buildActivity(GuideSportTypeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_sport_type_list);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // tiles of ids 13, 0 and 2
        tap(list, 6, "单板滑雪");
        tap(list, 0, "走路");
        tap(list, 2, "骑行");
        // yuan1 marks a picked tile.
        assertEquals(R.drawable.yuan1, shadowOf(list.findViewHolderForAdapterPosition(6).itemView
                .findViewById(R.id.guide_sport_type_image_bg).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.guide_sport_type_ok).performClick();

        // Ids are stored in ascending order, not in tap order: taps on ids 13, 0 and 2 give
        // "0,2,13,".
        assertEquals("0,2,13,", TestSupport.prefs().getString("sport_type", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tileTappedAgainIsNotStored() {
        GuideSportTypeActivity activity = Robolectric.buildActivity(GuideSportTypeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_sport_type_list);
        tap(list, 3, "驾车");
        tap(list, 4, "越野跑");
        // The second tap on position 3 unpicks it, leaving only position 4, whose sport id is 5.
        tap(list, 3, "驾车");
        // yuan is the unpicked background.
        assertEquals(R.drawable.yuan, shadowOf(list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.guide_sport_type_image_bg).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.guide_sport_type_ok).performClick();

        assertEquals("5,", TestSupport.prefs().getString("sport_type", null));
    }

    @Test
    public void pickedTileKeepsItsStateWhenBoundAgain() {
        GuideSportTypeActivity activity = Robolectric.buildActivity(GuideSportTypeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_sport_type_list);
        tap(list, 0, "走路");
        // Rebinding every tile and forcing a new layout checks that the picked state lives in the
        // adapter's data and not only in the old view.
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        assertEquals(R.drawable.yuan1, background(list, 0));
        tap(list, 0, "走路");
        assertEquals(R.drawable.yuan, background(list, 0));
        activity.findViewById(R.id.guide_sport_type_ok).performClick();

        // Picking and then unpicking leaves nothing, and the stored value is an empty string, not
        // a missing key.
        assertEquals("", TestSupport.prefs().getString("sport_type", null));
    }

    private static int background(RecyclerView list, int position) {
        return shadowOf(list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.guide_sport_type_image_bg).getBackground()).getCreatedFromResId();
    }

    @Test
    public void okWithoutTapStoresEmpty() {
        // An earlier stored value must be replaced, not kept, when nothing is picked.
        TestSupport.prefs().edit().putString("sport_type", "1,").commit();
        GuideSportTypeActivity activity = Robolectric.buildActivity(GuideSportTypeActivity.class).setup().get();
        activity.findViewById(R.id.guide_sport_type_ok).performClick();

        assertEquals("", TestSupport.prefs().getString("sport_type", null));
    }

    private static void tap(RecyclerView list, int position, String name) {
        // Only tiles that are laid out have a holder, and the positions used in these tests fall
        // in the first rows.
        RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(position);
        // Checking the name first pins each position to its sport, so a reordered list fails here
        // instead of storing the wrong ids.
        assertEquals(name, ((TextView) tile.itemView.findViewById(R.id.guide_sport_type_name)).getText().toString());
        tile.itemView.performClick();
    }
}
