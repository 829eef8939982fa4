/*
 * Tests SocialFansFragment, the list of a user's followers, with the layout, popup and text
 * helpers from SocialAttentionFragmentTest. Fan rows reuse the social_attention_name id and the
 * social_attention_ok_ok button from the follows list and add social_fans_ok for following back.
 * The tests check three things: that following and unfollowing swap which of those two buttons is
 * visible, which parameters the server saw, and that closing the screen clears
 * RongUserInfoManager's provider.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.standin.StandInServer;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.answered;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.confirmPopup;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.row;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SocialFansFragmentTest {

    @Test
    public void listsFansFollowsBackAndUnfollows() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        Intent intent = new Intent().putExtra("access_token", "at-1001");
        SocialFansFragment activity = Robolectric.buildActivity(SocialFansFragment.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.social_fans_list);
        // User 1001 has two fans.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        View wang = row(list, 0);
        assertEquals("骑行老王", text(wang, R.id.social_attention_name));
        // Following back the first fan sends fid 1006; success hides social_fans_ok and shows
        // social_attention_ok_ok on that same row view.
        wang.findViewById(R.id.social_fans_ok).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1006", StandInServer.lastRequest("api/follow/add").get("fid"));
        assertEquals(View.VISIBLE, wang.findViewById(R.id.social_attention_ok_ok).getVisibility());
        assertEquals(View.GONE, wang.findViewById(R.id.social_fans_ok).getVisibility());

        View fox = row(list, 1);
        assertEquals("雪山飞狐", text(fox, R.id.social_attention_name));
        fox.findViewById(R.id.social_attention_ok_ok).performClick();
        confirmPopup();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // On this screen the unfollow request identifies the user by uid (1003), not by the id
        // field the follows list sends.
        assertEquals("1003", StandInServer.lastRequest("api/follow/del").get("uid"));
        assertEquals(View.VISIBLE, fox.findViewById(R.id.social_fans_ok).getVisibility());
    }

    @Test
    public void unfollowRestylesTheConfirmedRowOrShowsItsFailure() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        SocialFansFragment activity = Robolectric.buildActivity(SocialFansFragment.class,
                new Intent().putExtra("access_token", "at-1001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.social_fans_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View fox = row(list, 1);
        // The null answer makes the first unfollow fail, so the followed button must stay visible
        // for a second attempt.
        StandInServer.answerOnce("api/follow/del", null);
        fox.findViewById(R.id.social_attention_ok_ok).performClick();
        confirmPopup();
        TestSupport.waitFor(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, fox.findViewById(R.id.social_attention_ok_ok).getVisibility());

        fox.findViewById(R.id.social_attention_ok_ok).performClick();
        confirmPopup();
        // Row 0 is rebound and laid out again between confirming and the answer. The success must
        // still restyle the confirmed row, fox, not the row bound last.
        list.getAdapter().notifyItemChanged(0);
        row(list, 0);
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, fox.findViewById(R.id.social_fans_ok).getVisibility());
    }

    @Test
    public void emptyAnswerKeepsTheScreenAndClosingReleasesTheLookup() throws Exception {
        TestSupport.backend();
        // An empty body for the fans list must not raise an RxJava error while the screen is set
        // up. The screen is then destroyed at once to check that the lookup provider is released.
        StandInServer.answerOnce("api/follow/fans", "");
        answered(() -> Robolectric.buildActivity(SocialFansFragment.class,
                new Intent().putExtra("access_token", "at-1001")).setup()).destroy();
        assertNull(ReflectionHelpers.getField(RongUserInfoManager.getInstance(), "provider"));
    }
}
