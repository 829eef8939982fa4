/*
 * Only shows the sport type layout; no views are bound and no data is loaded here.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

public class UserInfoSportTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_sport_type);
    }

}
