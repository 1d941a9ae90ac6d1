/*
 * Feeds a list with a vertical timeline of bill payment states, where each row shows a marker, a
 * state label and an optional time. Rows whose status is OrderStatus.INACTIVE get the grey marker
 * and sub-title colour, and all others get the success marker and title colour. getView reuses
 * rows through a ViewHolder kept in the view tag. It works out from the position whether the row
 * is the first, last or a middle one, so the marker can draw its connecting line. The adapter
 * keeps the caller's list reference rather than a copy.
 */
package com.calnenix.android.zuwojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.BillPayBean;
import com.calnenix.android.zuwojia.model.e.OrderStatus;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.view.TimeLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取状态信息适配器
 */
public class BillPayAdapter extends BaseAdapter {

    private Context context;
    private List<BillPayBean> bills;


    public BillPayAdapter(Context context, ArrayList<BillPayBean> bills) {
        this.context = context;
        this.bills = bills;
    }


    public BillPayBean getBill(int position) {
        // Returns null only when the whole list is null; an out-of-range position still throws
        // from List.get.
        return bills != null ? bills.get(position) : null;
    }


    @Override
    public int getCount() {
        return bills != null ? bills.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBill(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_pay_item, null);
            holder.marker = (TimeLineView) convertView.findViewById(R.id.dvView);
            holder.stateText = (TextView) convertView.findViewById(R.id.tvState);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BillPayBean bill = getBill(position);
        // Each branch sets both the marker and the text colour, so a recycled row never keeps the
        // styling of the bill it showed before.
        if (bill.status == OrderStatus.INACTIVE) {
            holder.marker.setMarkerColor(context.getResources().getDrawable(R.drawable.unable));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.houst_assistant_sub_title));
        } else {
            holder.marker.setMarkerColor(context.getResources().getDrawable(R.drawable.success));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.houst_list_title));
        }

        // 1: first item, 2: last item, 3: any other item
        int lineStatus = position == 0 ? 1 : (position == getCount() - 1 ? 2 : 3);
        // With a single row, position 0 is tested first, so it counts as first (1) rather than
        // last. With two rows, the values are 1 and then 2.
        holder.marker.setLineStatus(lineStatus, bill.status);
        holder.marker.relayout();

        // String concatenation turns state into text whatever its type; a null reference would
        // show as the word null.
        String stateText = bill.state + "";
        holder.stateText.setText(stateText);

        String timeText = "";
        // time is scaled by 1000 before formatting, so it is read as seconds (1500000000 becomes
        // 1500000000000 ms). A value of 0 means no time and leaves the text empty, which also
        // clears text left over from a recycled row.
        if (bill.time != 0L) {
            timeText += FormatUtil.formatShortDateTime(bill.time * 1000L);
        }
        holder.timeText.setText(timeText);
        return convertView;
    }

    private static class ViewHolder {
        TextView stateText; //订单状态
        TextView timeText;  //时间
        TimeLineView marker;    //图标
    }
}
