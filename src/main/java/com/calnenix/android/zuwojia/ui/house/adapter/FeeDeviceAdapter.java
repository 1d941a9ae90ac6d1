package com.calnenix.android.zuwojia.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.ui.signed.RentIncludeActivity;

import java.util.ArrayList;

/**
 * Multi-choice grid of the fees (type 0) or devices (type 1) a lease includes; an item is chosen
 * when its select is 1. The last item ("全部自理" / "不含设备") excludes all the others: choosing it
 * clears them, choosing another clears it. Each change lets the include screen update its confirm
 * button.
 */
public class FeeDeviceAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FeeDeviceInfo> items;
    private boolean editable;

    public FeeDeviceAdapter(Context context, ArrayList<FeeDeviceInfo> items, int type) {
        this.context = context;
        this.items = items;
    }

    public ArrayList<FeeDeviceInfo> getData() {
        return items;
    }

    /** Until the screen's edit button makes it editable, a tap changes nothing. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        final FeeDeviceInfo item = items.get(position);
        box.setOnCheckedChangeListener(null);
        box.setText(item.name);
        box.setChecked(item.select == 1);
        box.setEnabled(editable);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return box;
    }

    private void toggle(int position) {
        if (!editable) {
            return;
        }
        int last = items.size() - 1;
        FeeDeviceInfo item = items.get(position);
        item.select = item.select == 1 ? 0 : 1;
        if (item.select == 1) {
            for (int i = 0; i < items.size(); i++) {
                if (position == last ? i != last : i == last) {
                    items.get(i).select = 0;
                }
            }
        }
        notifyDataSetChanged();
        if (context instanceof RentIncludeActivity) {
            ((RentIncludeActivity) context).updateConfirmButton();
        }
    }
}
