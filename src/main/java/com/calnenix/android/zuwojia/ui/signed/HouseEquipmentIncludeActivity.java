/*
 * Lets the user tick which appliances a rented house includes and returns the chosen codes to the
 * caller. Each of eleven check boxes maps to a code from 1 to 11, and a separate "none" box maps
 * to 0. The selection lives in the data handler's selectedDevices list, seeded from the
 * EXTRA_SELECTEDDEVICE extra, and a shared listener keeps the list in step with the boxes while
 * keeping "none" apart from the other codes. The confirm button is enabled only while some box is
 * ticked, and confirming sends the list back under the same extra key.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.HouseEquipmentIncludeBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import java.util.ArrayList;
import java.util.Hashtable;

import org.parceler.Parcels;

public class HouseEquipmentIncludeActivity extends BaseBindingActivity{

    private HouseEquipmentIncludeBinding binding;
    private EquipmentDataHandler dataHandler;
    /**
     * Maps each check box to its device code; the listener uses it to turn a box into the value
     * stored in selectedDevices.
     */
    private Hashtable<CheckBox, Integer> checkBoxValues;

    @Override
    protected void onCreateContent(ViewGroup main, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_equipment_include ,main, true);
        binding.setClickHandler(new EquipmentConfirmClickHandler(this));
        dataHandler = EquipmentDataHandler.createFromBundle(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("房屋设备包含");
        setupDeviceBoxes();
        // Listeners are attached only after setupDeviceBoxes has filled checkBoxValues, because
        // the listener reads that map on every change.
        bindCheckListeners();
    }

    private void setupDeviceBoxes() {

        ArrayList<Integer> selectedDevices = getIntent().getIntegerArrayListExtra("EXTRA_SELECTEDDEVICE");
        // A non-empty list from the caller replaces the handler's list outright.
        if(null!=selectedDevices&&selectedDevices.size()>0){
            dataHandler.selectedDevices = selectedDevices;
            dataHandler.notifyChange();
        }else{
            // With no earlier selection, the list starts as just the "none" code 0.
            dataHandler.selectedDevices.add(0);
            dataHandler.notifyChange();
        }
        checkBoxValues = new Hashtable<>();
        checkBoxValues.put(binding.box1, 1);
        checkBoxValues.put(binding.box2, 2);
        checkBoxValues.put(binding.box3, 3);
        checkBoxValues.put(binding.box4, 4);
        checkBoxValues.put(binding.box5, 5);
        checkBoxValues.put(binding.box6, 6);
        checkBoxValues.put(binding.box7, 7);
        checkBoxValues.put(binding.box8, 8);
        checkBoxValues.put(binding.box9, 9);
        checkBoxValues.put(binding.box10, 10);
        checkBoxValues.put(binding.box11, 11);
        checkBoxValues.put(binding.noneBox, 0);

    }

    private void bindCheckListeners() {
        // One listener serves every box and works out which code changed through checkBoxValues.
        CompoundButton.OnCheckedChangeListener onCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckBox checkBox = (CheckBox)buttonView;
                Integer value = checkBoxValues.get(checkBox);
                if (isChecked) {
                    // The contains check keeps a code from appearing twice, for example when a box
                    // already listed in the incoming extra is ticked again.
                    if (!dataHandler.selectedDevices.contains(value)) {
                        dataHandler.selectedDevices.add(value);
                    }
                    // Ticking "none" leaves only 0 in the list: [3, 5] becomes [3, 5, 0] and then
                    // [0].
                    if (checkBox == binding.noneBox) {
                        dataHandler.selectedDevices.clear();
                        dataHandler.selectedDevices.add(value);
                    } else {
                        // Unticking "none" here re-enters this listener for noneBox, which removes
                        // 0; the remove just below does the same and is a no-op if 0 is already
                        // gone. Starting from [0], ticking box 4 gives [4].
                        binding.noneBox.setChecked(false);
                        Integer noneValue = checkBoxValues.get(binding.noneBox);
                        dataHandler.selectedDevices.remove(noneValue);
                    }
                } else {
                    // value is an Integer, so ArrayList.remove(Object) drops it by equality rather
                    // than treating it as an index.
                    dataHandler.selectedDevices.remove(value);
                }
                // Runs after every change so the confirm button follows the current tick state.
                updateConfirmEnabled(checkBoxValues);
                dataHandler.notifyChange();
            }
        };
        // Hashtable key order is not defined, but the order does not matter here since every box
        // gets the same listener.
        for (CheckBox checkBox : checkBoxValues.keySet()) {
            checkBox.setOnCheckedChangeListener(onCheckedListener);
        }
    }


    /**
     * Enables confirm if at least one box, "none" included, is checked; stops at the first one
     * found.
     */
    private void updateConfirmEnabled(Hashtable<CheckBox, Integer> checkBoxValues) {
        boolean isChecked = false;
        for (CheckBox checkBox : checkBoxValues.keySet()) {
            if (checkBox.isChecked()) {
                isChecked = true;
                break;
            }
        }
        binding.confirmButton.setEnabled(isChecked);
    }

    public class EquipmentConfirmClickHandler extends BaseClickHandler {

        public EquipmentConfirmClickHandler(AppCompatActivity appCompatActivity) {
            super(appCompatActivity);
        }

        public void onConfirm(View view) {
            Intent intent = new Intent();
            // Uses the same key that setupDeviceBoxes reads, so the result can be passed
            // straight back in on the next visit.
            intent.putExtra("EXTRA_SELECTEDDEVICE", dataHandler.selectedDevices);
            // RESULT_OK lets the caller tell a confirmed selection from a back press.
            HouseEquipmentIncludeActivity.this.setResult(RESULT_OK, intent);
            HouseEquipmentIncludeActivity.this.finish();
        }
    }


    public static class EquipmentDataHandler extends BaseDataHandler {
        /**
         * Holds device codes 0 to 11 as ints; it starts empty and is read by the confirm handler
         * when the result is built.
         */
        public ArrayList<Integer> selectedDevices = new ArrayList<>();

        public static EquipmentDataHandler createFromBundle(Bundle savedInstanceState) {
            EquipmentDataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parcelable);
            }
            if (handler == null) {
                handler = new EquipmentDataHandler();
            }
            return handler;
        }
    }


}
