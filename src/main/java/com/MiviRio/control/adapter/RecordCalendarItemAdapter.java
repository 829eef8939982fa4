/*
 * Feeds the record month grid: each cell shows its day number and, on dates with records, a marker
 * background. The grid comes from setDateList and the dates with records from setMsportmap. Either
 * setter redraws the grid, and getView joins the two through the entity's date string.
 */
package com.MiviRio.control.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MiviRio.R;
import com.MiviRio.control.calendar.DateEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录页头部的月历：本月有运动记录的日期（key 为 yyyy-MM-dd）带标记，上个月的补位格留空
 */
public class RecordCalendarItemAdapter extends BaseAdapter {

    private final Context context;
    private final Resources resources;
    private List<DateEntity> dateList = new ArrayList<>();
    /**
     * Keyed by the same yyyy-MM-dd string that DateEntity.date holds; only the keys are read here.
     */
    private HashMap<String, DateEntity> msportmap = new HashMap<>();

    public RecordCalendarItemAdapter(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setDateList(List<DateEntity> dateList) {
        this.dateList = dateList;
        notifyDataSetChanged();
    }

    public void setMsportmap(HashMap<String, DateEntity> msportmap) {
        this.msportmap = msportmap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_item, parent, false);
        }
        TextView calendar_day = convertView.findViewById(R.id.calendar_day);
        DateEntity entity = dateList.get(position);
        // Padding cells from the previous month get empty text, because a recycled view may still
        // show an older number.
        calendar_day.setText(entity.isThisMonth ? String.valueOf(entity.day) : "");
        boolean marked = entity.isThisMonth && msportmap.containsKey(entity.date);
        // Null on unmarked cells clears a marker that a recycled view may carry over from a marked
        // day.
        calendar_day.setBackground(marked ? resources.getDrawable(R.drawable.calendar_marked, null) : null);
        return convertView;
    }
}
