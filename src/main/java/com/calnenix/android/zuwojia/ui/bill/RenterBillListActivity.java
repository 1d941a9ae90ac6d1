/*
 * Shows a paged list of the current user's bills, loaded from the totalBill API fifteen at a time.
 * Each row shows a time, amount, title and status, and a year header appears only where the year
 * changes. Tapping a row opens BillPayActivity. When the launching intent has an action, the
 * activity enters a locked mode: the list is disabled, back and key presses are swallowed, and
 * after 500 ms PayRedirectHandler opens BillRentPayActivity with BILL_ORDER_ID. A local
 * "RENTER_BILL_LIST_ACTION" broadcast ends that mode. onCreateContent sets up binding and
 * dataHandler, then initContent, then the receiver; onDestroy unregisters the receiver and drops
 * pending redirects.
 */
package com.calnenix.android.zuwojia.ui.bill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.EmptyUtils;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.RenterBillListBinding;
import com.calnenix.android.zuwojia.databinding.ViewBillItemBinding;
import com.calnenix.android.zuwojia.model.OrderBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.util.Date;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;

public class RenterBillListActivity extends BaseBindingActivity {
    private Context context = this;
    private RenterBillListBinding binding;
    private DataHandler dataHandler;
    private PullListHelper listHelper;
    private PullListHelper.PagedLoader listAdapter;
    private BillListReceiver receiver;

    /**
     * Read from the intent in initContent and passed on by PayRedirectHandler when its message
     * runs.
     */
    private String billOrderId;
    /**
     * True when the launching intent carried any action; it gates goBack, onKeyDown and whether
     * the list is enabled, and only BillListReceiver clears it.
     */
    private boolean launchedFromAction = false;
    /**
     * Inner handler bound to this activity; it reads billOrderId when the message is handled, not
     * when it is built.
     */
    private final Handler redirectHandler = new PayRedirectHandler(this, BillRentPayActivity.class);

    /**
     * Shows the year header on row 0, or when the row's year differs from the previous row's. For
     * example, with rows of years A, A, B, headers appear on rows 0 and 2 only.
     */
    private void bindItem(ViewBillItemBinding binding, OrderBean v, int position) {
        if (EmptyUtils.isEmpty(v)) return;
        if (position == 0) {
            binding.tvYears.setVisibility(View.VISIBLE);
            binding.tvYears.setText(v.year + "年");
        } else {
            // The raw item list is indexed by adapter position, so it must be in the same order as
            // the rows shown.
            OrderBean lastOrderBean = (OrderBean) listAdapter.getItems().get(position - 1);
            if (lastOrderBean.year.equals(v.year)) {
                binding.tvYears.setVisibility(View.GONE);
            } else {
                binding.tvYears.setVisibility(View.VISIBLE);
                binding.tvYears.setText(v.year + "年");
            }
        }
        // createTime is in seconds; the 1000L factor makes the product long, so large second
        // counts cannot overflow int when turned into milliseconds.
        Date date = new Date(v.createTime * 1000L);
        binding.tvTime.setText(FormatUtil.formatDateWithPattern(date, "MM/dd"));
        // State 1 is shown with a minus sign and every other state with a plus sign.
        binding.tvMoney.setText(v.state == 1 ? "- " + v.amount : "+ " + v.amount);
        binding.tvName.setText(v.title);

        // States other than 0 and 1 get an empty status text and leave the text color unchanged.
        String status = "";
        if(v.state == 0){//	待支付
            status = "支付中";
            binding.tvStatus.setTextColor(getResources().getColor(R.color.color_ff6600));
        } else  if(v.state == 1){//	已支付
            status = "交易成功";
            binding.tvStatus.setTextColor(getResources().getColor(R.color.houst_list_title));
        }

        binding.tvStatus.setText(status);
        setupItemClick(binding, v, position);
    }

