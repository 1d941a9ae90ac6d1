/*
 * Backs one level of a two-level district picker. With type ONE it lists the children of the given
 * district; with any other type it lists the children of one of those children, and selectParent
 * switches to another child later. When hasAllOption is set, row 0 is a fixed extra label and each
 * real item sits one row lower, so getCount, getView, getSelectedDistrict and selectParent all
 * shift by one. selectedIndex is a row position that counts the extra row, and it drives the text
 * colour and, for type ONE, the selection mark.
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
import com.calnenix.android.zuwojia.model.e.ItemType;

import java.util.ArrayList;

public class DistrictTreeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<District> items;
    /**
     * The default is replaced by the constructor argument.
     */
    private ItemType type = ItemType.ONE;
    private District district;
    private int parentIndex;
    private boolean hasAllOption;
    private int selectedColor;
    private int normalColor;

    public DistrictTreeAdapter(Context context, ItemType type, boolean hasAllOption,
        District district, int parentIndex) {
        this.context = context;
        this.parentIndex = parentIndex;
        this.district = district;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.hasAllOption = hasAllOption;
        if (type == ItemType.ONE) {
            // First level: the rows are the district's direct children.
            items = district.child;
        } else {
            // Here parentIndex indexes district.child directly, with no offset for hasAllOption,
            // unlike selectParent.
            items = district.child.get(parentIndex).child;
        }
        selectedColor = context.getResources().getColor(R.color.red_main);
        normalColor = context.getResources().getColor(R.color.houst_list_title);
    }

    /**
     * Maps the selected row back to an item. With hasAllOption, row 0 returns null, and row 3, for
     * example, returns items.get(2).
     */
    public District getSelectedDistrict() {
        if (!hasAllOption) {
            return items.get(selectedIndex);
        } else {
            if (selectedIndex == 0) {
                return null;
            }
            return items.get(selectedIndex - 1);
        }
    }

    /**
     * Takes a row position, not an item index. There is no range check, so getSelectedDistrict
     * throws if the position lies beyond the list.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * parentIndex is a row in the parent list. With hasAllOption, row 1 selects
     * district.child.get(0), and row 0 would call get(-1) and throw, so callers must not pass the
     * extra row.
     */
    public void selectParent(int parentIndex) {
        this.parentIndex = parentIndex;
        if (hasAllOption) {
            items = district.child.get(parentIndex - 1).child;
        } else {
            items = district.child.get(parentIndex).child;
        }
        // The selection goes back to row 0 because the old index may not exist in the new child
        // list.
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        if (hasAllOption) {
            // One more than the items, to hold the extra row 0.
            return items.size() + 1;
        } else {
            return items.size();
        }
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
            convertView = inflater.inflate(R.layout.view_house_filter_item,
                parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.selectedMark = convertView.findViewById(R.id.vSelected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (hasAllOption) {
            // Row 0 gets the fixed label, and row n shows item n-1.
            holder.titleView.setText(position == 0 ? "不限" : items.get(position - 1).name);
        } else {
            holder.titleView.setText(items.get(position).name);
        }
        // Compares row positions, so with hasAllOption the extra row is highlighted while
        // selectedIndex is 0.
        holder.titleView.setTextColor(position == selectedIndex ? selectedColor : normalColor);

        if (type == ItemType.ONE) {
            // Only the first level shows the selection mark; the second level relies on text
            // colour alone.
            holder.selectedMark.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Defaults to 0, so the first row counts as selected until the selection changes.
     */
    private int selectedIndex;

    private static class ViewHolder {
        public TextView titleView;
        private View selectedMark;
    }
}
