/*
 * Full-screen picker that shows one vertical wheel for each DataItems in its DataHandler. The
 * handler comes from saved state, or on first launch from the intent extras, which
 * DataHandler.create reads under "SAVED_STATE_DATA_HANDLER". Turning a wheel stores the new
 * position in that DataItems' selectedIndex. finishMe returns the whole updated handler as result
 * extras with RESULT_OK; dismissMe returns RESULT_CANCELED with no data.
 */
package com.calnenix.android.zuwojia.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.calnenix.android.zuwojia.databinding.PickerBinding;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class PickerActivity extends AppCompatActivity {

    public static class DataItems implements Serializable {

        public ArrayList<Item> itemList = new ArrayList<>();

        public int selectedIndex;

        /**
         * Returns null when selectedIndex is outside itemList; for example, an empty list with
         * index 0 gives null.
         */
        public Item getSelected() {
            int count = itemList.size();
            if (selectedIndex >= 0 && selectedIndex < count) {
                return itemList.get(selectedIndex);
            }
            return null;
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * One entry per wheel, in wheel order; a wheel's position in this list is the index its
         * listener writes back to.
         */
        public ArrayList<DataItems> data = new ArrayList<>();

        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }

    public static class Item implements Serializable {
        public final long id;
        public final String labelName;

        public Item(long id, String labelName) {
            this.id = id;
            this.labelName = labelName;
        }
    }

    private PickerBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Inflated without a parent, then attached through setContentView with match-parent layout
        // parameters.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_picker, null, false);
        setContentView(binding.getRoot(), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
                ));

        // With no saved state, the caller's extras serve as the bundle. If there are no extras,
        // create returns an empty handler and no wheels are added.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        dataHandler = DataHandler.create(savedInstanceState);

        binding.setDataHandler(dataHandler);

        int wheelIndex = 0;
        // wheelIndex is each DataItems' position in data, which the wheel's change listener
        // captures.
        for (DataItems dataItems : dataHandler.data) {
            addWheelView(dataItems, wheelIndex++);
        }

        startFadeIn();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    public void finishMe(View view) {
        Intent returnData = new Intent();
        Bundle bundle = new Bundle();
        // Saves the handler with the current selectedIndex values, so the caller can rebuild it
        // with DataHandler.create on the returned extras.
        dataHandler.save(bundle);
        returnData.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnData);
        finish();
        // Called after finish so the closing animation replaces the default exit transition.
        overridePendingTransition(0, R.anim.anim_close_top);
    }

    public void dismissMe(View view) {
        setResult(Activity.RESULT_CANCELED);
        binding.backgroundView.setVisibility(View.GONE);
        finish();
        overridePendingTransition(0, R.anim.anim_close_top);
    }

    private void startFadeIn() {
        binding.backgroundView.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        // Fades the background from fully transparent to opaque over 1250 ms, once.
        alpha.setDuration(1250);
        alpha.setRepeatCount(0);
        binding.backgroundView.startAnimation(alpha);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.backgroundView.setVisibility(View.GONE);
    }

    private void addWheelView(final DataItems dataItems, final int index) {
        View view = getLayoutInflater().inflate(R.layout.view_wheel, binding.wheelLayout, false);
        WheelVerticalView wheelView = (WheelVerticalView) view.findViewById(R.id.vWhell);
        binding.wheelLayout.addView(wheelView);
        int itemCount = dataItems.itemList.size();
        String[] labelNameArray = new String[itemCount];
        for (int i = 0; i < itemCount; ++i) {
            labelNameArray[i] = dataItems.itemList.get(i).labelName;
        }
        // Labels follow itemList order, so wheel position i maps to itemList index i, which
        // getSelected relies on.
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(this, labelNameArray);
        adapter.setTextTypeface(Typeface.DEFAULT);
        adapter.setTextSize(25);
        wheelView.setViewAdapter(adapter);
        // The wheel starts at the stored selection, so a restored or preset selectedIndex is
        // shown.
        wheelView.setCurrentItem(dataItems.selectedIndex);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Writes into the same DataItems object the wheel was built from, so the selection
                // survives in saved state and in the result.
                dataHandler.data.get(index).selectedIndex = newValue;
            }
        });
        // With a non-cyclic wheel, newValue stays within 0 to itemCount - 1.
        wheelView.setCyclic(false);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
    }
}
