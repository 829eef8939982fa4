/*
 * Shows one user's profile card in an Android fragment and, when the PK button is tapped, swaps it
 * for a side-by-side comparison of two people fetched for a match. onCreateView reads the token,
 * match id and user id from the arguments Bundle into fields. It binds every widget before the
 * profile request starts, because both network callbacks write into those widgets. The visibility
 * of the card (user_match_rl) and the list (user_match_pk_list) is the state shared across steps:
 * a click shows the list, and a refused or failed PK request restores the card. Callbacks check
 * isAdded before touching views or the context.
 */
package com.MiviRio.control.newBean.fragmentUserMatch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.UserInfoBean;
import com.MiviRio.control.newBean.bean.UserMatchPKBean;
import com.MiviRio.others.utils.RetrofitUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

/**
 * The lint suppression on the class covers the non-default constructor; the fragment still relies
 * on its arguments Bundle rather than constructor fields once the framework recreates it.
 */
@SuppressLint("ValidFragment")
public class UserMatchStartFragment extends Fragment implements View.OnClickListener{

    /**
     * Filled twice: first by the argument constructor, then again from the arguments in
     * onCreateView. The Bundle is the copy that counts after recreation.
     */
    private String access_token;
    private int match_id;
    private int user_id;
    /**
     * Widget references are valid only after initView has run on the inflated layout; the network
     * callbacks assume they are set.
     */
    private ImageView user_match_header;
    private TextView user_match_pk;
    private TextView user_match_name;
    private TextView user_match_signature;
    private LinearLayout user_match_sport_type;
    private RelativeLayout user_match_rl;
    private RelativeLayout user_match_pk_left_rl;
    private RelativeLayout user_match_pk_right_rl;
    private ImageView user_match_win_icon1;
    private ImageView user_match_pk_header1;
    private TextView user_match_pk_name1;
    private TextView user_match_pk_milage_data1;
    private TextView user_match_pk_fastest_speed_data1;
    private TextView user_match_pk_single_market_data1;
    private TextView user_match_pk_movements_data1;
    private TextView user_match_pk_highest_altitude_data1;
    private TextView user_match_pk_average_pace_data1;
    private TextView user_match_pk_judge_data1;
    private TextView user_match_pk_number1;
    private TextView user_match_pk_win_rate1;
    private ImageView user_match_pk_header2;
    private TextView user_match_pk_name2;
    private TextView user_match_pk_milage_data2;
    private TextView user_match_pk_fastest_speed_data2;
    private TextView user_match_pk_single_market_data2;
    private TextView user_match_pk_movements_data2;
    private TextView user_match_pk_highest_altitude_data2;
    private TextView user_match_pk_average_pace_data2;
    private TextView user_match_pk_judge_data2;
    private TextView user_match_pk_number2;
    private TextView user_match_pk_win_rate2;
    private LinearLayout user_match_pk_list;
    private TextView user_match_pk_judge1;
    private ImageView user_match_win_icon2;
    private TextView user_match_pk_judge2;
    private TextView user_match_distance;

    /**
     * Drawable ids that setData swaps between the two sides to style the winner. gray3 and red go
     * to the winner's panel and score label, and gray4 and gray2 go to the other side.
     */
    int corners_bg_gray3 = R.drawable.corners_bg_gray3;
    int corners_bg_gray4 = R.drawable.corners_bg_gray4;
    int corners_bg_red = R.drawable.corners_bg_red;
    int corners_bg_gray2 = R.drawable.corners_bg_gray2;

    /**
     * The framework recreates the fragment through this constructor; the values come back from the
     * arguments Bundle in onCreateView.
     */
    public UserMatchStartFragment() {
    }

    /**
     * Every value this fragment needs is also put in the arguments Bundle, so it survives recreation.
     * The lint check against a non-default fragment constructor is suppressed so this constructor
     * is allowed.
     */
    @SuppressLint("ValidFragment")
    public UserMatchStartFragment(String access_token,int match_id,int user_id) {
        this.access_token=access_token;
        this.match_id=match_id;
        this.user_id=user_id;
        Bundle arguments = new Bundle();
        arguments.putString("access_token",access_token);
        arguments.putInt("match_id",match_id);
        arguments.putInt("user_id",user_id);
        setArguments(arguments);
    }

