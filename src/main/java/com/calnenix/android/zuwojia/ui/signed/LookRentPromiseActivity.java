/*
 * Read-only summary of the rent terms agreed for a contract. showPromiseInfo reads a HashMap from
 * the EXTRA_PROMISE_INFO extra and fills in rent, rent type, pay day, deposit and rental period.
 * The map and the EXTRA_SIGN_TYPE value are kept in fields so the third right button can pass them
 * unchanged to RentPromiseActivity for editing, after which this screen finishes. The data handler
 * only supplies the uiConfig for the title bar.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.DepositOptions;
import com.calnenix.android.zuwojia.databinding.LookRentPromiseBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.calc.HouseContractHelper;
import com.calnenix.android.zuwojia.util.FormatUtil;

import java.util.HashMap;

import org.parceler.Parcels;

public class LookRentPromiseActivity extends BaseBindingActivity {
    private RentPromiseDataHandler dataHandler;
    private LookRentPromiseBinding binding;
    /**
     * Copied from EXTRA_SIGN_TYPE (0 when absent) and passed through to the editing screen.
     */
    private int signType=0;
    /**
     * The map read from the intent; it is forwarded as is when editing starts.
     */
    private HashMap<String, Object> promiseInfo;
    @Override
    protected void onCreateContent(ViewGroup main, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_look_rent_promise, main, true);
        dataHandler=RentPromiseDataHandler.createFromBundle(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("租赁约定");
        showPromiseInfo();
        getUiConfig().setShowRightButton3(true);
        setTitleWithIcon("编辑",0);
    }

    @Override
    protected void onClickRightButton3() {
        super.onClickRightButton3();
        Intent intent=new Intent(LookRentPromiseActivity.this,RentPromiseActivity.class);
        // HashMap is Serializable, so putExtra stores it as a serializable extra that
        // RentPromiseActivity can read back.
        intent.putExtra("EXTRA_PROMISE_INFO", promiseInfo);
        intent.putExtra("EXTRA_SIGN_TYPE", signType);
        startActivity(intent);
        finish();
    }

    private void showPromiseInfo() {
        Intent intent=getIntent();
        signType=intent.getIntExtra("EXTRA_SIGN_TYPE", 0);
        // Every value below is cast to a fixed type, so the map must hold Strings for rent, pay
        // day and deposit fields, an Integer for rent type and deposit index, and Longs for the
        // two dates.
        promiseInfo=(HashMap<String, Object>)intent.getSerializableExtra("EXTRA_PROMISE_INFO");
        binding.rentText.setText((String)promiseInfo.get("KEY_RENT"));
        binding.rentTypeText.setText(HouseContractHelper.getRentTypeName((Integer) promiseInfo.get("KEY_RENTTYPE")));
        binding.paydayText.setText((String)promiseInfo.get("KEY_PAYDAY"));
        // The label uses the same rent type name followed by a fixed suffix.
        binding.rentDateLabelText.setText(HouseContractHelper.getRentTypeName((Integer) promiseInfo.get("KEY_RENTTYPE"))+"交租日期");
        // Read before the branch even though only the month-based deposit uses it.
        int rentDepositIndex=(Integer)promiseInfo.get("KEY_RENTDEPOSITINDEX");
        // A non-empty KEY_DEPISITMONTH means the deposit was chosen as a count of months, shown by
        // looking up the label at rentDepositIndex in DepositOptions; otherwise a fixed amount is
        // shown, so "2000" becomes "2000元".
        if (!TextUtils.isEmpty((String) promiseInfo.get("KEY_DEPISITMONTH"))) {
            binding.depositText.setText((CharSequence) DepositOptions.getOptions().get(rentDepositIndex));
        }else {
            String rentDepositMoney=(String) promiseInfo.get("KEY_DEPISITMONEY");
            binding.depositText.setText(rentDepositMoney+"元");
        }
        // Both dates are stored as Long values and formatted with FormatUtil before being joined
        // into one range string.
        String startDate=FormatUtil.formatDate((Long)promiseInfo.get("KEY_RENTSTARTDATE"));
        String endDate=FormatUtil.formatDate((Long)promiseInfo.get("KEY_RENTENDDATE"));
        binding.rentRangeText.setText(startDate+"至"+endDate);
    }

    public static class RentPromiseDataHandler extends BaseDataHandler {

        /**
         * Returns the handler unwrapped from SAVED_STATE_DATA_HANDLER when one was saved, and a
         * new one otherwise, so it never returns null.
         */
        public static RentPromiseDataHandler createFromBundle(Bundle savedInstanceState) {
            RentPromiseDataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parcelable);
            }
            if (handler == null) {
                handler = new RentPromiseDataHandler();
            }
            return handler;
        }
    }
}
