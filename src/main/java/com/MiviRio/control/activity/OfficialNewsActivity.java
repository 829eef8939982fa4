/*
 * Shows a server web page for the message id passed in the intent, sending the access token as a
 * query parameter and the app id and version as request headers. JavaScript is enabled, and a
 * plain WebViewClient keeps followed links inside this view.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.MiviRio.R;

import java.util.HashMap;
import java.util.Map;

public class OfficialNewsActivity extends AppCompatActivity {

    private String accessTokenParam = "&access_token=";

    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_news);
        initView();
    }

    private void initView() {
        findViewById(R.id.social_official_back).setOnClickListener(v -> onBackPressed());
        web = findViewById(R.id.web);

        // A missing id becomes 0; a missing token is concatenated as the text null.
        int id = getIntent().getIntExtra("id", 0);
        String accessToken = getIntent().getStringExtra("access_token");
        Map<String, String> header = new HashMap<>();
        header.put("appid", "5001");
        header.put("version", "1.1.0");
        web.loadUrl("https://test.api.tracker.example/api/webview/msg?id=" + id + accessTokenParam + accessToken, header);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
    }
}
