/*
 * Shows a paged history of bills for the ID passed in the intent, with each row opening that
 * bill's detail screen. setupContent inflates the layout, restores or creates the DataHandler from
 * the saved state, and then calls loadList. loadList sets up a ListBuilder whose adapter asks the
 * API for each page and binds each Bill into a row view. The handler must be in place before
 * loadList runs, because getUiConfig reads its uiConfig. isHouseOwner comes from the intent and
 * decides whether amounts are shown with a plus or a minus sign.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ActivityBillListBinding;
import com.calnenix.android.zuwojia.databinding.ViewBillItemBinding;
import com.calnenix.android.zuwojia.model.Bill;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.ListBuilder;

import java.util.Date;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;

public class BillListActivity extends BaseActivity {
    private ActivityBillListBinding binding;
    private DataHandler dataHandler;
    private ListBuilder listController;
    private ListBuilder.ListLoaderAdapter listCallback;
    private boolean isHouseOwner;

    @Override
    protected void setupContent(ViewGroup contentFrame, Bundle savedInstanceState) {
        // Passing true attaches the inflated layout to contentFrame directly.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_bill_list, contentFrame, true);
        // dataHandler is assigned here, before loadList, because loadList's first step reaches it
        // through getUiConfig.
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
        binding.setClickHandler(new BillListHelper(this));

        loadList(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // The title set in loadList goes into this object held by the handler, so it is part of
        // the state the handler parcels.
        return dataHandler.uiConfig.get();
    }

    private void loadList(Bundle savedInstanceState) {
        getUiConfig().setTitle("账单");

        // Defaults to true when the extra is missing, so amounts get " + " unless the caller
        // passes false.
        isHouseOwner = getIntent().getBooleanExtra("EXTRA_IS_HOUSE_OWNER", true);
        // 0 when the extra is missing, and passed unchanged to listHistoryBill.
        final long extraId = getIntent().getLongExtra("EXTRA_LONG_ID", 0);

        // paged list of the bill history, each row opens the bill detail
        listController = ListBuilder.with(this).setListView(binding.listView)
                .setAdapter(
                        listCallback = new ListBuilder.ListLoaderAdapter<Bill>() {
                            @Override
                            protected void loadPage() {
                                // listCallback is this adapter itself, stored in the field inside
                                // the setAdapter argument, so the page index and result callback
                                // are the list's own.
                                int pageIndex = listCallback.getPageIndex();
                                Callback cb = listCallback.getCallback();

                                ApiClient.getApi(BillListActivity.this).listHistoryBill(pageIndex, extraId, cb);
                            }

                            @Override
                            protected void bindItem(@NonNull final Bill bill, @NonNull ViewDataBinding binding, int position) {
                                ViewBillItemBinding b = (ViewBillItemBinding) binding;
                                b.setBill(bill);
                                bindBillItem(b, bill);
                                b.getRoot().setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        Intent intent = new Intent(BillListActivity.this, BillDetailActivity.class);
                                        // Only the bill id is handed over, under "EXTRA_BILL".
                                        intent.putExtra("EXTRA_BILL", bill.id);
                                        startActivity(intent);
                                    }
                                });
                            }

                            @Override
                            protected ViewDataBinding createBinding(int position, ViewGroup parent) {
                                // Passing false leaves attaching the row to the list view.
                                ViewBillItemBinding b = DataBindingUtil.inflate(BillListActivity.this.getLayoutInflater(), R.layout.view_bill_item, parent, false);
                                return b;
                            }
                        }
                ).build();

        // init gets the saved state before start begins loading.
        listController.init(savedInstanceState);
        listController.start();
    }

    private void bindBillItem(ViewBillItemBinding binding, Bill data) {
        binding.tvTime.setText(DateUtils.formatTime(data.createTime));
        // createTime is multiplied by 1000 to build a Date, so it is taken as seconds since the
        // epoch.
        binding.tvDate.setText(DateUtils.format(new Date(1000L * data.createTime), "MM-dd"));
        // For example, a billAmount of 1500 shows " + 1500" to a house owner and " - 1500"
        // otherwise.
        binding.tvAmount.setText(isHouseOwner ? " + " + data.billAmount : " - " + data.billAmount);
        // Only state 2 counts as settled: grey text and a hidden unpaid marker. Every other value
        // gets the waiting-for-payment label, orange text and a visible marker.
        binding.tvState.setText(data.billState == 2 ? "交易成功" : "等待付款");
        binding.tvState.setTextColor(data.billState == 2 ? Color.parseColor("#555555") : Color.parseColor("#FF7D29"));
        binding.unpaidView.setVisibility(data.billState == 2 ? View.GONE : View.VISIBLE);
        // For example, month 3 gives "3月租金".
        binding.tvMonth.setText(data.month + "月租金");
    }

    /**
     * State kept by Parceler across recreation. This class adds nothing to what BaseDataHandler
     * holds, and the wrapper class carries only uiConfig.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Returns the handler unwrapped from "SAVED_STATE_DATA_HANDLER" when the bundle has one.
         * Otherwise it returns a new handler, so the result is never null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parcelable);
            }
            if (handler == null) {
                handler = new DataHandler();
            }

            return handler;
        }
    }

    /**
     * Keeps a reference to the activity next to what BaseClickHandler sets up, and adds no
     * handlers of its own.
     */
    public static class BillListHelper extends BaseClickHandler {
        private BillListActivity activity;

        public BillListHelper(BillListActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