    /**
     * The fragment must carry arguments with these keys. A missing int key reads as 0 and a
     * missing string as null, and either is then sent to the server as is.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        access_token=getArguments().getString("access_token");
        match_id=getArguments().getInt("match_id");
        user_id=getArguments().getInt("user_id");
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View inflate = inflater.inflate(R.layout.fragment_user_match, container, false);

        // initView must come before initData: the profile callback writes into user_match_rl and
        // the card widgets, which would still be null otherwise.
        initView(inflate);

        initData();

        return inflate;
    }

    /**
     * Starts only the profile request; the PK request waits for a click on the PK button.
     */
    private void initData() {
        getUserInfo(access_token,user_id);
    }

    /**
     * Posts the token and user id as form parameters and hands the parsed UserInfoBean to the
     * callback. The same fixed header values are used as in getPKData.
     */
    private void getUserInfo(String access_token, int user_id) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("access_token",access_token);
        params.put("user_id",user_id);

        RetrofitUtils.getHttpUtils("https://app.api.trackapp.example/")
                .doPost( "api/user/getInfo", RetrofitUtils.header("5001","1.1.0"),params, new RetrofitUtils.CallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean result) {
                        // The card is filled only when the response carries data and the fragment
                        // is still attached. A null payload or a network error leaves the card as
                        // the layout defines it, and errors are only logged.
                        if (isAdded() && result.getData()!=null){
                            setCardUserData(result.getData());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("Response", "getUserInfo onError: " + error);
                    }
                });
    }

    /**
     * Reveals the card and fills it. The avatar is loaded without a transform, unlike the circular
     * PK avatars in setData.
     */
    private void setCardUserData(UserInfoBean.DataBean dataBean) {
        user_match_rl.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(dataBean.getAvatar())
                    .into(user_match_header);
            user_match_name.setText(dataBean.getNickname());
            user_match_signature.setText(dataBean.getTalk());
            // Concatenation passes a String, so the CharSequence overload of setText is used and
            // never the int resource-id overload.
            user_match_distance.setText(dataBean.getCurrent_distance()+"");


    }

    /**
     * Sends the match id as a GET query with the token. The three outcomes each decide what is
     * visible: data fills the list, a null payload restores the card with the server message, and
     * a network error restores the card with a fixed failure toast.
     */
    private void getPKData(String access_token, int matchInfoId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token",access_token);
        params.put("match_id",matchInfoId);

        RetrofitUtils.getHttpUtils("https://app.api.trackapp.example/")
                .doGet( "api/match/pkapi", RetrofitUtils.header("5001","1.1.0"),params, new RetrofitUtils.CallBack<UserMatchPKBean>() {
                    @Override
                    public void onSuccess(UserMatchPKBean result) {
                        // The user may have left the screen before the answer arrived.
                        if (!isAdded()){
                            return;
                        }
                        // Only a non-null payload reaches setData, which reads friend and user
                        // without further null checks.
                        if (result.getData()!=null){
                            Log.e("Response", "getPKData onSuccess: "+result.getData().toString());
                            setData(result);

                        }else {
                            Log.e("Response", "getPKData onSuccess: "+result.getMsg());
                            // A refused PK shows the server's message and brings the user card back.
                            Toast.makeText(getContext(),result.getMsg(),Toast.LENGTH_SHORT).show();
                            user_match_rl.setVisibility(View.VISIBLE);
                            user_match_pk_list.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onError(String error) {
                        Log.e("Response", "getPKData onError: "+error);
                        if (isAdded()){
                            Toast.makeText(getContext(),"PK失败，请重试",Toast.LENGTH_SHORT).show();
                            user_match_rl.setVisibility(View.VISIBLE);
                            user_match_pk_list.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * Fills the left column from the friend and the right column from the user. The string
     * concatenations on each line turn numbers into display text with a unit suffix.
     */
    @SuppressLint("SetTextI18n")
    private void setData(UserMatchPKBean result) {

        UserMatchPKBean.DataBean.FriendBean friend = result.getData().getFriend();
        UserMatchPKBean.DataBean.UserBean user = result.getData().getUser();
        // When can_pk is 0 a toast is shown and the card returns, but execution continues, so the
        // hidden list is still filled below.
        if (result.getData().getCan_pk()==0){
            Toast.makeText(getContext(),"已经PK过，不能再次PK",Toast.LENGTH_SHORT).show();
            user_match_rl.setVisibility(View.VISIBLE);
            user_match_pk_list.setVisibility(View.GONE);
        }

        // Winner styling, for example friend is_win 1 and user is_win 0: the left win icon shows,
        // the right one becomes INVISIBLE, and the left panel gets gray3 with a red score label.
        // If both flags are 1, the user block runs last and its styling stands; if neither is, the
        // backgrounds keep whatever they had.
        if (friend.getIs_win()==1){
            user_match_win_icon1.setVisibility(View.VISIBLE);
            user_match_win_icon2.setVisibility(View.INVISIBLE);
            user_match_pk_left_rl.setBackgroundResource(corners_bg_gray3);
            user_match_pk_right_rl.setBackgroundResource(corners_bg_gray4);
            user_match_pk_judge1.setBackgroundResource(corners_bg_red);
            user_match_pk_judge2.setBackgroundResource(corners_bg_gray2);
        }
        if (user.getIs_win()==1){
            user_match_win_icon2.setVisibility(View.VISIBLE);
            user_match_win_icon1.setVisibility(View.INVISIBLE);
            user_match_pk_left_rl.setBackgroundResource(corners_bg_gray4);
            user_match_pk_right_rl.setBackgroundResource(corners_bg_gray3);
            user_match_pk_judge2.setBackgroundResource(corners_bg_red);
            user_match_pk_judge1.setBackgroundResource(corners_bg_gray2);
        }

        // CircleCrop is applied as a bitmap transform, so the avatar is drawn circular whatever
        // the image shape.
        Glide.with(getContext())
                .load(friend.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(user_match_pk_header1);
        user_match_pk_name1.setText(friend.getNickname()+"");
        // A total distance of 12.5 shows as "12.5 km"; the altitude line adds "m" with no space.
        user_match_pk_milage_data1.setText( friend.getTotal_distance()+" km");
        user_match_pk_fastest_speed_data1.setText(friend.getMax_speed()+" km/h");
        user_match_pk_single_market_data1.setText(friend.getMax_sport_time()+"");
        user_match_pk_movements_data1.setText(friend.getRecord_cnt()+"");
        user_match_pk_highest_altitude_data1.setText(friend.getMax_altitude()+"m");
        user_match_pk_average_pace_data1.setText( friend.getAvg_match_speed()+" km/h");
        user_match_pk_judge_data1.setText(friend.getScore()+"");

        // The count is wrapped in fixed label text, so a pk_total of 3 is shown between the prefix
        // and the suffix character; win_rate is shown exactly as returned.
        user_match_pk_number1.setText( "PK次数："+friend.getPk_total() +"次");
        user_match_pk_win_rate1.setText("胜率："+friend.getWin_rate());

        // Same layout as the friend's column, written into the second set of widgets on the right
        // side.
        Glide.with(getContext())
                .load(user.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(user_match_pk_header2);
        user_match_pk_name2.setText( user.getNickname()+"");
        user_match_pk_milage_data2.setText(user.getTotal_distance()+" km");
        user_match_pk_fastest_speed_data2.setText( user.getMax_speed() +" km/h");
        user_match_pk_single_market_data2.setText(user.getMax_sport_time()+"");
        user_match_pk_movements_data2.setText(user.getRecord_cnt()+"");
        user_match_pk_highest_altitude_data2.setText( user.getMax_altitude()+"m");
        user_match_pk_average_pace_data2.setText(user.getAvg_match_speed()+" km/h");
        user_match_pk_judge_data2.setText(user.getScore()+"");

        user_match_pk_number2.setText("PK次数："+user.getPk_total()+"次");
        user_match_pk_win_rate2.setText("胜率："+user.getWin_rate());



    }

    /**
     * Looks up every widget by id in the inflated view. The casts assume the layout's element
     * types match, and a mismatch fails at this point with a ClassCastException.
     */
    private void initView(View view) {
        user_match_header = (ImageView) view.findViewById(R.id.user_match_header);
        user_match_pk = (TextView) view.findViewById(R.id.user_match_pk);
        user_match_name = (TextView) view.findViewById(R.id.user_match_name);
        user_match_signature = (TextView) view.findViewById(R.id.user_match_signature);
        user_match_sport_type = (LinearLayout) view.findViewById(R.id.user_match_sport_type);
        user_match_rl = (RelativeLayout) view.findViewById(R.id.user_match_rl);
        user_match_win_icon1 = (ImageView) view.findViewById(R.id.user_match_win_icon1);
        user_match_pk_header1 = (ImageView) view.findViewById(R.id.user_match_pk_header1);
        user_match_pk_name1 = (TextView) view.findViewById(R.id.user_match_pk_name1);
        user_match_pk_milage_data1 = (TextView) view.findViewById(R.id.user_match_pk_milage_data1);
        user_match_pk_fastest_speed_data1 = (TextView) view.findViewById(R.id.user_match_pk_fastest_speed_data1);
        user_match_pk_single_market_data1 = (TextView) view.findViewById(R.id.user_match_pk_single_market_data1);
        user_match_pk_movements_data1 = (TextView) view.findViewById(R.id.user_match_pk_movements_data1);
        user_match_pk_highest_altitude_data1 = (TextView) view.findViewById(R.id.user_match_pk_highest_altitude_data1);
        user_match_pk_average_pace_data1 = (TextView) view.findViewById(R.id.user_match_pk_average_pace_data1);
        user_match_pk_judge_data1 = (TextView) view.findViewById(R.id.user_match_pk_judge_data1);
        user_match_pk_number1 = (TextView) view.findViewById(R.id.user_match_pk_number1);
        user_match_pk_win_rate1 = (TextView) view.findViewById(R.id.user_match_pk_win_rate1);
        user_match_pk_header2 = (ImageView) view.findViewById(R.id.user_match_pk_header2);
        user_match_pk_name2 = (TextView) view.findViewById(R.id.user_match_pk_name2);
        user_match_pk_milage_data2 = (TextView) view.findViewById(R.id.user_match_pk_milage_data2);
        user_match_pk_fastest_speed_data2 = (TextView) view.findViewById(R.id.user_match_pk_fastest_speed_data2);
        user_match_pk_single_market_data2 = (TextView) view.findViewById(R.id.user_match_pk_single_market_data2);
        user_match_pk_movements_data2 = (TextView) view.findViewById(R.id.user_match_pk_movements_data2);
        user_match_pk_highest_altitude_data2 = (TextView) view.findViewById(R.id.user_match_pk_highest_altitude_data2);
        user_match_pk_average_pace_data2 = (TextView) view.findViewById(R.id.user_match_pk_average_pace_data2);
        user_match_pk_judge_data2 = (TextView) view.findViewById(R.id.user_match_pk_judge_data2);
        user_match_pk_win_rate2 = (TextView) view.findViewById(R.id.user_match_pk_win_rate2);
        user_match_pk_list = (LinearLayout) view.findViewById(R.id.user_match_pk_list);
        user_match_pk_judge1 = (TextView) view.findViewById(R.id.user_match_pk_judge1);
        user_match_win_icon2 = (ImageView) view.findViewById(R.id.user_match_win_icon2);
        user_match_pk_judge2 = (TextView) view.findViewById(R.id.user_match_pk_judge2);
        user_match_distance = (TextView) view.findViewById(R.id.user_match_distance);
        user_match_pk_left_rl = (RelativeLayout) view.findViewById(R.id.user_match_pk_left_rl);
        user_match_pk_right_rl = (RelativeLayout) view.findViewById(R.id.user_match_pk_right_rl);
        user_match_pk_number2 = (TextView) view.findViewById(R.id.user_match_pk_number2);

        // This is the only listener this fragment registers, so onClick receives views with this
        // id alone.
        user_match_pk.setOnClickListener(this);

    }

    /**
     * A switch on the view id leaves room for more buttons; views with other ids fall through and
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.user_match_pk:
                // The list is shown before the request returns, so it appears right away with
                // layout defaults and is filled when getPKData answers; a failed request brings
                // the user card back. Each click sends a new request.
                user_match_rl.setVisibility(View.GONE);
                user_match_pk_list.setVisibility(View.VISIBLE);

                // Uses the match id read from the arguments, so a missing key sends 0.
                getPKData(access_token,match_id);

                break;
        }
    }
}
