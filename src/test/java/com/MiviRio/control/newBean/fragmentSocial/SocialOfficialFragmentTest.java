package com.MiviRio.control.newBean.fragmentSocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.MiviRio.R;
import com.MiviRio.TestSupport;
import com.MiviRio.control.activity.OfficialNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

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
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("活动提醒", text(row(list, 1), R.id.social_official_title));
        row(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertEquals("安全提示", text(row(list, 0), R.id.social_official_title));
        row(list, 0).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficialNewsActivity.class.getName(), news.getComponent().getClassName());
        OfficialNewsActivity page = Robolectric.buildActivity(OfficialNewsActivity.class, news).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web));
        assertEquals("http://test.api.tracker.example/api/webview/msg?id=503&access_token=at-1001", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("5001", headers.get("appid"));
        assertEquals("1.1.0", headers.get("version"));
    }
}
