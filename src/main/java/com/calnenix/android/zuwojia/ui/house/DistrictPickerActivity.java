/*
 * A full-screen picker with two wheels: the left one lists districts from DataHandler.data and the
 * right one lists the towns of the chosen district. onCreate restores the handler from the saved
 * state or the intent extras and takes the starting indices. It then builds the left wheel, builds
 * the right wheel when there is at least one district, and fades both in. Turning the left wheel
 * refills the right one and resets the town to the first entry. Turning the right wheel updates
 * selectTownDistrict and rightIndex. finishMe returns the handler through the result extras, while
 * dismissMe returns RESULT_CANCELED with no data.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityDistrictPickerBinding;
import com.calnenix.android.zuwojia.model.District;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class DistrictPickerActivity extends AppCompatActivity {
    /**
     * Starting district and town indices. rightSelected is set back to 0 once setupRightWheel has
     * used a non-zero value.
     */
    public int leftSelected;
    public int rightSelected;

    private ActivityDistrictPickerBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Inflated without a parent, then set as content with explicit match-parent params.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_district_picker, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setContentView(binding.getRoot(), lp);

        // On first launch the caller's extras are expected to carry the handler, so the district
        // list comes from whoever started the picker.
        dataHandler = DataHandler.create(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        binding.setDataHandler(dataHandler);

        // On first launch the indices come from the intent. After recreation the restored
        // leftIndex and rightIndex are kept.
        leftSelected = savedInstanceState == null ? getIntent().getIntExtra("SAVED_LEFT_SELECTED", 0) : dataHandler.leftIndex;
        rightSelected = savedInstanceState == null ? getIntent().getIntExtra("SAVED_RIGHT_SELECTED", 0) : dataHandler.rightIndex;
        // Writes the chosen indices back so the handler saved or returned later matches the
        // wheels.
        dataHandler.leftIndex = leftSelected;
        dataHandler.rightIndex = rightSelected;

        // The left wheel is added first and the right wheel second. getWheelAt(wheelPosition + 1)
        // relies on this order to find the town wheel.
        setupLeftWheel(dataHandler.data, 0);
        if (dataHandler.data.size() > 0 && dataHandler.data != null) {
            // The town wheel is filled from the district at leftSelected, so leftSelected has to
            // be a valid index into data.
            setupRightWheel(dataHandler.data.get(leftSelected).districtTowns, 0);
        }

        fadeInWheels();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            // Hands outState to the handler's save. onCreate reads the handler back from this
            // bundle through DataHandler.create.
            dataHandler.save(outState);
        }
    }

    private void fadeInWheels() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        // Fades the wheels in from fully transparent to opaque over 1250 ms, played once.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1250);
        animation.setRepeatCount(0);
        binding.contentLayout.startAnimation(animation);
    }

    /**
     * The caller gets the whole handler in the result extras, written by save, including
     * selectDistrict, selectTownDistrict and both indices.
     */
    public void finishMe(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        dataHandler.save(bundle);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_close_top);
    }

    /**
     * Cancels with no result data and hides the content before the closing animation.
     */
    public void dismissMe(View view) {
        setResult(Activity.RESULT_CANCELED);
        binding.contentLayout.setVisibility(View.GONE);
        finish();
        overridePendingTransition(0, R.anim.anim_close_top);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the district wheel and marks the district at leftSelected as selectDistrict while
     * collecting labels. If leftSelected is outside the list, selectDistrict keeps its previous
     * value. wheelPosition is this wheel's index in wheelContainer and is used to find the town
     * wheel beside it.
     */
    private void setupLeftWheel(ArrayList<District> dataSource, final int wheelPosition) {
        View parentView = getLayoutInflater().inflate(R.layout.view_wheel, binding.wheelContainer, false);
        final WheelVerticalView wheel = (WheelVerticalView) parentView.findViewById(R.id.vWhell);
        binding.wheelContainer.addView(wheel);

        int len = dataSource.size();
        String[] items = new String[len];
        for (int i = 0; i < len; i++) {
            District item = dataSource.get(i);
            if (i == leftSelected) {
                dataHandler.selectDistrict.set(item);
            }
            items[i] = item.labelName();
        }

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this, items);
        adapter.setTextTypeface(Typeface.DEFAULT);
        adapter.setTextSize(25);

        wheel.setViewAdapter(adapter);
        // Starts the wheel on leftSelected without firing a change that would reset the town
        // wheel.
        wheel.setCurrentItem(leftSelected); // scroll to specify item
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());

        // selecting a district refills the town wheel next to it
        OnWheelChangedListener scrolledListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                // Ignores positions past the end of data.
                if (newValue < dataHandler.data.size()) {
                    WheelVerticalView nextWv = getWheelAt(wheelPosition + 1);
                    District item = dataHandler.data.get(newValue);
                    // The town selection is reset to the first town of the new district.
                    dataHandler.leftIndex = newValue;
                    dataHandler.rightIndex = 0;
                    // A district with no towns gets a blank District, so selectTownDistrict still
                    // holds an object.
                    dataHandler.selectTownDistrict.set(item.districtTowns.size() > 0 ? item.districtTowns.get(0) : new District());

                    dataHandler.selectDistrict.set(item);

                    int townCount = item.districtTowns.size();
                    String[] townItems = new String[townCount];
                    for (int i = 0; i < townCount; i++) {
                        townItems[i] = item.districtTowns.get(i).labelName();
                    }
                    ArrayWheelAdapter<String> _adapter = new ArrayWheelAdapter<>(DistrictPickerActivity.this, townItems);
                    _adapter.setTextTypeface(Typeface.DEFAULT);
                    _adapter.setTextSize(25);
                    if (_adapter != null) {
                        nextWv.setViewAdapter(_adapter);
                    }
                    // The town wheel is re-laid out and moved back to its first row, matching
                    // rightIndex = 0 set above.
                    nextWv.invalidateItemsLayout(true);
                    nextWv.setCurrentItem(0, true);
                    setupRightListener(nextWv);
                }
            }
        };
        wheel.addChangingListener(scrolledListener);
    }

    /**
     * Builds the town wheel and marks the town at rightSelected as selectTownDistrict. If
     * rightSelected is outside the list, selectTownDistrict keeps its previous value.
     */
    private void setupRightWheel(ArrayList<District> dataSource, int wheelPosition) {
        View parentView = getLayoutInflater().inflate(R.layout.view_wheel, binding.wheelContainer, false);
        WheelVerticalView wheel = (WheelVerticalView) parentView.findViewById(R.id.vWhell);
        binding.wheelContainer.addView(wheel);

        int length = dataSource.size();

        String[] _items = new String[length];
        for (int i = 0; i < length; i++) {
            District item = dataSource.get(i);
            if (i == rightSelected) {
                dataHandler.selectTownDistrict.set(item);
            }
            _items[i] = item.labelName();
        }

        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this, _items);
        adapter.setTextTypeface(Typeface.DEFAULT);
        adapter.setTextSize(25);

        wheel.setViewAdapter(adapter);
        // A non-zero rightSelected is used once and then cleared. For example, 2 places the wheel
        // on the third town and sets the field to 0.
        if (rightSelected > 0) {
            wheel.setCurrentItem(rightSelected);
            rightSelected = 0;
        } else {
            wheel.setCurrentItem(0);
        }

        setupRightListener(wheel);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Maps the town wheel's new position to the currently selected district's towns, so that index
     * must be valid in that list. Nothing changes when selectDistrict holds null.
     */
    private void setupRightListener(WheelVerticalView wheel) {
        OnWheelChangedListener scrolledListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                District current = dataHandler.selectDistrict.get();
                if (current != null) {
                    dataHandler.selectTownDistrict.set(current.districtTowns.get(newValue));
                    dataHandler.rightIndex = newValue;
                }
            }
        };

        wheel.addChangingListener(scrolledListener);
    }

    /**
     * Returns null when position is not less than the number of wheels in wheelContainer.
     */
    private WheelVerticalView getWheelAt(int position) {
        WheelVerticalView v = null;
        if (position < binding.wheelContainer.getChildCount()) {
            v = (WheelVerticalView) binding.wheelContainer.getChildAt(position);
        }
        return v;
    }

    /**
     * The state shared between this picker and its caller, moved by Parceler. A new handler starts
     * with empty lists and observable fields that each hold a blank District, so binding and
     * parceling work before any data arrives.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public int leftIndex;
        public int rightIndex;
        public ArrayList<District> data = new ArrayList<>();
        public ObservableField<District> selectDistrict = new ObservableField<>(new District());
        public ObservableField<District> selectTownDistrict = new ObservableField<>(new District());
        public ArrayList<String> selectableHall = new ArrayList<>();

        /**
         * Returns the handler unwrapped from "SAVED_STATE_DATA_HANDLER" when the bundle has one.
         * Otherwise it returns a new handler, so the result is never null.
         */
        public static DataHandler create(Bundle bundle) {
            DataHandler handler = null;
            if (bundle != null) {
                Parcelable p = bundle.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(p);
            }
            if (handler == null) {
                handler = new DataHandler();
            }

            return handler;
        }
    }

}
