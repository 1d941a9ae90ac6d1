/*
 * Lists either floors (mode 1) or rooms (any other mode) in the filter item layout. Level 1 adds a
 * fixed label at row 0 and shifts every real entry down one row; level 0 shows the entries as they
 * are. Data arrives through setFloors and setRooms, which refill the adapter's own two lists.
 * selectedIndex is a row position set by setSelectedIndex and compared with each row while
 * drawing. getSelectedFloor maps a row back to data and reads floors whatever the mode.
 */
package com.calnenix.android.zuwojia.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.Floor;
import com.calnenix.android.zuwojia.model.Room;
import com.calnenix.android.zuwojia.util.CommonUtils;

import java.util.ArrayList;

public class FloorRoomAdapter extends BaseAdapter {

    /**
     * Both lists start empty and are never reassigned, so the adapter owns them and the setters
     * copy into them.
     */
    private ArrayList<Floor> floors = new ArrayList<>();
    private ArrayList<Room> rooms = new ArrayList<>();
    /**
     * 1 selects floors; any other value selects rooms.
     */
    private int mode;
    private LayoutInflater inflater;
    /**
     * 1 adds the extra label row in getCount and getView; any other value adds none.
     */
    private int level;
    private int selectedColor;
    private int normalColor;

    public FloorRoomAdapter(Context context, int mode, int level) {
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.level = level;
        selectedColor = context.getResources().getColor(R.color.red_main);
        normalColor = context.getResources().getColor(R.color.houst_list_title);
    }

    /**
     * At level 1, row 0 returns null and row 2, for example, returns floors.get(1). At level 0,
     * the row indexes floors directly.
     */
    public Floor getSelectedFloor(){
        if (level == 1 && selectedIndex == 0) {
            return null;
        } else {
            if (level == 0) {
                return floors.get(selectedIndex);
            }
            return floors.get(selectedIndex - 1);
        }
    }

    /**
     * Takes a row position, counting the extra row at level 1.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * clear() empties the adapter's own list. A non-empty argument is then copied into it, so the
     * caller's list is never changed. Unlike setRooms,
     * selectedIndex is kept.
     */
    public void setFloors(ArrayList<Floor> floors) {
        this.floors.clear();
        if (!(CommonUtils.isEmpty(floors))) {
            this.floors.addAll(floors);
        }

        notifyDataSetChanged();
    }

    /**
     * Copies like setFloors, but also resets the selection to row 0, which is the fixed label at
     * level 1.
     */
    public void setRooms(ArrayList<Room> floors) {
        selectedIndex = 0;
        rooms.clear();
        if (!(CommonUtils.isEmpty(floors))) {
            this.rooms.addAll(floors);
        }
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        if (level == 1) {
            // The fixed row is counted even when the list is empty, so level 1 always shows at
            // least one row.
            return mode == 1 ? floors.size() + 1 : rooms.size() + 1;
        } else {
            return mode == 1 ? floors.size() : rooms.size();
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

        if (mode == 1) {
            if (level == 1) {
                // Row 0 gets the fixed label, and row n shows floors.get(n-1).
                holder.titleView.setText(position == 0 ? "不限" : floors.get(position - 1).floor_number);
            } else {
                holder.titleView.setText(floors.get(position).floor_number);
            }
            // The selection mark appears only in floor mode; room mode hides it on every row and
            // marks the selection by colour alone.
            holder.selectedMark.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (level == 1) {
                holder.titleView.setText(position == 0 ? "不限" : rooms.get(position - 1).room_number);
            } else {
                holder.titleView.setText(rooms.get(position).room_number);
            }
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
        // Set on every bind, so a recycled row never keeps another row's colour.
        holder.titleView.setTextColor(position == selectedIndex ? selectedColor : normalColor);
        return convertView;
    }

    private static class ViewHolder {
        public TextView titleView;
        private View selectedMark;
    }

    /**
     * Defaults to 0, the first row.
     */
    private int selectedIndex;

}
