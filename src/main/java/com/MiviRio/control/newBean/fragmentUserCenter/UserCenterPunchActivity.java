/*
 * Displays a fixed layout whose only wired control is a back button that leaves the screen.
 */
package com.MiviRio.control.newBean.fragmentUserCenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

public class UserCenterPunchActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_punch);
        initView();

    }

    private void initView() {
        // The back control calls onBackPressed, so it acts exactly like the system back key.
        findViewById(R.id.user_center_punch_back).setOnClickListener(view -> onBackPressed());
    }
}
