/*
 * Fills a BaseAdapter list with venue positions. Each row shows the name, a rank icon for the
 * first three rows, a status label when the venue is closed or its audit is pending or failed, and
 * a 10-column grid of user thumbnails built with VenuesNewUserAdapter. getView reads the
 * PositionsBean at the row index, reuses a recycled row through a ViewHolder stored as the view's
 * tag, then resets and sets each part. setmUserList reverses the list it receives before storing
 * it, and setList replaces the rows without notifying the view.
 */
package com.MiviRio.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.newBean.bean.GetNewVenuesListBean.DataBean.PositionsBean;
import com.MiviRio.control.newBean.bean.GetNewVenuesUserListBean;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VenuesNewListAdapter extends BaseAdapter {

	private Activity context;
	/**
	 * Row data: getCount, getItem and getView all index into it, so it must be non-null.
	 */
	private List<PositionsBean> list;

	private List<GetNewVenuesUserListBean.DataBean> mUserList;

	public VenuesNewListAdapter(Activity context,ArrayList<PositionsBean> list) {
		super();
		this.context = context;
		this.list = list;
	}


	public List<GetNewVenuesUserListBean.DataBean> getmUserList() {
		return mUserList;
	}

	/**
	 * Collections.reverse reorders the caller's list in place, so the caller sees the reversed
	 * order too. A null argument throws before anything is stored.
	 */
	public void setmUserList(List<GetNewVenuesUserListBean.DataBean> mUserList) {
		//反转集合
		Collections.reverse(mUserList);
		this.mUserList = mUserList;
	}

	public List<PositionsBean> getList() {
		return list;
	}

	public void setList(List<PositionsBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an id follows the position rather than the venue
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		//获取对应的场地
		final PositionsBean positionsBean = list.get(position);
		//获取这个场地上的所有用户
		final List<PositionsBean.UsersBean> users = positionsBean.getUsers();

		// A new row is inflated only when there is no recycled view; otherwise the holder saved as
		// the tag gives back the same child views.
		if(convertView == null){
			convertView  = LayoutInflater.from(context).inflate(R.layout.venues_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.listitem_tv_name = (TextView) convertView.findViewById(R.id.listitem_tv_name);
			viewHolder.listitem_tv_dian = (TextView) convertView.findViewById(R.id.listitem_tv_dian);
			viewHolder.listitem_tv_status = (TextView) convertView.findViewById(R.id.listitem_tv_status);
			viewHolder.listitem_gv_userthumb = (MyGridView) convertView.findViewById(R.id.listitem_gv_userthumb);
			viewHolder.place_l = (ImageView) convertView.findViewById(R.id.place_l);
			viewHolder.place_ski = (ImageView) convertView.findViewById(R.id.place_ski);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		//前三个位置显示对应的图标
		if(position == 0 ){
			viewHolder.place_l.setVisibility(View.VISIBLE);
			viewHolder.place_l.setImageResource(R.drawable.place_c);
		}else if(position == 1){
			viewHolder.place_l.setVisibility(View.VISIBLE);
			viewHolder.place_l.setImageResource(R.drawable.place_b);
		}else if(position == 2){
			viewHolder.place_l.setVisibility(View.VISIBLE);
			viewHolder.place_l.setImageResource(R.drawable.place_a);
		}else{
			// Rows past the third hide the icon, which a recycled view from rows 0 to 2 would
			// otherwise still show.
			viewHolder.place_l.setVisibility(View.GONE);
		}

		String name = positionsBean.getName();
		// Appending "" turns the value into text so it can be compared with "0" and "-1".
		String status = positionsBean.getStatus() + "";
		String audit_status = positionsBean.getAudit_status() + "";
		viewHolder.listitem_tv_name.setText(name);
		// Both status views are hidden first because a recycled row may still show them from an
		// earlier venue.
		viewHolder.listitem_tv_dian.setVisibility(View.GONE);
		viewHolder.listitem_tv_status.setVisibility(View.GONE);
		String statusStr = "";
		if (status.equals("0")) {
			statusStr = CommonUtils.getInstance().getString(context, R.string.venues_status_closed);
			viewHolder.listitem_tv_dian.setVisibility(View.VISIBLE);
			viewHolder.listitem_tv_status.setVisibility(View.VISIBLE);
		}
		if (audit_status.equals("0")) {
			statusStr = CommonUtils.getInstance().getString(context, R.string.venues_status_verify);
			viewHolder.listitem_tv_dian.setVisibility(View.VISIBLE);
			viewHolder.listitem_tv_status.setVisibility(View.VISIBLE);
		}
		// The checks run in order and the last match wins. Status 0 with audit_status -1 shows the
		// failed text, and status 0 with audit_status 0 shows the verify text.
		if (audit_status.equals("-1")) {
			statusStr = CommonUtils.getInstance().getString(context, R.string.venues_status_fali);
			viewHolder.listitem_tv_dian.setVisibility(View.VISIBLE);
			viewHolder.listitem_tv_status.setVisibility(View.VISIBLE);
		}
		viewHolder.listitem_tv_status.setText(statusStr);
		// The grid is hidden by default. It is shown, with a fresh VenuesNewUserAdapter, only when
		// the venue has at least one user, so a null or empty user list leaves it hidden.
		viewHolder.listitem_gv_userthumb.setVisibility(View.GONE);
		final String positionId = positionsBean.getPosition_id() + "";
		if (users != null && users.size() > 0) {
			viewHolder.listitem_gv_userthumb.setVisibility(View.VISIBLE);
			viewHolder.listitem_gv_userthumb.setNumColumns(10);
			VenuesNewUserAdapter adapter = new VenuesNewUserAdapter(context, users);
			viewHolder.listitem_gv_userthumb.setAdapter(adapter);

		}

		// These three calls run on every row, whether or not the grid is shown.
		viewHolder.listitem_gv_userthumb.setClickable(false);
		viewHolder.listitem_gv_userthumb.setPressed(false);
		viewHolder.listitem_gv_userthumb.setEnabled(false);

		return convertView;
	}

	/**
	 * Caches the looked-up child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		public TextView listitem_tv_name;
		public TextView listitem_tv_status;
		public TextView listitem_tv_dian;
		public MyGridView listitem_gv_userthumb;

		public ImageView place_l;

		public ImageView place_ski;

	}

}
