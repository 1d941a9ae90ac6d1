/*
 * Shows a wheel list in a dialog fragment and reports the picked row. newInstance stores the list
 * and the start index in the arguments and keeps the listener in a plain field. onCreateView
 * builds the wheel from the arguments each time the view is made.
 */
package com.calnenix.android.zuwojia.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.R;

import java.util.ArrayList;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * Bottom wheel that picks one entry of the "WHEEL_LIST_DATAS" list, starting at
 * "WHEEL_SELECT_INDEX"; the confirm button hands the index and text to the listener and closes.
 */
public class WheelDialog extends DialogFragment {

    public interface WheelSelectListener {
        void onWheelSelected(int which, String item);
    }

    private WheelSelectListener listener;

    public static WheelDialog newInstance(Bundle args, WheelSelectListener listener) {
        WheelDialog dialog = new WheelDialog();
        dialog.setArguments(args);
        // The listener is not part of the arguments; when the framework rebuilds the fragment only
        // the arguments return, so this stays null and confirm just closes.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wheel, container, false);
        // The list must be present in the arguments; a missing start index falls back to the first
        // row.
        final ArrayList<String> items = getArguments().getStringArrayList("WHEEL_LIST_DATAS");
        final WheelVerticalView wheel = (WheelVerticalView) view.findViewById(R.id.vWheelList);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), items.toArray(new String[items.size()])));
        wheel.setCurrentItem(getArguments().getInt("WHEEL_SELECT_INDEX", 0));
        view.findViewById(R.id.tvWheelConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before dismiss, while the wheel is still attached; the index maps straight
                // into items because the adapter was built from the same list.
                int which = wheel.getCurrentItem();
                dismiss();
                if (listener != null) {
                    listener.onWheelSelected(which, items.get(which));
                }
            }
        });
        return view;
    }
}
