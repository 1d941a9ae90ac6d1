/*
 * Shows a list of strings in the dialog list item layout. One row gets a white background and the
 * title colour; the others get a transparent background and white text. selectedPosition starts at
 * -1, so no row is marked until setSelectedPosition is called. The constructor keeps the caller's
 * list by reference, but setItems copies its argument before clearing, so passing the list already
 * held still works.
 */
package com.calnenix.android.zuwojia.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<String> items = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    int selectedPosition = -1;
    private Context context;

    public StringListAdapter(Context context, List<String> items) {
        // A null argument leaves the empty default list, so the list this class holds is never
        // null.
        if (items != null) {
            this.items = items;
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<String> rooms) {
        // The snapshot matters when rooms is the list already held, because clear would otherwise
        // empty it before addAll runs.
        ArrayList<String> copy = rooms == null ? null : new ArrayList<>(rooms);
        // This clears the list passed to the constructor, so the caller's list changes too.
        items.clear();
        if (!(CommonUtils.isEmpty(copy))) {
            this.items.addAll(copy);
        }
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_list_item, parent, false);
        }
        // There is no holder, so the text view is looked up again on every bind.
        textView = (TextView) convertView.findViewById(R.id.btnSelect);
        textView.setText(items.get(position));
        // Both branches set the background and the text colour, because a recycled row may still
        // carry the other state.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.color.white);
            textView.setTextColor(context.getResources().getColor(R.color.houst_list_title));
        } else {
            convertView.setBackgroundResource(R.color.transparent);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }
}
