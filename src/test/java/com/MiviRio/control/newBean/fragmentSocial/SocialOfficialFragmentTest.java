/*
 * Tests SocialOfficialFragment, a list of official messages, and the OfficialNewsActivity page
 * that some of them open. The first test checks which rows start the page and what that page
 * loads, the URL and its extra HTTP headers. The second test checks the official header picture
 * and the icon that only official entries show when a holder is rebound. The last test checks that
 * a reply carrying no data does not raise an RxJava error.
 */
package com.MiviRio.control.newBean.fragmentSocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.activity.OfficialNewsActivity;
import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.answered;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.row;
import static com.MiviRio.control.newBean.fragmentSocial.SocialAttentionFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialOfficialFragmentTest {

    @Test
    public void typeOneMessageOpensItsPage() throws Exception {
        TestSupport.backend();
        TestSupport.login(1001);
        Intent intent = new Intent().putExtra("access_token", "at-1001");
        SocialOfficialFragment activity = Robolectric.buildActivity(SocialOfficialFragment.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.social_official_list);
        // The list for user 1001 holds three messages.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("活动提醒", text(row(list, 1), R.id.social_official_title));
        // Clicking the second row starts nothing, while the first row below opens the news page.
        row(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals("安全提示", text(row(list, 0), R.id.social_official_title));
        row(list, 0).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficialNewsActivity.class.getName(), news.getComponent().getClassName());
        OfficialNewsActivity page = Robolectric.buildActivity(OfficialNewsActivity.class, news).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web));
        // The page loads with the message id 503 and the same access token as query parameters.
        assertEquals("https://test.api.tracker.example/api/webview/msg?id=503&access_token=at-1001", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // These header values match what TreasureCashFragmentTest passes to RetrofitUtils.header.
        assertEquals("5001", headers.get("appid"));
        assertEquals("1.1.0", headers.get("version"));
    }

    @Test
    public void officialRowShowsItsPictureAndBadgeOnlyWhileOfficial() throws Exception {
        TestSupport.backend();
        SocialOfficialFragment activity = Robolectric.buildActivity(SocialOfficialFragment.class,
                new Intent().putExtra("access_token", "at-1001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.social_official_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View official = row(list, 0);
        Request header = (Request) official.findViewById(R.id.social_official_header).getTag();
        // The header view's Glide model is the drawable resource id, boxed, rather than a URL.
        assertEquals((Object) R.drawable.social_official_header, ReflectionHelpers.getField(header, "model"));
        // Rebinding the first row's holder to position 1 must hide the official icon, so a
        // recycled row does not keep it.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(official), 1);
        assertEquals(View.GONE, official.findViewById(R.id.social_official_icon).getVisibility());
    }

    @Test
    public void replyWithoutDataKeepsTheScreen() throws Exception {
        TestSupport.backend();
        // The "at-ended" token gets a reply without data; answered fails the test if handling it
        // raises an RxJava error.
        answered(() -> Robolectric.buildActivity(SocialOfficialFragment.class,
                new Intent().putExtra("access_token", "at-ended")).setup());
    }
}
