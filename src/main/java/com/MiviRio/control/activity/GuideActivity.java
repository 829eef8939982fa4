/*
 * First-run screen where the user picks a sex, which is saved before moving to the next screen.
 * The three choice views share one click handler that restyles all of them, swaps the icon through
 * Glide, and records the pick in the sex field. The confirm button writes that pick to shared
 * preferences. It then routes to MainActivity or GuideSportTypeActivity depending on whether a
 * hobby is already stored.
 */
package com.MiviRio.control.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.utils.CommonUtils;
import com.bumptech.glide.Glide;

public class GuideActivity extends AppCompatActivity  implements View.OnClickListener{
    private TextView guide_sex_man;
    private TextView guide_sex_woman;
    private TextView guide_sex_unknow;
    private Button guide_sex_ok;
    /**
     * -1 means nothing has been picked. The handler sets 1 for man, 2 for woman and 0 for unknown.
     */
    private int sex=-1;
    private ImageView guide_sex_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
        initData();
    }

    private void initData() {
    }
    private void initView() {
        guide_sex_man = (TextView) findViewById(R.id.guide_sex_man);
        guide_sex_woman = (TextView) findViewById(R.id.guide_sex_woman);
        guide_sex_unknow = (TextView) findViewById(R.id.guide_sex_unknow);
        guide_sex_ok = (Button) findViewById(R.id.guide_sex_ok);
        guide_sex_icon = (ImageView) findViewById(R.id.guide_sex_icon);

        guide_sex_man.setOnClickListener(this);
        guide_sex_woman.setOnClickListener(this);
        guide_sex_unknow.setOnClickListener(this);
        guide_sex_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.guide_sex_man:
                // Each branch sets all three backgrounds, so only the tapped choice is highlighted
                // whatever was chosen before.
                guide_sex_man.setBackgroundResource(R.drawable.guide_btn_bg_man);
                guide_sex_unknow.setBackgroundResource(R.drawable.guide_btn_bg_no);
                guide_sex_woman.setBackgroundResource(R.drawable.guide_btn_bg_no);
                Glide.with(this).load(R.drawable.man_lr).into(guide_sex_icon);
                sex=1;
                break;
            case R.id.guide_sex_woman:
                guide_sex_man.setBackgroundResource(R.drawable.guide_btn_bg_no);
                guide_sex_unknow.setBackgroundResource(R.drawable.guide_btn_bg_no);
                guide_sex_woman.setBackgroundResource(R.drawable.guide_btn_bg_woman);
                Glide.with(this).load(R.drawable.woman_lr).into(guide_sex_icon);
                sex=2;
                break;
            case R.id.guide_sex_unknow:
                guide_sex_man.setBackgroundResource(R.drawable.guide_btn_bg_no);
                guide_sex_unknow.setBackgroundResource(R.drawable.guide_btn_bg_sex);
                guide_sex_woman.setBackgroundResource(R.drawable.guide_btn_bg_no);
                Glide.with(this).load(R.drawable.unknow_lr).into(guide_sex_icon);
                sex=0;
                break;
            case R.id.guide_sex_ok:
                SharedPreferences sharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
                SharedPreferences.Editor edit = sharedPrefs.edit();
                // Confirming without a pick writes nothing and leaves any earlier sexNew value in
                // place. A pick is stored as a string, so 2 becomes "2".
                if(sex!=-1){
                    edit.putString("sexNew",""+sex);
                    // commit writes synchronously, so the value is saved before the next screen
                    // starts.
                    edit.commit();
                }
                // A missing or empty hobby sends the user to GuideSportTypeActivity. Any stored
                // hobby goes straight to MainActivity.
                if(sharedPrefs.getString("hobby","").length()>0){
                    Intent sportIntent1 = new Intent(GuideActivity.this, MainActivity.class);
                    sportIntent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(sportIntent1);
                    CommonUtils.getInstance().setPageIntentAnim(sportIntent1, GuideActivity.this);
                    // finish removes this guide from the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();
                }else{
                    Intent sportIntent = new Intent(GuideActivity.this, GuideSportTypeActivity.class);
                    sportIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(sportIntent);
                    CommonUtils.getInstance().setPageIntentAnim(sportIntent, GuideActivity.this);
                    finish();
                }
                break;
        }
    }
}
