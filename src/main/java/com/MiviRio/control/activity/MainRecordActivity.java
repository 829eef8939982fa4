package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

public class MainRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_record);
        findViewById(R.id.main_record_back).setOnClickListener(v -> onBackPressed());
    }
}
