/*
 * Shows which fees and devices a rent includes, as two grids backed by lists passed in through the
 * intent, and returns the edited lists as the activity result. initLists appends a catch-all entry
 * to each list, marks it selected when nothing else is, and wires both adapters.
 * updateConfirmButton then enables confirmation only when each grid has a selected item. The click
 * handler switches both adapters into edit mode and, on save, sends the adapters' data back under
 * the same extra keys it was read from.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.FeeDeviceSelectBinding;
import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.FeeDeviceAdapter;

import java.util.ArrayList;

import org.parceler.Parcels;

public class RentIncludeActivity extends BaseBindingActivity {

    /**
     * initLists overwrites these initial empty lists with the lists from the intent.
     */
    public ArrayList<FeeDeviceInfo> selectedFees = new ArrayList<>();
    public ArrayList<FeeDeviceInfo> selectedDevices = new ArrayList<>();

    private FeeDeviceAdapter feeAdapter;
    private FeeDeviceAdapter deviceAdapter;
    private RentIncludeData data;
    private FeeDeviceSelectBinding binding;

    public static class RentIncludeData extends BaseDataHandler {

        public static RentIncludeData fromBundle(Bundle savedInstanceState) {
            RentIncludeData data = null;
            if (savedInstanceState != null) {
                data = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (data == null) {
                data = new RentIncludeData();
            }
            return data;
        }
    }

    @Override
    protected void onCreateContent(ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_fee_device_select, root, true);
        binding.setClickHandler(new RentIncludeClickHandler(this));

        // getUiConfig reads this field, so it must be assigned before onCreate sets the title.
        data = RentIncludeData.fromBundle(savedInstanceState);

    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return data.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("租金及设备包含");
        initLists();
    }

    private void initLists() {
        Intent bundle = getIntent();
        selectedFees = (ArrayList<FeeDeviceInfo>) bundle.getSerializableExtra("EXTRA_SELECTEDFEE");
        selectedDevices = (ArrayList<FeeDeviceInfo>) bundle.getSerializableExtra("EXTRA_SELECTEDDEVICE");

        // Both extras must be non-empty lists, because the check reads the last element. The
        // catch-all entry is appended only when the list does not already end with it. Its select
        // is 1 only when no other entry is selected, so a fee list with no select==1 gets the
        // catch-all pre-selected.
        if (!selectedFees.get(selectedFees.size() - 1).name.equals("全部自理")) {
            boolean flag = hasSelectedItem(selectedFees);
            FeeDeviceInfo tempFee = new FeeDeviceInfo();
            tempFee.name = "全部自理";
            tempFee.select = flag ? 0 : 1;
            selectedFees.add(tempFee);
        }
        if (!selectedDevices.get(selectedDevices.size() - 1).name.equals("不含设备")) {
            boolean flag = hasSelectedItem(selectedDevices);
            FeeDeviceInfo tempFee = new FeeDeviceInfo();
            tempFee.name = "不含设备";
            tempFee.select = flag ? 0 : 1;
            selectedDevices.add(tempFee);
        }


        feeAdapter = new FeeDeviceAdapter(this, selectedFees, 0);
        binding.feeGrid.setAdapter(feeAdapter);
        // A transparent ColorDrawable removes the grid's default press highlight.
        binding.feeGrid.setSelector(new ColorDrawable(0));


        deviceAdapter = new FeeDeviceAdapter(this, selectedDevices, 1);
        binding.deviceGrid.setAdapter(deviceAdapter);
        binding.deviceGrid.setSelector(new ColorDrawable(0));

        updateConfirmButton();
    }

    /**
     * Reads the adapters' data, so it must run after both adapters exist.
     */
    public void updateConfirmButton() {

        boolean enableConfirm = hasSelectedItem(feeAdapter) &&
                hasSelectedItem(deviceAdapter);

        binding.confirmButton.setEnabled(enableConfirm);
    }

    /**
     * Returns true at the first entry whose select is 1; an empty list gives false.
     */
    public boolean hasSelectedItem(ArrayList<FeeDeviceInfo> list) {
        for (FeeDeviceInfo feeDeviceInfo : list) {
            if (feeDeviceInfo.select == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSelectedItem(FeeDeviceAdapter adapter) {
        ArrayList<FeeDeviceInfo> list = adapter.getData();
        return hasSelectedItem(list);
    }

    public class RentIncludeClickHandler extends BaseClickHandler {

        private RentIncludeActivity activity;

        public RentIncludeClickHandler(RentIncludeActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Switches the page into edit mode; nothing here switches it back.
         */
        public void onEditClick(View v) {
            activity.binding.editButton.setVisibility(View.GONE);
            activity.binding.confirmButton.setText("修改完成");

            activity.feeAdapter.setEditable(true);
            activity.deviceAdapter.setEditable(true);
        }

        /**
         * The result carries the adapters' current lists under the same keys initLists reads them
         * from.
         */
        public void onSaveClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SELECTEDFEE", feeAdapter.getData());
            intent.putExtra("EXTRA_SELECTEDDEVICE", deviceAdapter.getData());

            RentIncludeActivity.this.setResult(RESULT_OK, intent);
            RentIncludeActivity.this.finish();
        }

    }
}
