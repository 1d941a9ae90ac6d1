/*
 * Observable base of a screen's state. The binding watches uiConfig, whose UIConfig setters each
 * call notifyChange(), so a change redraws every binding on that config. save() hands the whole
 * object to Parcels.wrap, which wraps the runtime subclass.
 */
package com.calnenix.android.zuwojia;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.os.Bundle;

import org.parceler.Parcel;
import org.parceler.Parcels;

import java.io.Serializable;

/**
 * State of a screen that the binding shows and that outlives a configuration change: each screen's
 * DataHandler extends it, and save() stores it in the saved state under the key its create() reads.
 */
public class BaseDataHandler extends BaseObservable {

    /**
     * Starts with a default UIConfig rather than null: no title, header title and left button
     * shown, the other parts hidden.
     */
    public ObservableField<UIConfig> uiConfig = new ObservableField<>(new UIConfig());

    public void save(Bundle outState) {
        outState.putParcelable("SAVED_STATE_DATA_HANDLER", Parcels.wrap(this));
    }

    /**
     * What the common header and the loading / no-data layers show.
     */
    public static class UIConfig extends BaseObservable implements Serializable {
        public String title;
        public boolean showTitle = true;
        public boolean showLeftButton1 = true;
        public boolean showRightButton1;
        public boolean showRightButton2;
        public boolean showRightButton3;
        public boolean showEditText;
        public boolean showLoading;
        public boolean showNoData;

        public void setTitle(String title) {
            this.title = title;
            // notifyChange() rather than a per-field notification, so every binding on this
            // UIConfig re-reads all of its fields after any setter.
            notifyChange();
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            notifyChange();
        }

        public void setShowLeftButton1(boolean showLeftButton1) {
            this.showLeftButton1 = showLeftButton1;
            notifyChange();
        }

        public void setShowRightButton1(boolean showRightButton1) {
            this.showRightButton1 = showRightButton1;
            notifyChange();
        }

        public void setShowRightButton2(boolean showRightButton2) {
            this.showRightButton2 = showRightButton2;
            notifyChange();
        }

        public void setShowRightButton3(boolean showRightButton3) {
            this.showRightButton3 = showRightButton3;
            notifyChange();
        }

        public void setShowEditText(boolean showEditText) {
            this.showEditText = showEditText;
            notifyChange();
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            notifyChange();
        }

        @Parcel
        public static class HeaderButton {
        }
    }
}
