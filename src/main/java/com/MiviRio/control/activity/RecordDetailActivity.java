package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

public class RecordDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        findViewById(R.id.record_detail_back).setOnClickListener(v -> onBackPressed());
    }
}
