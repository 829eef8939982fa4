/*
 * Activity that only inflates the sub-conversation list layout; all list behaviour comes from that
 * layout's contents.
 */
package com.MiviRio.imlibs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.MiviRio.R;

public class SubConversationListActivtiy extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subconversation_list);
    }

}
