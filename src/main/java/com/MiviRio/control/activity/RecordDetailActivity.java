/*
 * Shows one record's main figures as a list. It takes the RecordsBean from the intent, formats
 * five of its values and pairs them by position with the rows that MainsportParser reads.
 */
package com.MiviRio.control.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.MiviRio.R;
import com.MiviRio.control.adapter.RecordDetailPropertyAdapter;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.model.MainSportInfo;
import com.MiviRio.utils.DatesUtils;
import com.MiviRio.utils.PriceUtils;
import com.MiviRio.utils.parser.MainsportParser;

import java.util.ArrayList;

public class RecordDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        findViewById(R.id.record_detail_back).setOnClickListener(v -> onBackPressed());

        // mainsport.json 的行: 距离、时长、均速、最高速度、海拔
        RecordsBean recordsBean = (RecordsBean) getIntent().getSerializableExtra("recordsBean");
        // Distance is divided by 1000, so 12345 becomes 12.345 before formatting; duration is
        // multiplied by 1000 so formatTimes receives milliseconds.
        String[] values = {PriceUtils.getInstance().formatFloatNumber(Double.valueOf(recordsBean.getDistanceTraveled()) / 1000),
                DatesUtils.getInstance().formatTimes(Long.valueOf(recordsBean.getDuration()) * 1000),
                recordsBean.getAverageSpeed(), recordsBean.getTopSpeed(), recordsBean.getMaxAltitude()};
        ArrayList<MainSportInfo> list = new MainsportParser().parseJSON(this);
        // Row i takes values[i], so the parsed rows must follow this order and number at most
        // five.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setValue(values[i]);
        }
        ((ListView) findViewById(R.id.record_detail_list)).setAdapter(new RecordDetailPropertyAdapter(this, list));
    }
}
