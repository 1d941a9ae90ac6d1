/*
 * Lists installment options for a total passed in the intent and lets the user choose one. The
 * total comes as a string under EXTRA_BEAN and the plans as a PayTypeBean under EXTRA_LIST. Each
 * plan becomes a StageFeeEntity holding total × rate as the fee and total × (1 + rate) as the
 * amount to repay. Tapping a row selects it and shows its amounts, and tapping the same row again
 * clears the selection. Confirm returns the chosen stage under EXTRA_BEAN with RESULT_OK.
 * loadExtras must run before initView, which reads totalAmount and stageFees.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityStageDetailBinding;
import com.calnenix.android.zuwojia.model.PayTypeBean;
import com.calnenix.android.zuwojia.model.StageFeeEntity;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.bill.adapter.StageAdapter;
import com.calnenix.android.zuwojia.util.NumberUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class StageDetailActivity extends BaseBindingActivity {
	private ActivityStageDetailBinding binding;
	private StageAdapter stageAdapter;
    private List<StageFeeEntity> stageFees = new ArrayList<StageFeeEntity>();
	private Number totalAmount;
	private List<PayTypeBean.PayPlanBean> payPlans;
	private DataHandler dataHandler;
	/**
	 * -1 means no row; previousIndex lets applySelection clear the old row's flag.
	 */
	private int previousIndex = -1;
	private int selectedIndex = -1;

	@Override
	protected void onCreateContent(final ViewGroup parent, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_stage_detail, parent, true);
		
		// Created before initView because getUiConfig reads its uiConfig.
		dataHandler = DataHandler.create(savedInstanceState);
		
		loadExtras();
		
		initView();
	}

	/**
	 * For example, with a total of 100 and rate "0.05", the fee is 5 and the amount is 105. A rate
	 * that is not a number makes new BigDecimal throw NumberFormatException.
	 */
	private void addStageFee(int stage, String rate) {
        StageFeeEntity stageFee = new StageFeeEntity();
        stageFee.stage = stage;

        // total = totalAmount * (1 + rate);
        stageFee.stageMoneyCount = NumberUtil.multiply(totalAmount, NumberUtil.add(1, new BigDecimal(rate)));

        // fee = totalAmount * rate
        stageFee.stageFeeCount = NumberUtil.multiply(totalAmount, new BigDecimal(rate));
        stageFees.add(stageFee);
    }

    /**
     * Both values are cut to two decimals with ROUND_DOWN, so 5.678 shows as 5.67; the fee fills
     * two views.
     */
    private void showAmounts(Number fee, Number total) {
		fee = NumberUtil.setScale(fee.toString(), 2, BigDecimal.ROUND_DOWN);
		total = NumberUtil.setScale(total.toString(), 2, BigDecimal.ROUND_DOWN);

		binding.tvFeeCount.setText(fee.toString());
		binding.tvStageFeeCount.setText(fee.toString());
		binding.tvStageMoneyCount.setText(total.toString());
	}

	private void loadExtras() {
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String bean = extras.getString("EXTRA_BEAN");
            if (!StringUtils.isTrimEmpty(bean)) {
                // Truncated to two decimals, so "99.999" becomes 99.99; a blank or missing string
                // leaves totalAmount null.
                totalAmount = NumberUtil.setScale(bean, 2, BigDecimal.ROUND_DOWN);
            }

            PayTypeBean payType = (PayTypeBean) extras.getSerializable("EXTRA_LIST");
            if (payType != null) {
            	payPlans = payType.getPay_plan();
                // Fees are built only when plans exist and a total was parsed; otherwise the list
                // stays empty.
                if (payPlans != null && payPlans.size() > 0 && totalAmount != null) {
                    for (PayTypeBean.PayPlanBean plan : payPlans) {
                        addStageFee(plan.getStage(), plan.getRate());
                    }
                }
            }
        }
	}

	private void initView(){
		getUiConfig().setTitle("花呗分期详情");
		binding.tvMoney.setText(totalAmount + "");
		if (totalAmount != null) {
			// Before any choice the fee shows as 0 and the amount as the plain total.
			showAmounts(0.0, totalAmount);
		}
		binding.rvList.setLayoutManager(new LinearLayoutManager(this));
	    stageAdapter = new StageAdapter();

		stageAdapter.setNewData(stageFees);
		binding.rvList.setAdapter(stageAdapter);
		stageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            	// A different row becomes the selection, and the old one is remembered so its flag
            	// is cleared.
            	if (selectedIndex != position) {
                    previousIndex = selectedIndex;
                    selectedIndex = position;
                    applySelection();

                    showAmounts(stageFees.get(position).stageFeeCount, stageFees.get(position).stageMoneyCount);
                } else {
                    // Toggle
                    toggleSelection();
                }
            }
        });
		binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Relies on selectedIndex being valid; confirm is enabled only by applySelection
                // with a selection and disabled again by toggleSelection.
                intent.putExtra("EXTRA_BEAN", stageFees.get(selectedIndex).stage);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
	}

	/**
	 * Sets isSelect on the new row, clears it on the previous one, and enables confirm only when a
	 * row is selected, then re-sends the list to the adapter.
	 */
	private void applySelection() {
        // Check selected item
        if (stageFees != null) {
            if (selectedIndex != -1) {
                stageFees.get(selectedIndex).isSelect = true;

                if (previousIndex != -1) {
                    stageFees.get(previousIndex).isSelect = false;
                }

                binding.tvConfirm.setEnabled(true);
            } else {
                binding.tvConfirm.setEnabled(false);
            }
        }

        // Update UI
        if (stageAdapter != null) {
            stageAdapter.setNewData(stageFees);
        }
    }

    /**
     * Flips the current row's flag, then resets both indices and the amounts. For example, tapping
     * row 2 twice selects it and then unselects it, leaving selectedIndex at -1 and confirm
     * disabled.
     */
    private void toggleSelection() {
        if (stageFees != null) {
            boolean selected = stageFees.get(selectedIndex).isSelect;
            selected = !selected;
            stageFees.get(selectedIndex).isSelect = selected;
        }

        // Update UI
        if (stageAdapter != null) {
            stageAdapter.setNewData(stageFees);
        }

        // Reset
        clearSelection();
        showAmounts(0.0, totalAmount);
        binding.tvConfirm.setEnabled(false);
    }

    private void clearSelection() {
        selectedIndex = -1;
        previousIndex = -1;
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Restores from "SAVED_STATE_DATA_HANDLER" when a bundle is given, else, or when unwrap
         * yields null, starts a new handler.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                Parcelable p = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(p);
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