    private void setupItemClick(ViewBillItemBinding binding, final OrderBean bean, int position) {
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's bean id under TOTAL_BILL_ID.
                Intent intent = new Intent(context, BillPayActivity.class);
                intent.putExtra("TOTAL_BILL_ID", bean.id);
                startActivity(intent);
            }
        });
    }

    /**
     * A local broadcast receiver only gets in-process broadcasts; it is kept in a field so
     * onDestroy can unregister it.
     */
    private void registerReceiver() {
        // receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("RENTER_BILL_LIST_ACTION");
        receiver = new BillListReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * The null check lets this be called before initContent has built listHelper.
     */
    private void reloadList() {
        if (listHelper != null) {
            listHelper.refresh();
        }
    }

    /**
     * Must run after binding and dataHandler are set, because the title and the list-enabled
     * state use both.
     */
    public void initContent(Bundle savedInstanceState) {
        getUiConfig().setTitle("账单");

        Intent intent = getIntent();
        billOrderId = intent.getStringExtra("BILL_ORDER_ID");
        // Any non-empty action switches on locked mode, which disables the list.
        launchedFromAction = !TextUtils.isEmpty(intent.getAction());
        binding.listView.setEnabled(!launchedFromAction);

        // params exists only to be signed; token and page_size stay fixed, and page is rewritten
        // before each request so the signature matches that page's arguments.
        final ArrayMap params = new ArrayMap();
        String tmpToken = null;
        final UserEntity user = UserDao.getInstance(context).getCurrentUser();
        if (user != null) {
            tmpToken = user.token;
        }
        // Token stays null when no user is logged in and is still put into params and sent.
        final String token = tmpToken;
        // Seconds since the epoch, taken once; every page request reuses this timestamp in its
        // signature.
        final long timestamp = System.currentTimeMillis()/1000;
        params.put("token", token);
        params.put("page_size", "15");

        // listAdapter is assigned inside the create call so the anonymous loader's methods can
        // reach it and its items.
        listHelper = PullListHelper.forActivity(this)
                .setEmptyView(binding.tvNoData)
                .bindListView(binding.listView)
                .create((listAdapter = new PullListHelper.PagedLoader<OrderBean>() {
                    @Override
                    protected ViewDataBinding createViewHolder(int type, ViewGroup parent) {
                        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_bill_item, parent, false);
                    }
                    @Override
                    protected void requestData() {
                        // The page index is put into params before signing, so the signature
                        // covers it.
                        int page = listAdapter.nextPageIndex();
                        params.put("page", "" + page);
                        Callback callback = listAdapter.pageCallback();
                        // The literal 15 must match the page_size value put into params, or the
                        // signed and sent arguments differ.
                        ApiClient.getRestService().totalBill(page, 15, token, timestamp, SignUtil.sign(params, timestamp), callback);
                    }
                    @Override
                    protected void bindViewHolder(OrderBean v, ViewDataBinding binding, int position) {
                        ViewBillItemBinding b = (ViewBillItemBinding)binding;
                        bindItem(b, v, position);
                    }
                }))
                .init();
        listHelper.withState(savedInstanceState);

        reloadList();

        // Message code 1 is the only one PayRedirectHandler acts on.
        if (launchedFromAction) {
            // Open the rent payment screen shortly after start
            redirectHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // attachToParent is true, so the layout is added to parent here.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_renter_bill_list, parent, true);

        // Data handler
        dataHandler = DataHandler.create(savedInstanceState);
        // dataHandler must exist before initContent, because getUiConfig reads its uiConfig.
        binding.setHandler(dataHandler);

        initContent(savedInstanceState);

        // The receiver is registered after initContent has set launchedFromAction, so a broadcast
        // cannot be overwritten by initContent.
        registerReceiver();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Throws if uiConfig is null, which happens when a saved handler had a null field.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void goBack() {
        // In locked mode back does nothing until the broadcast arrives.
        if (!launchedFromAction) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // Removes a pending redirect so it cannot start BillRentPayActivity after the activity is
        // destroyed.
        redirectHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (launchedFromAction) {
            // Returning true consumes every key, including back, while locked.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Restores the handler saved under "SAVED_STATE_DATA_HANDLER". It falls back to a new
         * instance when there is no bundle or unwrap yields null.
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

    /**
     * Inner class so it can change this activity's launchedFromAction and list state.
     */
    class BillListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Allow leaving again and re-enable the list
            if ("RENTER_BILL_LIST_ACTION".equals(intent.getAction())) {
                launchedFromAction = false;
                binding.listView.setEnabled(true);
            }
        }
    }

    /**
     * Non-static inner class, so it keeps a reference to the outer activity and reads its current
     * billOrderId.
     */
    class PayRedirectHandler extends Handler {
        private final BaseBindingActivity activity;
        private final Class targetClass;

        public PayRedirectHandler(BaseBindingActivity activity, Class targetClass) {
            this.activity = activity;
            this.targetClass = targetClass;
        }

        @Override
        public void handleMessage(Message msg) {
            // Start the target activity with the bill order id
            switch(msg.what) {
                case 1:
                    Intent intent = new Intent(activity, targetClass);
                    intent.putExtra("BILL_ORDER_ID", billOrderId);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
