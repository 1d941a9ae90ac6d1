/*
 * Binds the photo grid and the floor, total-floor and rent fields of the publishing form to the
 * House and image list held by the activity's data handler. Each text watcher writes straight into
 * the House on every edit, so the activity's checks read current values without a save step. Grid
 * callbacks delete a photo or open the picker, and refresh redraws the grid after the activity
 * adds photos. The host must be a ReleaseHouseActivity, since every path casts to it.
 */
package com.calnenix.android.zuwojia.ui.house.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.e.ReleaseStep;
import com.calnenix.android.zuwojia.ui.house.ReleaseHouseActivity;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.view.PicturesGrid;

/**
 * First publishing step: the house photos, its floors and the rent. The add cell opens the picker, a
 * delete button drops its photo, and next hands over to the activity's checks of all three.
 */
public class ImageStepFragment extends Fragment implements PicturesGrid.PicturesGridCallback {

    private PicturesGrid picturesGrid;

    public static ImageStepFragment newInstance(ReleaseHouseActivity.DataHandler dataHandler, ReleaseStep step) {
        // Only the step goes into the arguments; the data handler is read from the activity in
        // onCreateView.
        ImageStepFragment fragment = new ImageStepFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_STEP", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_image, container, false);
        final ReleaseHouseActivity activity = (ReleaseHouseActivity) getActivity();
        picturesGrid = (PicturesGrid) view.findViewById(R.id.picturesGrid);
        picturesGrid.setImages(activity.getDataHandler().imageFilePaths);
        picturesGrid.setCallback(this);
        final House house = activity.getDataHandler().house.get();
        // Empty or non-integer text stores 0; for example, "3" gives 3 and "3a" gives 0.
        RoomInfoFragment.watch(view, R.id.etFloor, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                house.floor = RoomInfoFragment.toInt(s);
            }
        });
        RoomInfoFragment.watch(view, R.id.etTotalFloor, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                house.totalFloor = RoomInfoFragment.toInt(s);
            }
        });
        RoomInfoFragment.watch(view, R.id.etRent, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A rent such as "2500.5" is stored as 2500.5; empty or unparsable text stores 0.
                try {
                    house.rent = Double.parseDouble(s.toString().trim());
                } catch (NumberFormatException e) {
                    house.rent = 0;
                }
            }
        });
        view.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ClickHandler wraps the activity on each tap.
                new ReleaseHouseActivity.ClickHandler(activity).onNextClick(v);
            }
        });
        return view;
    }

    /** Redraws the grid after photos were added to the list. */
    public void refresh() {
        // The grid is null until onCreateView has run, so an earlier call does nothing.
        if (picturesGrid != null) {
            picturesGrid.setImages(((ReleaseHouseActivity) getActivity()).getDataHandler().imageFilePaths);
        }
    }

    @Override
    public void onItemClick(View view) {
        int index = picturesGrid.indexOf(view);
        // The bounds check ignores views outside the photo range, such as the add cell at index
        // size.
        if (index >= 0 && index < picturesGrid.getImages().size()) {
            picturesGrid.getImages().remove(index);
        }
    }

    @Override
    public void onPreviewClick(View view) {
        // Only the add cell (the one after the last photo) does something.
        if (picturesGrid.indexOf(view) == picturesGrid.getImages().size()) {
            ((ReleaseHouseActivity) getActivity()).selectImages(picturesGrid);
        }
    }
}
