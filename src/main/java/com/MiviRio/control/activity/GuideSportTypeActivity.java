/*
 * Shows a grid of sport types that the user can pick and saves the picks before opening the main
 * screen. initView reads the stored token, wires a three-column RecyclerView to the adapter and
 * shares one ordered set of picked ids with it. initLocal then builds the full list of 27 types
 * and hands the adapter only those that have an icon. Each tile tap flips the tile's look in the
 * adapter and then reports to the activity, which flips the id in the set. The confirm button
 * writes the picked ids to shared preferences as one string and moves on to MainActivity.
 */
package com.MiviRio.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.CustomizeSportTypeBean;
import com.MiviRio.control.newBean.bean.GuideSportTypeBean;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class GuideSportTypeActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView guide_sport_type_list;
    private Button guide_sport_type_ok;
    private GuideSportTypeListAdapter guideSportTypeListAdapter;
    /**
     * The full list of all 27 types in id order, icon-less ones included; the grid normally shows
     * a filtered copy of it.
     */
    private ArrayList<CustomizeSportTypeBean> sportsBeans;

    // Icon per sport type id; 0 means the type has no icon and is not shown
    private int[] sport_type_icon_no = new int[]{R.drawable.guide_walk,R.drawable.guide_run, R.drawable.guide_cycling,R.drawable.guide_drive,0,
            R.drawable.guide_trail_run,0,0,0,0,0,0,R.drawable.guide_ride_horse,
            R.drawable.guide_snowboard,R.drawable.guide_ski, 0,0,R.drawable.guide_kitesurfing,0,0,0,
            0,R.drawable.guide_skate,R.drawable.guide_surf,0,R.drawable.guide_swim,R.drawable.guide_others};

    private String access_token;
    private SharedPreferences bestDoInfoSharedPrefs;
    /**
     * Shared with the adapter, which reads it on every bind. A TreeSet iterates in ascending
     * order, so the saved string always lists ids from smallest to largest whatever order they
     * were tapped in.
     */
    private TreeSet<Integer> checkedIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_sport_type);
        // initView must run first, because it creates the list and adapter that initLocal fills.
        initView();
        initLocal();
    }

    private void initLocal() {
        // Each id equals its index into sport_type_icon_no, so id i gets icon
        // sport_type_icon_no[i]; an id past 26 would overrun the 27-entry array.
        sportsBeans.add(new CustomizeSportTypeBean(0,"",sport_type_icon_no[0],"走路"));
        sportsBeans.add(new CustomizeSportTypeBean(1,"",sport_type_icon_no[1],"跑步"));
        sportsBeans.add(new CustomizeSportTypeBean(2,"",sport_type_icon_no[2],"骑行"));
        sportsBeans.add(new CustomizeSportTypeBean(3,"",sport_type_icon_no[3],"驾车"));
        sportsBeans.add(new CustomizeSportTypeBean(4,"",sport_type_icon_no[4],"登山"));
        sportsBeans.add(new CustomizeSportTypeBean(5,"",sport_type_icon_no[5],"越野跑"));
        sportsBeans.add(new CustomizeSportTypeBean(6,"",sport_type_icon_no[6],"山地车越野"));
        sportsBeans.add(new CustomizeSportTypeBean(7,"",sport_type_icon_no[7],"轮滑"));
        sportsBeans.add(new CustomizeSportTypeBean(8,"",sport_type_icon_no[8],"摩托车"));
        sportsBeans.add(new CustomizeSportTypeBean(9,"",sport_type_icon_no[9],"轮船"));
        sportsBeans.add(new CustomizeSportTypeBean(10,"",sport_type_icon_no[10],"滑板"));
        sportsBeans.add(new CustomizeSportTypeBean(11,"",sport_type_icon_no[11],"长板"));
        sportsBeans.add(new CustomizeSportTypeBean(12,"",sport_type_icon_no[12],"骑马"));
        sportsBeans.add(new CustomizeSportTypeBean(13,"",sport_type_icon_no[13],"单板滑雪"));
        sportsBeans.add(new CustomizeSportTypeBean(14,"",sport_type_icon_no[14],"双板滑雪"));
        sportsBeans.add(new CustomizeSportTypeBean(15,"",sport_type_icon_no[15],"登山滑雪"));
        sportsBeans.add(new CustomizeSportTypeBean(16,"",sport_type_icon_no[16],"帆板"));
        sportsBeans.add(new CustomizeSportTypeBean(17,"",sport_type_icon_no[17],"风筝冲浪"));
        sportsBeans.add(new CustomizeSportTypeBean(18,"",sport_type_icon_no[18],"高铁"));
        sportsBeans.add(new CustomizeSportTypeBean(19,"",sport_type_icon_no[19],"飞机"));
        sportsBeans.add(new CustomizeSportTypeBean(20,"",sport_type_icon_no[20],"帆船"));
        sportsBeans.add(new CustomizeSportTypeBean(21,"",sport_type_icon_no[21],"浆板"));
        sportsBeans.add(new CustomizeSportTypeBean(22,"",sport_type_icon_no[22],"滑冰"));
        sportsBeans.add(new CustomizeSportTypeBean(23,"",sport_type_icon_no[23],"冲浪"));
        sportsBeans.add(new CustomizeSportTypeBean(24,"",sport_type_icon_no[24],"单双兼修"));
        sportsBeans.add(new CustomizeSportTypeBean(25,"",sport_type_icon_no[25],"游泳"));
        sportsBeans.add(new CustomizeSportTypeBean(26,"",sport_type_icon_no[26],"其他运动"));
        // Keeps only types whose icon is not 0. With the current array, 13 of the 27 survive (ids
        // 0, 1, 2, 3, 5, 12, 13, 14, 17, 22, 23, 25, 26), giving four full rows and one row of one
        // in the three-column grid.
        ArrayList<CustomizeSportTypeBean> sportsBeans1 = new ArrayList<>();
        for (int i=0;i<sportsBeans.size();i++){
            if (sportsBeans.get(i).getLocal_url()==0){
                continue;
            }
            sportsBeans1.add(sportsBeans.get(i));
        }
        // The adapter now points at the filtered copy rather than sportsBeans, and the notify
        // redraws every tile.
        guideSportTypeListAdapter.setSportsBeans(sportsBeans1);
        guideSportTypeListAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the stored token to the sports endpoint. On a reply whose data and sports list are
     * both non-null, it points the adapter back at the full sportsBeans list, icon-less types
     * included; the returned sports themselves are not read. On error nothing changes.
     */
    private void initData() {
        RetrofitUtils.getHttpUtils("https://app.api.example/")
                .doPost("api/user/getAllSports", RetrofitUtils.header("5001", "1.1.0"),
                        RetrofitUtils.parameter("access_token", access_token),
                        new RetrofitUtils.CallBack<GuideSportTypeBean>() {
                            @Override
                            public void onSuccess(GuideSportTypeBean sportTypeBean) {
                                if (sportTypeBean.getData()!=null){
                                    if (sportTypeBean.getData().getSports()!=null){
                                        guideSportTypeListAdapter.setSportsBeans(sportsBeans);
                                        guideSportTypeListAdapter.notifyDataSetChanged();
                                    }
                                }

                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
    }

    private void initView() {
        bestDoInfoSharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
        // An empty string stands in when no token has been stored.
        access_token = bestDoInfoSharedPrefs.getString("new_access_token", "");
        guide_sport_type_list = findViewById(R.id.guide_sport_type_list);
        guide_sport_type_ok = findViewById(R.id.guide_sport_type_ok);
        guide_sport_type_ok.setOnClickListener(this);

        sportsBeans = new ArrayList<>();
        checkedIds = new TreeSet<>();
        // The adapter starts on the same, still empty, list; initLocal later replaces it. It reads
        // the picked ids to show each tile's state when the tile is bound.
        guideSportTypeListAdapter = new GuideSportTypeListAdapter(sportsBeans, checkedIds);
        guide_sport_type_list.setLayoutManager(new GridLayoutManager(this,3));
        guide_sport_type_list.setAdapter(guideSportTypeListAdapter);
        // A tap on a picked tile removes its id, a tap on an un-picked one adds it.
        guideSportTypeListAdapter.setOnClickListener((sportsBean, position) -> {
            if (!checkedIds.remove(sportsBean.getSport_type_id())) {
                checkedIds.add(sportsBean.getSport_type_id());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guide_sport_type_ok:
                String sportTypeString = "";
                Iterator<Integer> iterator = checkedIds.iterator();
                while (iterator.hasNext()){
                    // Every id is followed by a comma. For example, picks tapped as 5 then 1 give
                    // "1,5,", and no picks give an empty string.
                    sportTypeString += iterator.next() + ",";
                }
                SharedPreferences.Editor edit = bestDoInfoSharedPrefs.edit();
                edit.putString("sport_type", sportTypeString);
                // commit writes synchronously, so the value is already stored when MainActivity
                // starts and reads the preferences.
                edit.commit();
                Intent mainAct = new Intent(this, MainActivity.class);
                // With SINGLE_TOP, an existing MainActivity at the top of the stack is reused
                // instead of a second one being stacked.
                mainAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainAct);
                CommonUtils.getInstance().setPageIntentAnim(mainAct, this);
                // Finishing removes this guide from the back stack, so Back from the main screen
                // does not return here.
                this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * Binds each sport type to a tile holding a background circle, an icon and a name. Picked
     * state is read from the shared id set and is not stored in the beans.
     */
    static class GuideSportTypeListAdapter extends RecyclerView.Adapter<GuideSportTypeListAdapter.ViewHolder>{

        private ArrayList<CustomizeSportTypeBean> sportsBeans;
        private setOnClickListener onClickListener;
        private Set<Integer> checkedIds;

        GuideSportTypeListAdapter(ArrayList<CustomizeSportTypeBean> sportsBeans, Set<Integer> checkedIds) {
            this.sportsBeans = sportsBeans;
            this.checkedIds = checkedIds;
        }

        /**
         * Only swaps the reference; the caller must notify the adapter afterwards, as initLocal
         * does.
         */
        void setSportsBeans(ArrayList<CustomizeSportTypeBean> sportsBeans) {
            this.sportsBeans = sportsBeans;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_guide_sport_type_item,null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // The state is held in a one-element array so the click lambda can change it, since a
            // lambda may only capture effectively final locals. Each bind starts the tile as picked
            // or not, as its id is in checkedIds or not.
            boolean[] isChecked = new boolean[1];
            // Because the state is rebuilt from the set on every bind, a recycled view never keeps
            // the look of the tile it showed before.
            isChecked[0] = checkedIds.contains(sportsBeans.get(i).getSport_type_id());
            viewHolder.guide_sport_type_image_bg.setBackgroundResource(isChecked[0] ? R.drawable.yuan1 : R.drawable.yuan);
            viewHolder.guide_sport_type_name.setBackgroundResource(isChecked[0] ? R.drawable.guide_yes : R.drawable.guide_no);
            // The icon is loaded from a drawable resource id, not from a URL.
            Glide.with(viewHolder.itemView.getContext())
                    .load(sportsBeans.get(i).getLocal_url())
                    .into(viewHolder.guide_sport_type_image);
            viewHolder.guide_sport_type_name.setText(sportsBeans.get(i).getName());
            // The tile flips its own look first and then reports the tap, so the activity flips
            // the id in the set. Both flip once per tap, which keeps the tile and the set in step.
            // The position i is the one captured at bind time.
            viewHolder.itemView.setOnClickListener(v->{

                if (isChecked[0]){
                    viewHolder.guide_sport_type_image_bg.setBackgroundResource(R.drawable.yuan);
                    viewHolder.guide_sport_type_name.setBackgroundResource(R.drawable.guide_no);
                    isChecked[0] = false;
                } else {
                    viewHolder.guide_sport_type_image_bg.setBackgroundResource(R.drawable.yuan1);
                    viewHolder.guide_sport_type_name.setBackgroundResource(R.drawable.guide_yes);
                    isChecked[0] = true;
                }
                // If no listener is set, only the look changes and the set is not updated, so the
                // next bind of this tile would undo the change.
                if (onClickListener!=null){
                    onClickListener.onClickListener(sportsBeans.get(i), i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows whichever list setSportsBeans last assigned.
            return sportsBeans.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView guide_sport_type_image_bg,guide_sport_type_image;
            private TextView guide_sport_type_name;

            ViewHolder(View itemView) {
                super(itemView);
                guide_sport_type_image_bg = itemView.findViewById(R.id.guide_sport_type_image_bg);
                guide_sport_type_image = itemView.findViewById(R.id.guide_sport_type_image);
                guide_sport_type_name = itemView.findViewById(R.id.guide_sport_type_name);
            }
        }

        public void setOnClickListener(setOnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public interface setOnClickListener{
            void onClickListener(CustomizeSportTypeBean sportsBean, int position);
        }
    }
}
