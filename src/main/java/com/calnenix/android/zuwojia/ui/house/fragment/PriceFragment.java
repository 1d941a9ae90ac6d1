/*
 * Binds the deposit-month, phone and remark fields of the publishing form to the House and data
 * handler of the hosting ReleaseHouseActivity. Each watcher writes on every edit, so the publish
 * path reads the latest text, and the publish button hands control back to the activity.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.e.ReleaseStep;
import com.calnenix.android.zuwojia.ui.house.ReleaseHouseActivity;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;

/**
 * Last publishing step: deposit months, contact phone and a remark. Publish goes through the
 * activity's authorisation check.
 */
public class PriceFragment extends Fragment {

    public static PriceFragment newInstance(ReleaseHouseActivity.DataHandler dataHandler, ReleaseStep step) {
        // Only the step is kept in the arguments; the data handler comes from the activity when
        // the view is created.
        PriceFragment fragment = new PriceFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_STEP", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_price, container, false);
        final ReleaseHouseActivity activity = (ReleaseHouseActivity) getActivity();
        final ReleaseHouseActivity.DataHandler dataHandler = activity.getDataHandler();
        // house is captured once, so the watchers keep writing into this House object even if the
        // handler's field is later pointed at another.
        final House house = dataHandler.house.get();
        ((EditText) view.findViewById(R.id.etDepositMonth)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Whole numbers only: "2" gives 2, while "2.5" or empty text stores 0.
                    house.deposit_month = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    house.deposit_month = 0;
                }
            }
        });
        ((EditText) view.findViewById(R.id.etPhone)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are dropped from the phone; the remark below is kept exactly
                // as typed.
                dataHandler.phone.set(s.toString().trim());
            }
        });
        ((EditText) view.findViewById(R.id.etRemark)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                dataHandler.remark.set(s.toString());
            }
        });
        view.findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing is delegated to the activity through a ClickHandler made for this
                // tap.
                new ReleaseHouseActivity.ClickHandler(activity).onAuthClick(v);
            }
        });
        return view;
    }
}
