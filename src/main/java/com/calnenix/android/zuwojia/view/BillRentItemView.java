/*
 * Builds one row of a rent bill from a layout inflated into this LinearLayout: a name, an amount,
 * an optional date range and a divider. initViews runs from the constructor and caches the child
 * views. setData and setShowLine both write to those cached views, so they only work after
 * construction.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.BillRentDetail;

public class BillRentItemView extends LinearLayout{

    private TextView nameView;
    private TextView moneyView;
    private TextView dateView;
    private View divider;

    public BillRentItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below search those new children.
        View layout = inflater.inflate(R.layout.view_add_rent, this);
        moneyView = (TextView) layout.findViewById(R.id.tvMoney);
        nameView = (TextView) layout.findViewById(R.id.tvName);
        dateView = (TextView) layout.findViewById(R.id.tvDate);
        divider = layout.findViewById(R.id.vLine);
    }

    public void setData(BillRentDetail model) {
        if(model != null) {
            // An entry whose name equals this literal is shown as a deduction with a fixed label
            // and no date; for money 50 the amount reads "- ¥50".
            if("优惠券".equals(model.name)) {
                moneyView.setText("- ¥" + model.money);
                nameView.setText("房租优惠");
                dateView.setVisibility(GONE);
            }else{
                nameView.setText(model.name);
                moneyView.setText("¥" + model.money);
                String start = model.rent_start_time;
                String end = model.rent_end_time;
                // The date range is shown only when both ends are non-empty; start A and end B
                // read "A-B".
                if(StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
                    dateView.setVisibility(GONE);
                }else {
                    dateView.setText(start + "-" + end);
                    // Visibility is set again because an earlier setData on the same view may have
                    // hidden the date.
                    dateView.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setShowLine(boolean isShow) {
        // INVISIBLE keeps the divider's layout space, so hiding it does not change the row's
        // height.
        this.divider.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }
}
