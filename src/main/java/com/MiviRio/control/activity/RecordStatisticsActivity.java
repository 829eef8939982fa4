/*
 * Shows the total distance from the DistanceCountInfo passed in the intent, with a back button.
 * The stored meters are divided by 1000 and get a km suffix, so 8500 becomes 8.5 before
 * formatting.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.model.DistanceCountInfo;
import com.MiviRio.utils.PriceUtils;

public class RecordStatisticsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_statistics);
        findViewById(R.id.record_statistics_back).setOnClickListener(v -> onBackPressed());

        // 总距离为米, 显示为公里
        DistanceCountInfo mDistanceCountInfo = (DistanceCountInfo) getIntent().getSerializableExtra("mDistanceCountInfo");
        ((TextView) findViewById(R.id.record_statistics_total)).setText(
                PriceUtils.getInstance().formatFloatNumber(Double.valueOf(mDistanceCountInfo.getDistance()) / 1000) + "km");
    }
}
