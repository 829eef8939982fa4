/*
 * Tests SocialLikeFragment, the list of likes a user received, and its SocialLikeListAdapter. The
 * first test reads a rendered row: its name, time and text, and the Glide request on its image
 * view. It also checks that a like without a picture hides the image. The second test covers an
 * empty answer, which must not throw, and a failed answer, which shows the failure toast. The last
 * test binds one holder to two entries to check that recycling clears what the first entry showed.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.newBean.fragmentSocial.like.LikeListBean;
import com.MiviRio.control.newBean.fragmentSocial.like.SocialLikeListAdapter;
import com.MiviRio.standin.StandInServer;
import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;

import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.answered;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.row;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocialLikeFragmentTest {

    @Test
    public void listsLikesWithFirstImage() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        Intent intent = new Intent().putExtra("access_token", "at-1001");
        SocialLikeFragment activity = Robolectric.buildActivity(SocialLikeFragment.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.social_like_list);
        // User 1001 has two likes; the second one carries a picture.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        View fox = row(list, 1);
        assertEquals("雪山飞狐", text(fox, R.id.social_like_name));
        // The time shows yesterday's date in ISO yyyy-MM-dd form followed by 09:30, so this
        // entry's timestamp is set relative to today.
        assertEquals(LocalDate.now().minusDays(1) + " 09:30", text(fox, R.id.social_like_time));
        assertEquals("赞了你的滑雪记录", text(fox, R.id.social_like_text));
        View image = fox.findViewById(R.id.social_like_image);
        // Glide keeps its Request in the view's tag; the request's model is the URL of the picture
        // being loaded, here img/like1.png under the server base.
        Request request = (Request) image.getTag();
        assertEquals(StandInServer.start() + "img/like1.png", ReflectionHelpers.getField(request, "model"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.social_like_image).getVisibility());
        // The list request is made with is_me set to "0".
        assertEquals("0", StandInServer.lastRequest("api/user/getLikeList").get("is_me"));
    }

    @Test
    public void emptyAnswerKeepsTheScreenAndFailureIsShown() throws Exception {
        TestSupport.backend();
        Intent intent = new Intent().putExtra("access_token", "at-1001");
        // Each answerOnce applies to the next request only, so it is set right before the screen
        // that should receive it is built.
        StandInServer.answerOnce("api/user/getLikeList", "");
        answered(() -> Robolectric.buildActivity(SocialLikeFragment.class, intent).setup());
        StandInServer.answerOnce("api/user/getLikeList", null);
        Robolectric.buildActivity(SocialLikeFragment.class, intent).setup();
        TestSupport.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reusedRowShowsNoImageOrTextOfTheEntryBefore() {
        // Gson's reader accepts the single-quoted JSON used here; the second entry has empty
        // images and content.
        ArrayList<LikeListBean.DataBean.ListBean> likes = new Gson().fromJson(
                "[{'images': '" + StandInServer.start() + "img/like1.png', 'content': '赞'}, {'images': '', 'content': ''}]",
                new TypeToken<ArrayList<LikeListBean.DataBean.ListBean>>() { }.getType());
        SocialLikeListAdapter adapter = new SocialLikeListAdapter(likes);
        SocialLikeListAdapter.ViewHolder holder = adapter.createViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 0);
        // Binding entry 0 and then entry 1 to one holder reproduces a recycled row; entry 1 must
        // hide the image view and empty the text rather than keep entry 0's values.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.social_like_image).getVisibility());
        assertEquals("", text(holder.itemView, R.id.social_like_text));
    }
}
