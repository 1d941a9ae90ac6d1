/*
 * Binds each payment-way item to item_pay_type; convert hands the item to bindPayType, which sets
 * the name text, shows the recommend badge only when is_priority is 1, shows the check mark from
 * isSelect, and loads the icon into ivIcon with Glide and a center crop.
 */
package com.calnenix.android.zuwojia.ui.bill.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.PayTypeBean;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeBean.PayWayBean,BaseViewHolder> {

    public PayTypeAdapter() {
        super(R.layout.item_pay_type);
    }

    protected void bindPayType(BaseViewHolder holder, PayTypeBean.PayWayBean pay){
        holder.setText(R.id.tvPayType,pay.getName());
        // Any is_priority other than 1, 0 included, hides the badge.
        holder.setVisible(R.id.ivRecommend,pay.getIs_priority()==1);
        holder.setVisible(R.id.ivSelect,pay.isSelect());
        Glide.with(mContext).load(pay.getImage()).centerCrop().into((ImageView) holder.getView(R.id.ivIcon));
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean.PayWayBean item) {
        bindPayType(helper,item);
    }
}
