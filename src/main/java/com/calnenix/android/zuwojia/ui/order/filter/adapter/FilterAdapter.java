/*
 * Shows a list of FilterItem entries in a ListView, one row per item, with each row's name,
 * divider and arrow set from the item's position and its selected flag. The list is held by
 * reference, so changes made to it elsewhere appear once notifyDataSetChanged is called.
 */
package com.calnenix.android.zuwojia.ui.order.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.order.filter.model.FilterItem;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    public List<FilterItem> items;
    private Context context;

    public FilterAdapter(List<FilterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // A position at or past the end gives null rather than an exception.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // Rows are recycled. A new row is inflated and its three child views cached in a
        // ViewHolder tag only when no old row is passed in; otherwise the cached views are reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listfilter_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.lineView = (ImageView) convertView.findViewById(R.id.line);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.selectArrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterItem item = items.get(position);

        holder.nameView.setText(item.getName());
        // The divider is hidden under the last row only. For example, with three items only
        // position 2 loses it.
        if (items.size() > 1) {
            if (position == items.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }

        // The selected item gets red text and a visible arrow. Every other row is reset to gray
        // with no arrow, because a recycled row may still carry the selected look.
        if (item.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.red_main));
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray));
            holder.arrowView.setVisibility(View.GONE);
        }
        return convertView;
    }

    final class ViewHolder {

        TextView nameView;
        ImageView lineView;
        ImageView arrowView;
    }
}
