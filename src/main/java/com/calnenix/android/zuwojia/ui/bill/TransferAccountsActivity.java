/*
 * Shows a transfer's progress as a two-row status list, with an amount and status header in one of
 * two modes. onCreateContent inflates the layout, restores or creates the DataHandler, binds it
 * with a click presenter, and then runs initData. An intent that carries an action gives the
 * detail mode: the header is visible, the left button is shown and the status comes from
 * BILL_STATE. An intent without an action gives the just-submitted mode: the header is hidden and
 * right button 3, titled "完成", closes the screen. onLookBill opens RenterBillListActivity for the
 * same order and finishes this activity.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.TransferAccountsAdapter;
import com.calnenix.android.zuwojia.databinding.TransferAccountActivityBinding;
import com.calnenix.android.zuwojia.model.BillPayBean;
import com.calnenix.android.zuwojia.model.e.OrderStatus;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class TransferAccountsActivity extends BaseBindingActivity {

    private Context context = this;
    private TransferAccountActivityBinding binding;
    private DataHandler dataHandler;
    private ArrayList<BillPayBean> bills;
    /**
     * Set once in initData; updateButtons, the header text and setupList all branch on it.
     */
    private boolean hasAction = false;
    /**
     * Read from BILL_STATE only in action mode; only 3 and 6 change the header.
     */
    private int state;
    private String money;
    private String orderId;

    private void addBill(String state, String money, OrderStatus orderStatus) {
        BillPayBean billPayBean = new BillPayBean();
        billPayBean.state = state;
        billPayBean.money = money;
        billPayBean.status = orderStatus;
        bills.add(billPayBean);
    }

    private void initData() {
        Intent intent = getIntent();

        // Must be computed before updateButtons and setupList, which both read it.
        hasAction = !TextUtils.isEmpty(intent.getAction());
        money = intent.getStringExtra("BILL_MONEY");
        orderId = intent.getStringExtra("BILL_ORDER_ID");
        updateButtons();
        if (hasAction) {
            // A missing extra yields 0, which leaves the status at "无" in the layout's own color.
            state = intent.getIntExtra("BILL_STATE", 0);
            // String concatenation turns a missing BILL_MONEY extra into "—null".
            binding.moneyText.setText("—" + money);
            String statusStr = "无";
            // For example, state 3 shows "交易成功" in houst_assistant_sub_title and state 6 shows
            // "支付中" in color_ff6600.
            if (state == 3) {
                statusStr = "交易成功";
                binding.tradingStatusText.setTextColor(getResources().getColor(R.color.houst_assistant_sub_title));
            } else if (state == 6) {
                statusStr = "支付中";
                binding.tradingStatusText.setTextColor(getResources().getColor(R.color.color_ff6600));
            }

            binding.tradingStatusText.setText(statusStr);
        } else {
            setTitleWithIcon("完成", 0);
        }

        setupList();
    }

    private void updateButtons() {
        // The left button appears only in action mode and right button 3 only without one, so
        // exactly one of them is shown.
        getUiConfig().setShowLeftButton1(hasAction);
        getUiConfig().setShowRightButton3(!hasAction);

        binding.billStateLayout.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        binding.lineView.setVisibility(hasAction ? View.VISIBLE : View.GONE);

    }

    private void setupList() {
        // Builds a new list on each call and replaces the previous bills reference.
        bills = new ArrayList<>();
        if (hasAction) {
            addBill("转账申请已提交，等待处理", null, OrderStatus.COMPLETED);
            // The amount is left null here because the header shows it; the second row is ACTIVE
            // only when state is 3.
            addBill("交易成功", null, state == 3 ? OrderStatus.ACTIVE : OrderStatus.INACTIVE);
        } else {
            // Without an action there is no header, so the amount rides on the first row.
            addBill("转账申请已提交，等待处理", money, OrderStatus.COMPLETED);
            addBill("交易成功", null, OrderStatus.INACTIVE);
        }
        binding.listView.setAdapter(new TransferAccountsAdapter(context, bills));
    }


    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // Passing true attaches the inflated layout to parent straight away.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_transfer_account, parent, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new TransferClickHandler(this));

        // Runs last because it needs both binding and dataHandler to be set.
        initData();
    }

    public class TransferClickHandler extends ActivityHolder {

        public TransferClickHandler(android.support.v7.app.AppCompatActivity activity) {
            super(activity);
        }

        public void onLookBill(View v) {
            Intent intent = new Intent(TransferAccountsActivity.this, RenterBillListActivity.class);
            // Forwards this screen's order id with the action "TRANSFER_ACCOUNTS"; finishing
            // afterwards removes this screen from the back stack.
            intent.putExtra("BILL_ORDER_ID", orderId);
            intent.setAction("TRANSFER_ACCOUNTS");
            TransferAccountsActivity.this.startActivity(intent);
            TransferAccountsActivity.this.finish();
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Requires dataHandler to be assigned and its uiConfig to be non-null.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onClickRightButton3() {
        finish();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Unwraps the handler stored under "SAVED_STATE_DATA_HANDLER" and falls back to a new one
         * when there is no bundle or nothing usable is found.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
