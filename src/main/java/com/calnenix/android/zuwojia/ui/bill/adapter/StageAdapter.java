/*
 * Renders each installment option into item_stage; convert passes the entity to bindStage, which
 * splits the total fee and the total principal evenly over the number of periods and shows the
 * per-period figures with a selected or unselected radio icon.
 */
package com.calnenix.android.zuwojia.ui.bill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.StageFeeEntity;
import com.calnenix.android.zuwojia.util.NumberUtil;

public class StageAdapter extends BaseQuickAdapter<StageFeeEntity, BaseViewHolder> {
    public StageAdapter() {
        super(R.layout.item_stage);
    }
    protected void bindStage(BaseViewHolder holder,StageFeeEntity stageFeeEntity){
        int stage = stageFeeEntity.stage;
        boolean isSelect = stageFeeEntity.isSelect;
        Number stageFeeCount = stageFeeEntity.stageFeeCount;
        Number stageMoneyCount = stageFeeEntity.stageMoneyCount;
        // stage is the divisor, and the scale 2 and mode 1 are passed through to
        // NumberUtil.divide.
        Number stageFee = NumberUtil.divide(stageFeeCount, stage, 2, 1);
        Number stageMoney = NumberUtil.divide(stageMoneyCount, stage, 2, 1);
        holder.setText(R.id.tvFee,"手续费"+"  "+"¥"+" "+stageFee+"/期");
        // With stage 3, the line reads "¥ <per-period amount> × 3期".
        holder.setText(R.id.tvMoney,"¥"+" "+stageMoney+" "+"×"+" "+stage+"期");
        holder.setImageResource(R.id.ivSelect,isSelect?R.drawable.ic_single_selected:R.drawable.ic_single_unselected);
    }

    @Override
    protected void convert(BaseViewHolder helper, StageFeeEntity item) {
        bindStage(helper,item);
    }
}
