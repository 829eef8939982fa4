/*
 * Shows the record calendar layout; its back control only calls onBackPressed, and no other
 * behavior is wired here.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.MiviRio.R;

public class RecordCalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_calendar);
        findViewById(R.id.record_calendar_back).setOnClickListener(v -> onBackPressed());
    }
}
