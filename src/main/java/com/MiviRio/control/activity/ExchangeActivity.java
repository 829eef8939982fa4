/*
 * Shows the exchange rule and code for a reward item named by the launching screen. onCreate
 * inflates the layout and initView binds the views and wires the back button. initData then reads
 * the intent extras and decides whether the prompt and code views are visible. It also fires a GET
 * whose success callback writes the returned rule and code into the two text views.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.RewardGetRewardRuleBean;
import com.MiviRio.others.utils.RetrofitUtils;

public class ExchangeActivity extends AppCompatActivity {
    private RelativeLayout exchange_back;
    private TextView exchange_text;
    private TextView exchange_id;
    private String type;
    private String access_token;
    private String reward_item_id;
    private RelativeLayout exchange_layout_prompt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initView();
    }

    private void initView() {
        exchange_back = (RelativeLayout) findViewById(R.id.exchange_back);
        // The back control behaves exactly like the system back key.
        exchange_back.setOnClickListener(view -> {
            onBackPressed();
        });
        exchange_text = (TextView) findViewById(R.id.exchange_text);
        exchange_id = (TextView) findViewById(R.id.exchange_id);

        exchange_layout_prompt = (RelativeLayout) findViewById(R.id.exchange_layout_prompt);

        // Runs only after every view is bound, because it changes their visibility and its
        // callback writes into exchange_text and exchange_id.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
         type = intent.getStringExtra("type");
        String shihuashi = intent.getStringExtra("shihuashi");
        // Both views are hidden only when type is "7" and shihuashi is anything but "0". For
        // example, type "7" with shihuashi "0", or type "3" with any value, shows them.
        if(type.equals("7") && !shihuashi.equals("0")){
            exchange_layout_prompt.setVisibility(View.GONE);
            exchange_id.setVisibility(View.GONE);
        }else{
            exchange_layout_prompt.setVisibility(View.VISIBLE);
            exchange_id.setVisibility(View.VISIBLE);
        }
         reward_item_id = intent.getStringExtra("reward_item_id");
         access_token = intent.getStringExtra("access_token");
        RetrofitUtils.getHttpUtils("https://app.api.tracker.example/").doGet(
                "api/reward/getrewardrule",
                RetrofitUtils.header("5001", "1.1.0"),
                RetrofitUtils.parameter("access_token,reward_item_id", access_token, reward_item_id),
                new RetrofitUtils.CallBack<RewardGetRewardRuleBean>() {
                    @Override
                    public void onSuccess(RewardGetRewardRuleBean info) {
                        // A null bean or null data leaves the views as the layout set them, and
                        // onError only logs, so a failed request is never shown on screen.
                        if (info != null && info.getData() != null) {
                            exchange_text.setText(info.getData().getRule());
                            exchange_id.setText(info.getData().getCode());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("Resp", "rewardgetrewardrule onError: " + msg);
                    }
                });

    }
}
