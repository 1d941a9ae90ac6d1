/*
 * Binds coupons to a list where each row shows the coupon's type name, its expiry date and a check
 * icon. The icon follows a second list of BooleanHolder flags, indexed by the same positions as
 * the coupons. The adapter only reads those flags, so a change made elsewhere shows once rows are
 * redrawn. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.calnenix.android.zuwojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.BooleanHolder;
import com.calnenix.android.zuwojia.model.CouponModel;
import com.calnenix.android.zuwojia.util.FormatUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponModel> coupons;

    private List<BooleanHolder> selections;

    public CouponAdapter(Context context, List<CouponModel> coupons, List<BooleanHolder> selections) {
        this.context = context;
        this.coupons = coupons;
        this.selections = selections;
    }


    public CouponModel getCoupon(int position) {
        // Returns the element stored at position, which is null if null was stored there; an
        // out-of-range position throws.
        return coupons.get(position) == null ? null : coupons.get(position);
    }


    public int getCount() {
        // The result is simply the list size; coupons must not be null.
        return coupons.size() == 0 ? 0 : coupons.size();
    }


    public Object getItem(int position) {
        return getCoupon(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons_view, null);
            holder.priceText = (TextView) convertView.findViewById(R.id.tvCouponsPrice);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivUse);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponModel coupon = getCoupon(position);
        holder.priceText.setText("" + coupon.getType_name());
        // end_time is multiplied by 1000, so it is read as seconds and passed on as milliseconds.
        holder.timeText.setText("有效期至 " + FormatUtil.formatDate(coupon.getEnd_time() * 1000L));

        // Only the last row hides the expiry line. Both branches set visibility so that a recycled
        // row is reset.
        if (coupons.size() - 1 == position) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }
        // selections needs an entry at every coupon position, or get throws. A true flag shows the
        // chosen icon, and false shows the empty one.
        if(selections.get(position).flag){
            holder.checkIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_choose_rect));
        }else{
            holder.checkIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_option_rect));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView priceText;
        TextView timeText;
        ImageView checkIcon;
    }
}
