/*
 * Shows the screen for adding a rent-receiving account, where the user picks a bank card or an
 * Alipay account and is sent to the matching add screen. onCreateContent inflates the layout into
 * the container given by the base class. It then attaches the click handler and a data handler
 * restored from saved state. getUiConfig hands the base class the UI configuration held by that
 * data handler, which onCreate uses to set the title.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.RentAccountAddBinding;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

public class RentAccountAddActivity extends BaseBindingActivity {

    private RentAccountAddBinding binding;
    private RentAccountAddDataHandler dataHandler;

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        // Passing true attaches the inflated layout directly to container, so the binding root is
        // not added again here.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_rent_account_add, container, true);
        binding.setClickHandler(new RentAccountAddClickHandler(this));
        // restore returns a fresh handler when there is no saved bundle or nothing is unwrapped
        // under the key, so dataHandler is non-null after this line.
        dataHandler = RentAccountAddDataHandler.restore(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Needs dataHandler, which is only assigned in onCreateContent(). That method must run
        // before any caller reaches here.
        return dataHandler.uiConfig.get();
    }

    /**
     * Declared as an inner, non-static class so its methods can start activities with
     * RentAccountAddActivity.this as the launching context.
     */
    public class RentAccountAddClickHandler extends BaseClickHandler{

        public RentAccountAddClickHandler(BaseActivity activity) {
            super(activity);
        }

        /**
         * Bound from the layout; opens the bank card form without asking for a result and leaves
         * this screen open underneath.
         */
        public void onUnionpayClick(View v){
            //银联
            Intent intent = new Intent(RentAccountAddActivity.this, UnionpayAddActivity.class);
            startActivity(intent);
        }

        public void onAlipayClick(View v){
            Intent intent = new Intent(RentAccountAddActivity.this, AlipayAddActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onCreateContent() having already set dataHandler during super.onCreate().
        getUiConfig().setTitle("添加新账户");
    }

    public static class RentAccountAddDataHandler extends BaseDataHandler {
        /**
         * Looks for a handler Parceler-wrapped under "SAVED_STATE_DATA_HANDLER"; if the bundle is
         * null or the unwrap yields null, a new default handler is built instead.
         */
        public static RentAccountAddDataHandler restore(Bundle savedInstanceState) {
            RentAccountAddDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new RentAccountAddDataHandler();
            }
            return dataHandler;
        }
    }
}
