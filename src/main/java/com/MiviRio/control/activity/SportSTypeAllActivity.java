/*
 * Shows every stored sport type that has an image as a selectable tag, preselects the ones whose
 * ids the caller passed in, and returns the chosen ids to the caller. initData loads the types
 * from MySportsTypeSQL along with the intent extras. initFlow builds the tag adapter and keeps
 * selectedIds in step with the selection. The confirm button writes the selection to the database
 * before doBack finishes with a result. The caller must supply the extras and a sportlist, because
 * both are used directly.
 */
package com.MiviRio.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;
import com.MiviRio.model.MainSportInfo;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.parser.MainsportParser;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SportSTypeAllActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout sport_type_back;
    private TagFlowLayout sport_type_flow;
    private FrameLayout sport_type_ok;
    private List<GuideSportTypeBean.DataBean.SportsBean> sports;
    private ArrayList<MainSportInfo> mallsportList;
    private int sportindex;
    private GuideSportTypeBean.DataBean data;
    private ArrayList<GuideSportTypeBean.DataBean.SportsBean> sportsBeans;
    private ArrayList<SQLSportsTypeBean> sqlSportsTypeBeans;
    private ArrayList<Integer> sportlist;
    private ArrayList<String> selectedIds;

    /**
     * Marked for API 23 because initFlow uses android.util.ArraySet, which requires that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_stype_all);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {

        sport_type_back = findViewById(R.id.sport_type_back);
        sport_type_flow = findViewById(R.id.sport_type_flow);
        sport_type_ok = findViewById(R.id.sport_type_ok);
        sport_type_back.setOnClickListener(this);
        sport_type_ok.setOnClickListener(this);

        initData();
        initFlow();

    }

    private void initData() {
        sports=new ArrayList<>();
        mallsportList = new MainsportParser().parseJSON(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        sportindex = extras.getInt("sportindex", 0);
        sportlist = intent.getIntegerArrayListExtra("sportlist");
        data = (GuideSportTypeBean.DataBean) intent.getSerializableExtra("data");

        sqlSportsTypeBeans = MySportsTypeSQL.getInstance(this).selectAll();
        sportsBeans = new ArrayList<>();

        // Only rows with a non-null, non-empty image become tags, so when rows are skipped,
        // sportsBeans positions no longer match database row order.
        for (int i = 0; i < sqlSportsTypeBeans.size(); i++) {
            if (sqlSportsTypeBeans.get(i).getImg()!=null&&!sqlSportsTypeBeans.get(i).getImg().equals("")){
                sportsBeans.add(new GuideSportTypeBean.DataBean.SportsBean(sqlSportsTypeBeans.get(i).getSport_type_id(),
                        sqlSportsTypeBeans.get(i).getName(), sqlSportsTypeBeans.get(i).getEn_name(),
                        sqlSportsTypeBeans.get(i).getImg(), sqlSportsTypeBeans.get(i).getRemark(),
                        sqlSportsTypeBeans.get(i).getLocal_image()));
            }
        }

    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initFlow(){

        selectedIds=new ArrayList<>();

        TagAdapter<GuideSportTypeBean.DataBean.SportsBean> tagAdapter = new TagAdapter<GuideSportTypeBean.DataBean.SportsBean>(sportsBeans) {
            @Override
            public View getView(FlowLayout parent, int position, GuideSportTypeBean.DataBean.SportsBean sportsBean) {

                TextView tv= (TextView) LayoutInflater.from(SportSTypeAllActivity.this).inflate(R.layout.text_bg, null);
                tv.setText(sportsBeans.get(position).getName());

                return tv;
            }
        };
        // Converts the caller's ids into tag positions. With sportlist [3, 7] and sportsBeans ids
        // [1, 3, 5, 7], the set becomes {1, 3}; ids with no matching tag are dropped.
        Set<Integer> set=new ArraySet<>();
        for (int i = 0; i < sportlist.size(); i++) {
            for (int j = 0; j < sportsBeans.size(); j++) {
                if (sportsBeans.get(j).getSport_type_id()==sportlist.get(i)){
                   set.add(j);
                }
            }
        }
        tagAdapter.setSelectedList(set);
        // selectedIds is seeded from the preselected positions, so confirming without touching any
        // tag returns the same ids, here "3" and "7".
        for (Integer j : set) {
            selectedIds.add(sportsBeans.get(j).getSport_type_id() + "");
        }

        sport_type_flow.setAdapter(tagAdapter);

        // Each selection change rebuilds selectedIds from scratch as id strings, in the set's
        // iteration order.
        sport_type_flow.setOnSelectListener(selectPosSet->{
            selectedIds.clear();
            for (Integer integer : selectPosSet) {
                int sport_type_id = sportsBeans.get(integer).getSport_type_id();
                selectedIds.add(sport_type_id+"");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sport_type_back:
                onBackPressed();  //返回
                break;
            case R.id.sport_type_ok:
                //先重置所有运动，再保存选中的运动

                for (int i = 0; i < sportsBeans.size(); i++) {
                    // Only the types shown as tags are reset to 0, so rows skipped for lacking an
                    // image keep their stored value.
                    MySportsTypeSQL.getInstance(this).update(sportsBeans.get(i).getSport_type_id()+"","0");
                }
                for (int i = 0; i < selectedIds.size(); i++) {
                    MySportsTypeSQL.getInstance(this).update(selectedIds.get(i),"1");
                }
                sport_type_ok.setBackgroundResource(R.drawable.button_true);
                doBack();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event calls doBack, so holding the key does not trigger it
        // again. The result is sent, but unlike the confirm path the database is left unchanged.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            doBack();
        }
        return false;
    }

    /**
     * Returns result code 1 with the original sportindex and the id strings under the "string"
     * key, then finishes and plays the page-back animation.
     */
    private void doBack(){
        Intent intent = new Intent();
        intent.putExtra("sportindex",sportindex);
        intent.putExtra("string",selectedIds);
        setResult(1,intent);
        finish();
        //启动Activity销毁动画
        CommonUtils.getInstance().setPageBackAnim(this);
    }

}
