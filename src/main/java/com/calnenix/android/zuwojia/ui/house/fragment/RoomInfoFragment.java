/*
 * Collects the location and size part of the publishing form. The area, map address and room-model
 * rows each start a picker screen with startActivityForResult under its own request code.
 * onActivityResult stores the returned choice in the activity's data handler and shows it in the
 * row. Estate name and size go straight into the House through text watchers, and watch and toInt
 * are package-level helpers that ImageStepFragment also uses.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.Address;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.e.ReleaseStep;
import com.calnenix.android.zuwojia.ui.PickerActivity;
import com.calnenix.android.zuwojia.ui.house.ReleaseHouseActivity;
import com.calnenix.android.zuwojia.ui.house.SelectAreaActivity;
import com.calnenix.android.zuwojia.ui.house.SelectMapActivity;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

/**
 * Second publishing step: where the house is (area, map address, estate), its size and rooms. Next
 * needs the area and the address, which publishing sends.
 */
public class RoomInfoFragment extends Fragment {

    /**
     * These request codes are told apart in onActivityResult, so each picker started here needs a
     * different one.
     */
    private static final int REQUEST_AREA = 1;
    private static final int REQUEST_MAP = 2;
    private static final int REQUEST_MODEL = 3;

    private ReleaseHouseActivity.DataHandler dataHandler;
    private TextView tvArea;
    private TextView tvAddress;
    private TextView tvModel;

    public static RoomInfoFragment newInstance(ReleaseHouseActivity.DataHandler dataHandler, ReleaseStep step) {
        // Only the step is put in the arguments; dataHandler is filled from the activity in
        // onCreateView.
        RoomInfoFragment fragment = new RoomInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_STEP", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_room, container, false);
        final ReleaseHouseActivity activity = (ReleaseHouseActivity) getActivity();
        dataHandler = activity.getDataHandler();
        final House house = dataHandler.house.get();
        tvArea = (TextView) view.findViewById(R.id.tvArea);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvModel = (TextView) view.findViewById(R.id.tvModel);
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                // The current area goes along as "bean", and it is null before one has been
                // chosen.
                intent.putExtra("bean", dataHandler.cityDistrictEntity);
                startActivityForResult(intent, REQUEST_AREA);
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectMapActivity.class);
                // The current address, or null, is sent under "SP_KEY_CHOICE_ADDRESS".
                intent.putExtra("SP_KEY_CHOICE_ADDRESS", dataHandler.address.get());
                startActivityForResult(intent, REQUEST_MAP);
            }
        });
        tvModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), PickerActivity.class).putExtras(modelPicker()), REQUEST_MODEL);
            }
        });
        watch(view, R.id.etVillage, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                house.village = s.toString();
            }
        });
        watch(view, R.id.etSize, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Size uses toInt, so "85.5" or empty text stores 0.
                house.area = toInt(s);
            }
        });
        view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area is checked before address, so with neither chosen only the area toast
                // appears.
                if (dataHandler.cityDistrictEntity == null) {
                    ToastUtils2.showToast("请选择片区");
                } else if (dataHandler.address.get() == null) {
                    ToastUtils2.showToast("请选择地址");
                } else {
                    new ReleaseHouseActivity.ClickHandler(activity).onStep3Click(v);
                }
            }
        });
        return view;
    }

    /** One wheel each for bedrooms (1 to 6), halls and toilets (0 to 5), at the current choice. */
    private Bundle modelPicker() {
        PickerActivity.DataHandler picker = new PickerActivity.DataHandler();
        String[] units = {"室", "厅", "卫"};
        // These are wheel indices, not counts: a selectedRoom of 0 means "1室", while a
        // selectedHall of 0 means "0厅".
        int[] selected = {dataHandler.selectedRoom, dataHandler.selectedHall, dataHandler.selectedToilet};
        for (int w = 0; w < units.length; w++) {
            PickerActivity.DataItems items = new PickerActivity.DataItems();
            for (int i = 0; i < 6; i++) {
                // The bedroom wheel starts at 1 and the others at 0, each with six entries: 1室 to
                // 6室, 0厅 to 5厅 and 0卫 to 5卫.
                int count = w == 0 ? i + 1 : i;
                items.itemList.add(new PickerActivity.Item(count, count + units[w]));
            }
            items.selectedIndex = selected[w];
            picker.data.add(items);
        }
        Bundle bundle = new Bundle();
        // The picker state is written into the bundle that becomes the Intent extras.
        picker.save(bundle);
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data returns here, keeping the earlier choice and its
        // text.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_AREA) {
            CityDistrictEntity area = (CityDistrictEntity) data.getSerializableExtra("EXTRA_BEAN");
            dataHandler.cityDistrictEntity = area;
            // With placeName null only the district shows; otherwise both are shown, separated by
            // a space.
            tvArea.setText(area.districtName + (area.placeName == null ? "" : " " + area.placeName));
        } else if (requestCode == REQUEST_MAP) {
            Address address = (Address) data.getSerializableExtra("MAP_ADDRESS");
            dataHandler.address.set(address);
            // The detail text is also copied into the House, so the House carries it as well as
            // the handler's Address.
            dataHandler.house.get().address = address.detail;
            tvAddress.setText(address.detail);
        } else if (requestCode == REQUEST_MODEL) {
            // The wheels come back in the order modelPicker built them: room, hall, toilet. Their
            // indices are stored so the next opening starts there, and the labels are joined, for
            // example "2室1厅1卫".
            PickerActivity.DataHandler picker = Parcels.unwrap(data.getExtras().getParcelable("SAVED_STATE_DATA_HANDLER"));
            dataHandler.selectedRoom = picker.data.get(0).selectedIndex;
            dataHandler.selectedHall = picker.data.get(1).selectedIndex;
            dataHandler.selectedToilet = picker.data.get(2).selectedIndex;
            tvModel.setText(picker.data.get(0).getSelected().labelName + picker.data.get(1).getSelected().labelName
                    + picker.data.get(2).getSelected().labelName);
        }
    }

    /**
     * Shared with ImageStepFragment; id must name an EditText inside root.
     */
    static void watch(View root, int id, SimpleTextWatcher watcher) {
        ((EditText) root.findViewById(id)).addTextChangedListener(watcher);
    }

    /**
     * Trims, then parses a whole number: " 12 " gives 12, and empty, "12.5" or overflowing text
     * gives 0.
     */
    static int toInt(Editable s) {
        try {
            return Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
