/*
 * Shows a conversation screen and picks its window title from the static type field, plus an
 * optional "title" query parameter on the launching Intent's data URI.
 */
package com.MiviRio.imlibs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

/**
 * 融云会话界面
 */
public class ConversationActivity extends AppCompatActivity {

    // 当前聊天的用户类型（正常/世界/附近）
    public static String type = "normal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        Intent intent = getIntent();
        Uri data = intent.getData();
        String title = data.getQueryParameter("title");

        // 设置界面标题
        switch (type) {
            // The type field is static and only read here, so it must be set before this activity
            // is created. A value other than these three cases leaves the default title.
            case "normal":
                if (title == null || title.equals("")) {
                    setTitle("与匿名用户聊天中");
                } else {
                    setTitle("与" + title + "聊天中");
                }
                break;
            case "world":
                setTitle("世界聊天");
                break;
            case "nearby":
                setTitle("附近的人");
                break;
        }
    }
}
