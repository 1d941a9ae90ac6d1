/*
 * Shows a list of coupons in a dialog and reports which one the user picks. The factory sets the
 * coupons, the preselected index and the bill total before the dialog is shown. onCreate then
 * inflates the layout, finds the list and cancel views, and builds one BooleanHolder flag per
 * coupon, handing both lists to CouponAdapter. Tapping a row moves the true flag to that row,
 * passes its index to the listener and dismisses the dialog 100 ms later through a Handler
 * message. A row that has a coupon id is accepted only if its discount does not exceed the total.
 */
package com.calnenix.android.zuwojia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.adapter.CouponAdapter;
import com.calnenix.android.zuwojia.model.BooleanHolder;
import com.calnenix.android.zuwojia.model.CouponModel;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends AlertDialog {
    /**
     * Message code that the handler below turns into dismiss(); it is sent with a delay after a
     * row is accepted.
     */
    private static int MSG_DISMISS = 0;
    private Context context;
    /**
     * One flag per coupon, matched to coupons by index; the adapter reads them to mark the chosen
     * row.
     */
    private List<BooleanHolder> selectionItems;
    private List<CouponModel> coupons;
    private ListView listView;
    private TextView cancelButton;
    private View contentView;
    private CouponAdapter adapter;
    private OnCouponSelectListener selectListener;
    /**
     * Row marked as chosen when the list is built; a value outside 0..size-1 leaves every row
     * unmarked.
     */
    private int selectedIndex;
    /**
     * Bill total that a coupon's discount is checked against before the coupon is accepted.
     */
    private double totalAmount;
    public CouponDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Use this instead of the constructor: setupList calls coupons.size(), so onCreate fails
     * unless the list was set here.
     */
    public static CouponDialog newInstance(Context context, List<CouponModel> list, int selectedIndex, double totalAmount, int theme) {
        CouponDialog dialog = new CouponDialog(context, theme);
        dialog.context = context;
        dialog.coupons = list;
        dialog.selectedIndex = selectedIndex;
        dialog.totalAmount = totalAmount;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.view_coupon_dialo, null);
        setContentView(contentView);
        // bindViews must come first because setupList and setListeners both use listView, and the
        // click handler needs the flags and adapter built by setupList.
        bindViews();
        setupList();
        setListeners();
    }

    /**
     * Handler on the thread that creates the dialog; the delayed message leaves the updated row on
     * screen for about 100 ms before the dialog closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_DISMISS == msg.what) {
                dismiss();
            }
        }
    };

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows without a coupon id skip the amount check and are accepted as they are, in
                // the else branch.
                if (coupons.get(i).getCoupon_id() != null) {
                    // The discount is parsed as an integer string. For example, a total of 50.0
                    // with a discount of "60" gives -10, so the toast is shown and the selection
                    // is left unchanged, while "50" gives 0 and is accepted.
                    if (totalAmount - Integer.valueOf(coupons.get(i).getDiscount_amount()) >= 0) {
                        // Every flag is cleared first, so the tapped row is the only one left
                        // marked.
                        for (BooleanHolder item : selectionItems) {
                            item.flag = false;
                        }
                        selectionItems.get(i).flag = true;
                        adapter.notifyDataSetChanged();
                        if (selectListener != null) {
                            selectListener.onCouponSelected(i);
                        }
                        handler.sendEmptyMessageDelayed(MSG_DISMISS, 100);
                    } else {
                        ToastUtils2.showToast("很抱歉,优惠券折扣金额必须低于当前账单的总金额");
                    }
                } else {
                    for (BooleanHolder item : selectionItems) {
                        item.flag = false;
                    }
                    selectionItems.get(i).flag = true;
                    adapter.notifyDataSetChanged();
                    if (selectListener != null) {
                        selectListener.onCouponSelected(i);
                    }
                    handler.sendEmptyMessageDelayed(MSG_DISMISS, 100);
                }
            }
        });
    }

    private void setupList() {
        selectionItems = new ArrayList<>();
        // Flags are built in coupon order so that index i of selectionItems belongs to coupon i;
        // the click handler relies on this.
        for (int i = 0; i < coupons.size(); i++) {
            if (i == selectedIndex) {
                selectionItems.add(new BooleanHolder(true));
            } else {
                selectionItems.add(new BooleanHolder(false));
            }
        }
        adapter = new CouponAdapter(context, coupons, selectionItems);
        listView.setAdapter(adapter);
    }

    private void bindViews() {
        listView = (ListView) contentView.findViewById(R.id.tvListView);
        cancelButton = (TextView) contentView.findViewById(R.id.tvCancel);
    }


    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Receives the tapped position, which indexes the list passed to newInstance.
     */
    public static interface OnCouponSelectListener {
        void onCouponSelected(int index);
    }

}
