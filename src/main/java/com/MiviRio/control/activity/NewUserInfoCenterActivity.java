/*
 * Shows the signed-in user's profile center: nickname and avatar from shared preferences, up to
 * four liked sport tags from the local sports-type table, and a list of sport records. Records go
 * from the server into the MyNewSQL table, then from that table into recordsBeanList, which
 * RecordNewListAdapter renders. Every loading step is queued as a message on mPullDownViewHandler,
 * so steps run in the order they were sent, after the current lifecycle callback returns. A shared
 * loading flag in Constants, cleared by DATAUPDATEOVER, keeps a refresh or load-more from starting
 * while another one is running.
 */
package com.MiviRio.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.adapter.RecordNewListAdapter;
import com.MiviRio.control.newBean.bean.DeleteRecordBean;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.control.newBean.bean.SQLSportsTypeBean;
import com.MiviRio.control.newBean.bean.UserAllRecordBean;
import com.MiviRio.control.newBean.db.MyNewSQL;
import com.MiviRio.control.newBean.db.MySportsTypeSQL;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterPunchActivity;
import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterSettingActivity;
import com.MiviRio.model.DistanceCountInfo;
import com.MiviRio.model.db.RecordCalenderDBOpenHelper;
import com.MiviRio.model.db.RecordListDBOpenHelper;
import com.MiviRio.others.ui.MyListView;
import com.MiviRio.others.utils.NewRecordCalendarUtils;
import com.MiviRio.others.utils.RetrofitUtils;
import com.MiviRio.utils.CircleImageView;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.Constants;
import com.MiviRio.utils.ImageLoader;
import com.MiviRio.utils.MyDialog;
import com.MiviRio.utils.PriceUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NewUserInfoCenterActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Taken from the CommonUtils singleton in onCreate and used as the context for the page
	 * animation when a record detail is opened.
	 */
	private Activity mHomeActivity;
	private TextView usrecenter_tv_cancel;// 右上角Text
	private RelativeLayout user_center_rl;// 顶部发布记录Tab
	private ImageView user_center_recording;// 顶部发布记录按钮
	private CircleImageView usrecenter_iv_head;
	private RelativeLayout headers;
	private TextView usrecenter_tv_name;
	private TagFlowLayout layout_sport_type;
	private MyListView mListView;
	private ImageView usercenter_iv_hongbao;
	private TextView version_text;

	private SharedPreferences bestDoInfoSharedPrefs;
	private ProgressDialog mDialog;
	private String uid;
	private String access_token;
	private String token;
	private String user_id;
	private String new_access_token;
	/**
	 * List index of the record picked by a long press, kept until the delete request returns so
	 * that the same entry can then be removed locally.
	 */
	int del_index;

	DistanceCountInfo mDistanceCountInfo;

	/**
	 * Created once in setListener and shared with the calendar helper and the list adapter;
	 * onDestroy closes it.
	 */
	RecordCalenderDBOpenHelper mRecordCalenderDB;
	RecordListDBOpenHelper mListDB;
	private NewRecordCalendarUtils newRecordCalendarUtils;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_info_center);

		mHomeActivity = CommonUtils.getInstance().mHomeActivity;

		// Order matters: setListener needs the views found by initView, and it reads user_id and
		// new_access_token before the queued calendar message uses them.
		initView();
		setListener();
		processLogic();

	}


	/**
	 * Passes every stored credential; the values are the ones processLogic read most recently.
	 */
	public void skipToTreasureList(View v){
		Intent intent = new Intent(this, TreasureListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("uid",uid);
		intent.putExtra("token",token);
		intent.putExtra("access_token",access_token);
		intent.putExtra("new_access_token",new_access_token);
		startActivity(intent);
		CommonUtils.getInstance().setPageIntentAnim(intent, this);
	}

	public void toPunch(View v){
		Intent intent = new Intent(this, UserCenterPunchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		CommonUtils.getInstance().setPageIntentAnim(intent, this);
	}

	/**
	 * Only the newer token is passed, under the key access_token.
	 */
	public void toRecording(View v){
		Intent intent = new Intent(this, MainRecordActivity.class);
		intent.putExtra("access_token",new_access_token);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		CommonUtils.getInstance().setPageIntentAnim(intent, this);
	}

	/**
	 * 自定义返回事件
	 */
	@Override
	public void onBackPressed() {
		// super is never called, so the back key does not finish this screen; instead it
		// broadcasts the home action with the go-to-home type.
		Intent mIntent = new Intent();
		mIntent.setAction(getString(R.string.action_home));
		mIntent.putExtra("type", getString(R.string.action_home_type_gotohome));
		sendBroadcast(mIntent);
	}

	private void initView() {
		usrecenter_tv_cancel = (TextView)findViewById(R.id.usrecenter_tv_cancel);
		usrecenter_iv_head = (CircleImageView)findViewById(R.id.usrecenter_iv_head);
		headers = (RelativeLayout)findViewById(R.id.headers);
		usrecenter_tv_name = (TextView)findViewById(R.id.usrecenter_tv_name);
		layout_sport_type = findViewById(R.id.layout_sport_type);

		header_group = (RelativeLayout)findViewById(R.id.header_group);
		not_date_img = (ImageView)findViewById(R.id.not_date_img);
		not_tv_cont = (TextView)findViewById(R.id.not_tv_cont);
		not_date = (LinearLayout)findViewById(R.id.not_date);
		user_center_rl = (RelativeLayout)findViewById(R.id.user_center_rl);
		mListView = findViewById(R.id.list_date);
	}

	@Override
	public void onClick(View v) {
		// Head and name open the account screen for a result with request code 1; the top-right
		// text opens settings with the new token.
		switch (v.getId()) {
			case R.id.usrecenter_iv_head:
			case R.id.usrecenter_tv_name:{
				Intent intent = new Intent(this, UserAccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 1);
				CommonUtils.getInstance().setPageIntentAnim(intent, this);
				break;
			}
			case R.id.usrecenter_tv_cancel:{
				Intent intent = new Intent(this, UserCenterSettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("new_access_token",new_access_token);
				startActivity(intent);
				CommonUtils.getInstance().setPageIntentAnim(intent, this);
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Marks this screen as the current one again when it comes back from another activity.
		CommonUtils.getInstance().mCurrentActivity = this;
	}

	private void setListener() {
		usrecenter_tv_cancel.setOnClickListener(this);
		usrecenter_iv_head.setOnClickListener(this);
		usrecenter_tv_name.setOnClickListener(this);
		// user_id and new_access_token are read here, before processLogic runs, because the
		// calendar message queued below is built with them.
		bestDoInfoSharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
		user_id = bestDoInfoSharedPrefs.getString("user_id", "");
		new_access_token = bestDoInfoSharedPrefs.getString("new_access_token","");
		mListView.setOnItemClickListener((parent, view, position, id) -> {
			// Position 0 is skipped and the other positions are shifted down by one, so the first
			// row of the list is not a record; e.g. tapping position 3 opens
			// recordsBeanList.get(2). Taps are ignored while the list is still null or empty.
			if (recordsBeanList != null && recordsBeanList.size() > 0 && position-1<recordsBeanList.size() && position>=1){


			Intent intent = new Intent(NewUserInfoCenterActivity.this,
					RecordDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("from","001");
			intent.putExtra("recordsBean",recordsBeanList.get(position-1));
			startActivity(intent);
			CommonUtils.getInstance().setPageIntentAnim(intent, mHomeActivity);
			}
		});


		mListView.setOnItemLongClickListener((parent, view, position, id) -> {
			// Uses the same one-row offset: position must lie between 1 and size, so del_index
			// falls in 0..size-1 before the confirmation dialog opens.
			if (recordsBeanList != null && recordsBeanList.size() > 0 && position<=recordsBeanList.size() && position>=1){
			del_index = position-1;
			showDialog(recordsBeanList.get(del_index).getRecord_id()+"");
		}
			return true;
		});

		// Both helpers are created lazily and kept for the life of the activity.
		if (mRecordCalenderDB == null) {
			mRecordCalenderDB = new RecordCalenderDBOpenHelper(NewUserInfoCenterActivity.this);
		}
		if (mListDB == null) {
			mListDB = new RecordListDBOpenHelper(NewUserInfoCenterActivity.this);
		}
		// Queued rather than run at once: the calendar load happens after onCreate returns, ahead
		// of the REFRESH and LOADDATA messages that processLogic queues next.
		mPullDownViewHandler.sendEmptyMessage(LOADCalender);



		ArrayList<SQLSportsTypeBean> sportsTypeBeans = MySportsTypeSQL.getInstance(this).selectAll();
		ArrayList<SQLSportsTypeBean> sportsTypeLikes = new ArrayList<>();
		if (sportsTypeBeans !=null){
			for (int i =0;i<sportsTypeBeans.size();i++){
				// Keeps only types whose islike flag is the string "1"; contains() drops repeats
				// as judged by the bean's equals.
				if (sportsTypeBeans.get(i).getIslike().equals("1")){
					if (!sportsTypeLikes.contains(sportsTypeBeans.get(i))){
						sportsTypeLikes.add(sportsTypeBeans.get(i));
					}
				}
			}
		}
		// At most four tags are built; e.g. six liked types become the first four names.
		int number = sportsTypeLikes.size();
		if (sportsTypeLikes.size()>4){
			number = 4;
		}
		ArrayList<String> strings = new ArrayList<>();
		for (int i =0;i<number;i++){
			strings.add(sportsTypeLikes.get(i).getName());
		}
		TagAdapter tagAdapter = new TagAdapter(strings) {
			@Override
			public View getView(FlowLayout parent, int position, Object o) {
				TextView textView = (TextView) LayoutInflater.from(NewUserInfoCenterActivity.this).inflate(R.layout.user_center_sport_type,null);
				textView.setText(strings.get(position));
				// The fourth tag always shows "..." in place of its name, so with four or more
				// liked types the row shows three names followed by the ellipsis.
				if (position ==3){
					textView.setText("...");
				}
				return textView;
			}
		};
		layout_sport_type.setAdapter(tagAdapter);
	}

	/**
	 * The first call builds the dialog through CommonUtils; later calls show the stored instance
	 * again. Errors are printed and otherwise ignored.
	 */
	private void showLoadingDialog() {
		try {
			if (mDialog == null) {
				mDialog = CommonUtils.getInstance().createLoadingDialog(this);
			} else {
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Backing list for the adapter. init and initResume replace it, and it is refilled from
	 * MyNewSQL or from the server reply, so it must exist before a server callback clears it.
	 */
	private List<RecordsBean> recordsBeanList;
	private RecordNewListAdapter recordNewListAdapter;
	/**
	 * page and page_size go out with every list request; only LOADMORE moves page forward, and
	 * each refresh resets it to 1 with 20 per page.
	 */
	private int page = 1;
	/**
	 * Compared with the list size to decide whether more pages remain.
	 */
	protected int total;
	private int page_size;

	/**
	 * Starts a fresh empty list, so showData has somewhere to copy cached records before the
	 * server reply arrives.
	 */
	private void init() {
		recordsBeanList = new ArrayList<>();
		page = 1;
		page_size = 20;
	}

	private void initResume(){
		recordsBeanList = new ArrayList<>();
		page = 1;
		page_size = 20;
	}


	private RelativeLayout header_group;
	private ImageView not_date_img;
	private TextView not_tv_cont;
	private LinearLayout not_date;

	/**
	 * Runs from both onCreate and onResume, so on first start the refresh and the fetch are queued
	 * twice. REFRESH is queued before LOADDATA so the cached table shows first and the list exists
	 * before the network reply uses it.
	 */
	private void processLogic() {
		mPullDownViewHandler.sendEmptyMessage(REFRESH);
		mPullDownViewHandler.sendEmptyMessage(LOADDATA);
		bestDoInfoSharedPrefs = CommonUtils.getInstance().getBestDoInfoSharedPrefs(this);
		ImageLoader mLoader = new ImageLoader(this, "headImg");
		uid = bestDoInfoSharedPrefs.getString("uid", "");
		token = bestDoInfoSharedPrefs.getString("token", "");
		access_token = bestDoInfoSharedPrefs.getString("access_token", "");
		new_access_token = bestDoInfoSharedPrefs.getString("new_access_token","");
		String nick_name = bestDoInfoSharedPrefs.getString("nick_name", "");
		String album_url = bestDoInfoSharedPrefs.getString("album_url", "");
		usrecenter_tv_name.setText(nick_name);
		// An empty album_url falls back to the launcher icon.
		if (!TextUtils.isEmpty(album_url)) {
			mLoader.DisplayImage(album_url, usrecenter_iv_head);
		} else {
			Bitmap bitmap = mLoader.readBitMap(this, R.drawable.ic_launcher);
			usrecenter_iv_head.setImageBitmap(bitmap);
		}
	}

	/**
	 * Message codes handled by mPullDownViewHandler.
	 */
	private final int DATAUPDATEOVER = 0;
	private final int REFRESH = 1;
	private final int LOADMORE = 2;
	private final int LOADDATA = 3;
	private final int LOADCalender = 5;
	private final int REFRESHRESUME = 6;

	@SuppressLint("HandlerLeak")
	Handler mPullDownViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOADDATA:
					getList();
					break;

				case REFRESH:
					// Skipped while the shared Constants flag is set; showData releases the flag
					// by queuing DATAUPDATEOVER.
					if (!Constants.getInstance().refreshOrLoadMoreLoading) {
						Constants.getInstance().refreshOrLoadMoreLoading = true;
						init();
						showData();
					}
					break;
				case LOADCalender:
					Log.e("Resp", "handleMessage: ************"+mRecordCalenderDB );
					// The calendar helper is built once, with the user_id and token read at that
					// moment; later LOADCalender messages reuse it.
					if (newRecordCalendarUtils == null){
						newRecordCalendarUtils = new NewRecordCalendarUtils(NewUserInfoCenterActivity.this, mRecordCalenderDB, user_id, new_access_token);
					}
					newRecordCalendarUtils.getAllCalendarData();
					break;
				// Follows the same path as REFRESH; it is sent after a delete and when a track was
				// added.
				case REFRESHRESUME:
					if (!Constants.getInstance().refreshOrLoadMoreLoading) {
						Constants.getInstance().refreshOrLoadMoreLoading = true;
						initResume();
						showData();
					}
					break;
				case LOADMORE:
					System.err.println("LOADMORELOADMORELOADMORELOADMORELOADMORE");
					if (!Constants.getInstance().refreshOrLoadMoreLoading) {
						Constants.getInstance().refreshOrLoadMoreLoading = true;
						// More pages are assumed while total + 1 exceeds the loaded size; e.g.
						// total 45 with 20 loaded moves page to 2. This branch reads only the
						// local table and does not queue LOADDATA.
						if (total + 1 > recordsBeanList.size()) {
							page++;
							showData();
							updateNewList();
							// Both branches end by clearing the flag, so a load-more never leaves
							// it set.
							mPullDownViewHandler.sendEmptyMessage(DATAUPDATEOVER);
						} else {
							mPullDownViewHandler.sendEmptyMessage(DATAUPDATEOVER);
						}
					}
					break;

				case DATAUPDATEOVER:
					Constants.getInstance().refreshOrLoadMoreLoading = false;
					break;
			}
		}

	};

	/**
	 * Shows whatever MyNewSQL currently holds; the server is not contacted here.
	 */
	private void showData() {
		ArrayList<RecordsBean> recordsBeen = MyNewSQL.getInstance(this).getList();
		if (recordsBeen!=null && recordsBeen.size() != 0) {
			Log.e("Resp", "InitMyNewSQL onSuccess: "+recordsBeen.toString());
			// Removes later entries that repeat an earlier record_id and keeps the first one. The
			// inner loop walks backwards, so removing index j does not shift the indexes still to
			// be checked; e.g. ids 5,7,5 become 5,7.
			for (int i=0; i<recordsBeen.size() - 1; i++) {
				for (int j = recordsBeen.size() - 1; j > i; j--) {
					if (recordsBeen.get(j).getRecord_id() == recordsBeen.get(i).getRecord_id()) {
						recordsBeen.remove(j);
					}
				}
			}
			recordsBeanList.clear();
			recordsBeanList.addAll(recordsBeen);
			updateNewList();
		} else {
			// With nothing cached, the empty view depends on the adapter, so records already on
			// screen stay visible.
			LinearLayout not_date = (LinearLayout) findViewById(R.id.not_date);
			if (recordNewListAdapter == null || recordNewListAdapter.getCount() == 0) {
				not_date.setVisibility(View.VISIBLE);
			} else {
				not_date.setVisibility(View.GONE);
			}
		}
		// Always releases the loading flag, whether or not any records were found.
		mPullDownViewHandler.sendEmptyMessage(DATAUPDATEOVER);
	}

	private void getList() {
		newGetList();
	}

	String totalDistances = "";

	/**
	 * Posts the token with page and page_size. A reply without records leaves both the table and
	 * the list untouched.
	 */
	private void newGetList() {
		RetrofitUtils.getHttpUtils("https://app.api.tracker.example/").doPost("api/record/getUserRecords", RetrofitUtils.header("5001", "1.1.0"),
				RetrofitUtils.parameter("access_token,page,page_size", new_access_token, page + "", page_size + ""), new RetrofitUtils.CallBack<UserAllRecordBean>() {
			@Override
			public void onSuccess(UserAllRecordBean data) {
				if (data!=null && data.getData()!=null && data.getData().getRecords()!=null && data.getData().getRecords()!=null && data.getData().getRecords().size()>0) {
					List<RecordsBean> recordsBeanList = data.getData().getRecords();
					List<DistanceCountInfo> distanceCountInfoList = data.getData().getTotalDistances();
					Log.e("Resp", "onSuccess: "+"mDistanceCountInfo------"+distanceCountInfoList.toString() );
					// Only the first distance summary is used.
					mDistanceCountInfo = distanceCountInfoList.get(0);
					// The distance is divided by 1000 before formatting; e.g. 12345 becomes
					// 12.345.
					totalDistances = PriceUtils.getInstance().formatFloatNumber(Double.valueOf(distanceCountInfoList.get(0).getDistance())/1000);
					// The local table is wiped and refilled with this page alone, then read back,
					// so the list matches what was stored rather than the raw reply.
					MyNewSQL.getInstance(NewUserInfoCenterActivity.this).deleteAll();
					MyNewSQL.getInstance(NewUserInfoCenterActivity.this).insertAll(recordsBeanList);
					ArrayList<RecordsBean> recordsBeen = MyNewSQL.getInstance(NewUserInfoCenterActivity.this).getList();
					if (recordsBeen!=null && recordsBeen.size()>0){
						// The outer class is named here because the local variable of the same
						// name hides the field.
						NewUserInfoCenterActivity.this.recordsBeanList.clear();
						NewUserInfoCenterActivity.this.recordsBeanList.addAll(recordsBeen);
						updateNewList();
					}
				}
			}

			@Override
			public void onError(String msg) {
				// Failures are only logged, and the cached list stays on screen.
				Log.e("Resp", "getrecordalllist onError: "+msg );
			}
		});
	}


	public void showDialog(String recordId) {
		final MyDialog dialog = new MyDialog(this, R.style.dialog,
				R.layout.dialog_myexit);
		// The dialog can't be closed by touching outside it, so the user has to pick cancel or
		// confirm.
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
		final TextView off = (TextView) dialog.findViewById(R.id.myexit_text_off);
		TextView sure = (TextView) dialog
				.findViewById(R.id.myexit_text_sure);
		TextView tv_title = (TextView) dialog.findViewById(R.id.myexit_text_title);
		tv_title.setText("是否确定删除该条记录？删除后无法恢复。");
		off.setOnClickListener(v -> dialog.dismiss());
		sure.setOnClickListener(v -> {
			// 确定结束
			dialog.dismiss();
			if (TextUtils.isEmpty(recordId)){
				MyNewSQL.getInstance(this).delete(recordId);
				recordsBeanList.remove(del_index);
				updateNewList();
				mPullDownViewHandler.sendEmptyMessage(REFRESHRESUME);
			}else {
				// A non-empty id goes to the server delete, and local removal waits for that call
				// to succeed.
				del(recordId);
			}

		});
	}

	protected void del(String recordId) {
		newDeleteList(recordId);
	}

	/**
	 * On code 0 the server message is shown as a toast and the entry at del_index is removed from
	 * the table and the list; REFRESHRESUME then rebuilds from the table and LOADDATA fetches
	 * again. Any other code changes nothing.
	 */
	private void newDeleteList(String record_id){
		RetrofitUtils.getHttpUtils("https://app.api.tracker.example/").doPost("api/record/del", RetrofitUtils.header("5001", "1.1.0"),
				RetrofitUtils.parameter("access_token,record_id", new_access_token,record_id), new RetrofitUtils.CallBack<DeleteRecordBean>() {
			@Override
			public void onSuccess(DeleteRecordBean bean) {
				if (bean!=null && bean.getCode() == 0) {
					CommonUtils.getInstance().initToast(bean.getMsg());
					// del_index is checked again because the list may have been rebuilt while the
					// request was pending.
					if (recordsBeanList!=null && recordsBeanList.size()>0 && del_index<recordsBeanList.size()){
						MyNewSQL.getInstance(NewUserInfoCenterActivity.this).delete(recordsBeanList.get(del_index).getRecord_id()+"");
						recordsBeanList.remove(del_index);
						updateNewList();
						mPullDownViewHandler.sendEmptyMessage(REFRESHRESUME);
						mPullDownViewHandler.sendEmptyMessage(LOADDATA);
					}

				}
			}

			@Override
			public void onError(String msg) {
				// Only the loading dialog is dismissed here; nothing is removed.
				CommonUtils.getInstance().setOnDismissDialog(mDialog);
			}
		});
	}

	/**
	 * Builds the adapter on first use, then hands it the current list and the latest distance
	 * figures, so those values follow the last server reply. The empty view shows whenever the
	 * adapter has no rows.
	 */
	private void updateNewList() {
		if (recordsBeanList == null) {
			recordsBeanList = new ArrayList<>();
		}
		if (recordNewListAdapter == null) {
			recordNewListAdapter = new RecordNewListAdapter(this, recordsBeanList, user_id, mRecordCalenderDB);
			recordNewListAdapter.setTotalDistances(totalDistances);
			recordNewListAdapter.setmDistanceCountInfo(mDistanceCountInfo);
			mListView.setAdapter(recordNewListAdapter);
		} else {
			recordNewListAdapter.setmDistanceCountInfo(mDistanceCountInfo);
			recordNewListAdapter.setTotalDistances(totalDistances);
			recordNewListAdapter.setList(recordsBeanList);
			recordNewListAdapter.notifyDataSetChanged();
		}
		LinearLayout not_date = (LinearLayout) findViewById(R.id.not_date);
		if (recordNewListAdapter == null || recordNewListAdapter.getCount() == 0) {
			not_date.setVisibility(View.VISIBLE);
		} else {
			not_date.setVisibility(View.GONE);
		}
	}

	private boolean checkDataLoadStatus() {
		if (recordNewListAdapter == null || total + 1 <= recordNewListAdapter.getCount()) {
			return true;
		}
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// addTrackStatus is a one-shot flag: when set, the calendar and list are reloaded and the
		// flag is cleared, so later resumes skip this block.
		if (Constants.getInstance().addTrackStatus) {
			mPullDownViewHandler.sendEmptyMessage(LOADCalender);
			mPullDownViewHandler.sendEmptyMessage(REFRESHRESUME);
			mPullDownViewHandler.sendEmptyMessage(LOADDATA);
			Constants.getInstance().addTrackStatus = false;
		}
		processLogic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the list and closes both database helpers; the MyNewSQL and MySportsTypeSQL
		// singletons are not touched here.
		if (recordsBeanList != null) {
			recordsBeanList.clear();
		}
		if (mListDB != null) {
			mListDB.close();
		}
		if (mRecordCalenderDB != null) {
			mRecordCalenderDB.close();
		}
	}

}
