/*
 * Shows a flat list of district names and colours the row whose name equals the name given at
 * construction with the selected colour; every other row gets the normal colour. The highlighted
 * name has no setter, so it stays fixed for the adapter's lifetime. Rows are recycled, and each
 * row's ViewHolder is stored as its tag.
 */
package com.calnenix.android.zuwojia.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.District;

import java.util.ArrayList;

public class DistrictListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference. getCount reads its size on every call, so changes
     * the caller makes show up on the next refresh.
     */
    private ArrayList<District> districts;
    /**
     * getView calls equals on this value for every row, so it must not be null.
     */
    private String selectedName;
    private int selectedColor;
    private int normalColor;

    public DistrictListAdapter(Context context, ArrayList<District> districts,
        String selectedName) {
        this.context = context;
        this.districts = districts;
        this.selectedName = selectedName;
        inflater = LayoutInflater.from(context);
        // Both colours are resolved once here, so binding a row needs no resource lookup.
        selectedColor = context.getResources().getColor(R.color.red_main);
        normalColor = context.getResources().getColor(R.color.houst_list_title);
    }

    @Override public int getCount() {
        return districts.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated against the parent so the parent's layout params apply, but
            // attachToRoot is false because the list attaches the row itself.
            convertView = inflater.inflate(R.layout.view_house_filter_item,
                parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(districts.get(position).name);
        // The match is by name, not by position, so if two districts share a name, both rows are
        // highlighted.
        if (selectedName.equals(districts.get(position).name)) {
            holder.titleView.setTextColor(selectedColor);
            // Records the position of the matching row each time that row is drawn.
            selectedPosition = position;
        } else {
            // A recycled view may still carry the selected colour from another row, so the normal
            // colour is set again here.
            holder.titleView.setTextColor(normalColor);
        }
        return convertView;
    }

    private int selectedPosition;

    private static class ViewHolder {
        public TextView titleView;
    }
}
