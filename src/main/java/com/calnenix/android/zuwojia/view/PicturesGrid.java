package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.PicturesGridBinding;

import org.parceler.Parcel;

/**
 * Up to eight picture cells in two rows. The cell after the last picture is the "add" cell; each
 * picture has a delete button. Clicks go to the PicturesGridCallback with the clicked view, and
 * indexOf tells which cell it was.
 */
public class PicturesGrid extends FrameLayout {

    public interface PicturesGridCallback {
        /** A delete button was clicked. */
        void onItemClick(View view);

        /** A picture, or the add cell, was clicked. */
        void onPreviewClick(View view);
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableArrayList<String> imagePaths = new ObservableArrayList<>();
    }

    private final PicturesGridBinding binding;
    private final DataHandler dataHandler = new DataHandler();

    public PicturesGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_pictures_grid, this, true);
        binding.setDataHandler(dataHandler);
    }

    public void setCallback(PicturesGridCallback callback) {
        binding.setCallback(callback);
    }

    /**
     * Shows this list; later changes to it redraw the grid.
     */
    public void setImages(ObservableArrayList<String> imagePaths) {
        dataHandler.imagePaths = imagePaths;
        binding.setDataHandler(dataHandler);
    }

    public ObservableArrayList<String> getImages() {
        return dataHandler.imagePaths;
    }

    /**
     * Cell index (0 to 7) of a picture or delete button of this grid, else -1.
     */
    public int indexOf(View view) {
        View[] photos = {binding.photo1, binding.photo2, binding.photo3, binding.photo4,
                binding.photo5, binding.photo6, binding.photo7, binding.photo8};
        View[] deletes = {binding.deleteButton1, binding.deleteButton2, binding.deleteButton3, binding.deleteButton4,
                binding.deleteButton5, binding.deleteButton6, binding.deleteButton7, binding.deleteButton8};
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] == view || deletes[i] == view) {
                return i;
            }
        }
        return -1;
    }
}
