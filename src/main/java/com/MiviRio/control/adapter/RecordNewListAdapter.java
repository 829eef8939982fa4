/*
 * Feeds a ListView whose first row is a summary header and whose remaining rows are workout
 * records. The header sums every record's distance into kilometres, shows the current year and
 * month, and fills a calendar grid with the days that have sport records, read as cached JSON from
 * a local database for the current uid. Record rows show place, distance, speed, duration, rest
 * time and a sport-type icon. Header taps open the calendar screen or the statistics screen.
 * Statistics opens only after a DistanceCountInfo has been supplied through its setter and the
 * header has produced a total.
 */
package com.MiviRio.control.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.activity.RecordCalendarActivity;
import com.MiviRio.control.activity.RecordStatisticsActivity;
import com.MiviRio.control.calendar.CalendarGridView;
import com.MiviRio.control.calendar.CalendarTool;
import com.MiviRio.control.calendar.DateEntity;
import com.MiviRio.control.newBean.bean.DataItemBean;
import com.MiviRio.control.newBean.bean.RecordCalenderParserBean;
import com.MiviRio.control.newBean.bean.RecordsBean;
import com.MiviRio.model.DistanceCountInfo;
import com.MiviRio.model.db.RecordCalenderDBOpenHelper;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.DatesUtils;
import com.MiviRio.utils.PriceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RecordNewListAdapter extends BaseAdapter{
	private Activity context;
	/**
	 * Backs every record row; because row 0 is the header, the record for row n sits at index n -
	 * 1.
	 */
	private List<RecordsBean> list;
	private ArrayList<DataItemBean>dataItemBeans;
	/**
	 * Sent to the statistics screen as an extra; until it is set, tapping the total distance does
	 * nothing.
	 */
	DistanceCountInfo mDistanceCountInfo;
    String uid;
    RecordCalenderDBOpenHelper mRecordCalenderDB;
	/**
	 * Holds the header's total in kilometres as text; rendering the header overwrites it, and the
	 * statistics click reads it.
	 */
	String totalDistances="";
	private String comparedTime = "";

	/**
	 * uid picks whose cached calendar JSON showdats reads, and the DB helper is queried again each
	 * time the header row is bound.
	 */
	public RecordNewListAdapter(Activity context, List<RecordsBean> list, String uid, final RecordCalenderDBOpenHelper mRecordCalenderDB) {
		this.context = context;
		this.uid = uid;
		this.mRecordCalenderDB = mRecordCalenderDB;
		this.list = list;
	}

	public void setmDistanceCountInfo(DistanceCountInfo mDistanceCountInfo) {
		this.mDistanceCountInfo = mDistanceCountInfo;
	}
	
	/**
	 * A value set here lasts only until the header row is next bound, which replaces it with the
	 * sum it computes.
	 */
	public void setTotalDistances(String totalDistances){
		this.totalDistances = totalDistances;
	}

	public List<RecordsBean> getList() {
		return list;
	}

	/**
	 * Swaps the backing list only; the ListView redraws the new data once notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setList(List<RecordsBean> list){
		this.list = list;
	}

	@Override
	public int getCount() {
		// Adds one row for the header, but only when there are records: 3 records give 4 rows, and
		// an empty list gives 0, so no header is shown.
		return this.list.size() == 0 ? 0 : this.list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no bean, so position 0 yields null; position 3 maps to list index 2.
		return position == 0 ? null : this.list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;           //返回索引值就行
	}

	/**
	 * Header and record rows share one layout, so record_top and line are set on both branches and a
	 * recycled view never keeps the other branch's visibility.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String placeName;
		String distance;
		String speed;
		String createtime;
		String runStartTime;
		Long runtime;
		dataItemBeans = new ArrayList<>();
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.record_list_item,null);
			holder=new ViewHolder();
			holder.line = (LinearLayout) convertView.findViewById(R.id.line);
			holder.item_main=(RelativeLayout)convertView.findViewById(R.id.item_main);
			holder.listitem_tv_name=(TextView)convertView.findViewById(R.id.listitem_tv_name);
			holder.listitem_tv_lopcount=(TextView)convertView.findViewById(R.id.listitem_tv_lopcount);
			holder.tv_distance=(TextView)convertView.findViewById(R.id.tv_distance);
			holder.tv_distanceunit=(TextView)convertView.findViewById(R.id.tv_distanceunit);
			holder.tv_runtime=(TextView)convertView.findViewById(R.id.tv_runtime);
			holder.tv_speed=(TextView)convertView.findViewById(R.id.tv_speed);
			holder.tv_speedunit=(TextView)convertView.findViewById(R.id.tv_speedunit);
			holder.item_iv_sporttype=(ImageView) convertView.findViewById(R.id.item_iv_sporttype);
			holder.listitem_tv_createtime=(TextView)convertView.findViewById(R.id.listitem_tv_createtime);
			holder.record_top=(LinearLayout)convertView.findViewById(R.id.record_top);
			holder.relat_allDistance=(RelativeLayout)convertView.findViewById(R.id.relat_allDistance);
			holder.tv_allDistance=(TextView)convertView.findViewById(R.id.tv_allDistance);
			holder.tv_allDistanceunit=(TextView)convertView.findViewById(R.id.tv_allDistanceunit);
			holder.calendarView = (CalendarGridView) convertView.findViewById(R.id.calendarView);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
            holder.tv_year = (TextView)convertView.findViewById(R.id.tv_year);
            holder.tv_month = (TextView)convertView.findViewById(R.id.tv_month);
			holder.tv_rest=(TextView)convertView.findViewById(R.id.tv_rest);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		   // Header branch: it recomputes the total and rebuilds the calendar adapter on each
		   // bind.
		   if(position == 0){
			holder.record_top.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);

			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_allDistance);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_allDistanceunit);

			holder.layout.setOnClickListener(mOnclick);
			holder.relat_allDistance.setOnClickListener(mOnclick);

			// Distances are summed as metre strings and divided by 1000, e.g. "1500" and "2500"
			// sum to 4000.0 and become "4.0"; a value Double.valueOf cannot parse throws
			// NumberFormatException.
			double all = 0.0;
			for (int i = 0;i<list.size();i++){
				double distanceTraveled = Double.valueOf(list.get(i).getDistanceTraveled());
				all = all+distanceTraveled;
			}
			totalDistances = ""+all/1000;

			if(!TextUtils.isEmpty(totalDistances)){
				holder.tv_allDistance.setText(totalDistances);
			}

			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_year);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_month);

			holder.tv_year.setText(DatesUtils.getInstance().getNowTime("yyyy"));
			holder.tv_month.setText(DatesUtils.getInstance().getNowTime("MM"));

			// The point from getNowCalendar supplies both arguments for the current period's date
			// list, which the grid adapter then displays.
			CalendarTool calendarTool = new CalendarTool(context);
			Point point = calendarTool.getNowCalendar();
			List<DateEntity> dateEntities = calendarTool.getDateEntityList(point.x,point.y);
			RecordCalendarItemAdapter adapter = new RecordCalendarItemAdapter(context, context.getResources());
			adapter.setDateList(dateEntities);
			// Days found in this map, keyed by the record date string, get their sport marking in
			// the calendar grid.
			HashMap<String,DateEntity> setsportmap = showdats();
			adapter.setMsportmap(setsportmap);
			holder.calendarView.setAdapter(adapter);
		}else {
			// Record branch: the position is shifted down by one to skip the header.
			final RecordsBean recTemp = list.get(position -1);
			holder.record_top.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);

			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_distance);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_distanceunit);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_runtime);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_speed);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_speedunit);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.tv_rest);
			CommonUtils.getInstance().setTextViewTypeface(context, holder.listitem_tv_createtime);

			placeName = recTemp.getAddress();
			// An address of exactly "gps" is replaced by the position name; a null address would
			// throw here.
			if(placeName.equals("gps")){
				placeName = recTemp.getPos_name();
			}
			distance = recTemp.getDistanceTraveled();
			speed = recTemp.getAverageSpeed();
			createtime = recTemp.getCreate_time();
			runStartTime = recTemp.getRunStartTime();
			// Duration is in seconds and is converted to milliseconds for formatTimes, e.g. 125 s
			// becomes 125000 ms.
			runtime = Long.valueOf(recTemp.getDuration());   //秒
			// Metres to kilometres, e.g. "5230" becomes 5.23 before formatting.
			Double distanceKM = Double.valueOf(distance)/1000;
			String[] timearray = runStartTime.split(" ");

            String timeStr = DatesUtils.getInstance().formatTimes(runtime*1000);
			holder.tv_distance.setText(PriceUtils.getInstance().formatFloatNumber(distanceKM));
			holder.tv_speed.setText(PriceUtils.getInstance().getPriceTwoDecimal(Double.valueOf(speed),2));
			holder.tv_runtime.setText(timeStr);
			holder.listitem_tv_createtime.setText(createtime);
			holder.listitem_tv_name.setText(placeName);
			holder.listitem_tv_lopcount.setVisibility(View.GONE);


			String resting = "";
			// Freeze duration is divided by 60 with integer division, so "150" shows "2"; a null
			// or empty value leaves the rest field blank, which also clears text left from a
			// recycled row.
			if(recTemp.getFreezeDuration() != null && recTemp.getFreezeDuration().length()>0){
				int i_resting = Integer.valueOf(recTemp.getFreezeDuration()).intValue();
				resting += i_resting/60;
			}
			holder.tv_rest.setText(resting);

			// Each known code sets its own icon and any other code falls back to sport_other, so a
			// recycled row never keeps an old icon; a null code throws, as a String switch does on
			// null.
			String sportCodeString=recTemp.getSportsType();
			switch (sportCodeString){
				case "0":   //徒步
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_tubu);
					break;
				case "1":   //跑步
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_paobu);
					break;
				case "2":   //骑行
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_qixing);
					break;
				case "13":   //风筝-单板
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_danban);
					break;
				case "14":   //风筝-双板
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_shuangban);
					break;
				case "5":   //月夜跑
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_yueyepao);
					break;
				case "6":   //山地车
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_shandiche);
					break;
				case "7":   //轮滑
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_lunhua);
					break;
				case "8":   //摩托车
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_motuoche);
					break;
				case "11":   //滑板
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_huaban);
					break;
				case "12":   //汽码
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_qima);
					break;
				case "16":   //翻板
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_fanban);
					break;
				case "17":   //风筝-风筝冲浪
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_fengzhengchonglang);
					break;
				case "3":
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_kaiche);
					break;
				default:
					holder.item_iv_sporttype.setBackgroundResource(R.drawable.sport_other);
					break;
			}
		}
		return  convertView;
	}

	@SuppressLint("SimpleDateFormat")
	private HashMap<String,DateEntity> showdats(){
		HashMap<String,DateEntity> map =new HashMap<String, DateEntity>();
		Gson gson = new Gson();

		ArrayList<String> mlist =  mRecordCalenderDB.getHistoryDBList(uid);

		if (mlist != null && mlist.size() > 0){
			String  jsonData = mlist.get(0);
			List<RecordCalenderParserBean> recordCalenderParserBeans = gson.fromJson(jsonData, new TypeToken<List<RecordCalenderParserBean>>() {
			}.getType());
			for (int i = 0; i < recordCalenderParserBeans.size(); i++) {
				RecordCalenderParserBean recordCalenderParserBean = recordCalenderParserBeans.get(i);
				DateEntity dateEntity = new DateEntity();
				String dateItem = recordCalenderParserBean.getDate_time();
				dateEntity.sportIndex = recordCalenderParserBean.getSportsType();
				dateEntity.record_id = recordCalenderParserBean.getRecord_id() + "";
				dateEntity.posid = recordCalenderParserBean.getPosition_id() + "";

				String runStartTime = recordCalenderParserBean.getRunStartTime();
				//跑步开始时间转毫秒
				Calendar selectedCalendar = Calendar.getInstance();
				SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date date = formatter.parse(runStartTime);
					selectedCalendar.setTime(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				dateEntity.runtime = selectedCalendar.getTimeInMillis();
				map.put(dateItem,dateEntity);
			}
		}
		return  map;

	}

	/**
	 * The calendar area opens RecordCalendarActivity and the total distance opens statistics.
	 * FLAG_ACTIVITY_SINGLE_TOP reuses the screen when it is already on top.
	 */
	View.OnClickListener mOnclick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.layout){
			    Intent intent=new Intent(context, RecordCalendarActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    context.startActivity(intent);
			    CommonUtils.getInstance().setPageIntentAnim(intent,context);
			} else if (v.getId()==R.id.relat_allDistance){
				goToRecordStatisticsActivity();
			}
		}
	};

	/**
	 * Both the count info and a non-empty total are required; otherwise the click logs the two
	 * values and returns without navigating.
	 */
	private void goToRecordStatisticsActivity(){
		Log.e("Resp", "onClick: mDistanceCountInfo------"+mDistanceCountInfo+"\ntotalDistances--------"+totalDistances );
		if(mDistanceCountInfo != null && !TextUtils.isEmpty(totalDistances)){
			Intent intent = new Intent(context, RecordStatisticsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Intent extras accept only Serializable or Parcelable objects, so DistanceCountInfo
			// has to be one of these for this call.
			intent.putExtra("mDistanceCountInfo",mDistanceCountInfo);
			context.startActivity(intent);
			CommonUtils.getInstance().setPageIntentAnim(intent,context);
		}
	}
	  /**
	   * One holder type serves both row kinds, since header and records inflate the same
	   * record_list_item layout.
	   */
	  class ViewHolder{
		public LinearLayout  line;
		public RelativeLayout item_main;
		public TextView listitem_tv_name;
		public TextView listitem_tv_lopcount;
		public TextView tv_distance;
		public TextView tv_distanceunit;
		public TextView tv_runtime;		
		public TextView tv_speed;		
		public TextView tv_speedunit;
		public ImageView item_iv_sporttype;
		public TextView listitem_tv_createtime;
		public LinearLayout record_top;
		public RelativeLayout relat_allDistance;
		public TextView tv_allDistance;
		public TextView tv_allDistanceunit; 
		public CalendarGridView calendarView;
		public LinearLayout layout;
        public TextView tv_year, tv_month;
		public TextView tv_rest;
	}

	public void show(View v){


	}

}
