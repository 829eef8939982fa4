/*
 * Feeds a ListView one MainSportInfo per row, shown as a label, a value and a unit. New rows are
 * inflated once, and their TextViews are cached in a holder stored as the view's tag. Recycled
 * rows read the holder back, skipping the lookups. Each bind sets the typeface and all three
 * texts, so no text from a recycled row is left behind.
 */
package com.MiviRio.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.model.MainSportInfo;
import com.MiviRio.utils.CommonUtils;
import com.MiviRio.utils.LanguageUtil;

import java.util.ArrayList;

public class RecordDetailPropertyAdapter extends BaseAdapter {
	
	/**
	 * Held by reference. setList swaps it, and the ListView redraws from the new list once it is
	 * notified of the change.
	 */
	private ArrayList<MainSportInfo> list;
	private Activity context;
	
	public RecordDetailPropertyAdapter(Activity context, ArrayList<MainSportInfo> list){
		this.context=context;
		this.list=list;
	}

	public ArrayList<MainSportInfo> getList() {
		return list;
	}

	public void setList(ArrayList<MainSportInfo> list) {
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
		// The id is just the position, so the same id can name a different entry after the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MainSportInfo msinfo=list.get(position);
		
		ViewHolder vh=null;
		 
        // A null convertView means a fresh row, so the layout is inflated and the holder is
        // attached as its tag. Otherwise the tag is cast back to a ViewHolder.
        if(convertView==null){
            LayoutInflater mInflater=LayoutInflater.from(context);
            convertView =mInflater.inflate(R.layout.recordetail_sportproperty_item,null);
            vh=new ViewHolder();
            vh.listitem_tv_cname=convertView.findViewById(R.id.listitem_tv_cname);
            vh.listitem_tv_value=convertView.findViewById(R.id.listitem_tv_value);
            vh.listitem_tv_unit=convertView.findViewById(R.id.listitem_tv_unit);
            convertView.setTag(vh);
        } else{
        	vh=(ViewHolder)convertView.getTag();
        }
        
        // Applied on every bind, recycled rows included, to the value and unit but not to the
        // label.
        CommonUtils.getInstance().setTextViewTypeface(context, vh.listitem_tv_value);
        CommonUtils.getInstance().setTextViewTypeface(context, vh.listitem_tv_unit);
		
		String cname=msinfo.getCname();
		String ename=msinfo.getEname();
		String value=msinfo.getValue();
		String unit=msinfo.getUnit();
		
		// When isChLanguage is true the label shows cname, otherwise ename.
		if(LanguageUtil.isChLanguage(this.context)){
			ename=cname;
		}
		
		vh.listitem_tv_cname.setText(ename);
		vh.listitem_tv_value.setText(value);
		vh.listitem_tv_unit.setText(unit);
		
		return convertView;
	}
	
	/**
	 * Per-row cache of the label, value and unit TextViews, reused through the view's tag.
	 */
	class ViewHolder{
		public TextView listitem_tv_cname;
    	public TextView listitem_tv_value;
    	public TextView listitem_tv_unit;
    }

}
