/*
 * Editor for a contract's additional clause with a 50-character counter. onCreateContent inflates
 * the layout, restores or creates the data handler and attaches the save click handler. onCreate
 * adds a text watcher that recomputes the counter and the save button state, then loads the
 * starting text from EXTRA_CONTENT. Saving broadcasts the trimmed text locally under the action
 * UPDATE_OTHER_TERMS, so it reaches receivers registered for that action instead of going back as
 * an activity result, and then closes the screen.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.OtherContionBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class OtherContionActivity extends BaseBindingActivity{

    private OtherContionBinding binding;
    private DataHandler dataHandler;
    /**
     * Trimmed current text; the watcher keeps it in step with contentEdit and updateSaveButton
     * reads it.
     */
    private String content="";

    @Override
    protected void onCreateContent(ViewGroup main, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_other_contion ,main, true);
        // The handler's uiConfig feeds getUiConfig; it comes from the saved bundle when one
        // exists.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setClickHandler(new SaveClickHandler(this));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the initial setText so that loading text from the intent also updates
        // the counter and the save button.
        binding.contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                content=editable.toString().trim();
                // Remaining count is 50 minus the trimmed length; 12 typed characters show 38.
                binding.countText.setText("限"+(50-content.length())+"/50字符");
                updateSaveButton();
            }
        });
        // Overwrites the field's initial value with whatever the caller passed.
        content=getIntent().getStringExtra("EXTRA_CONTENT");
        if (!FormatUtil.isEmpty(content)) {
            binding.contentEdit.setText(content);
        }
        getUiConfig().setTitle("附加条款");

        // Needed for the case where no text was set, since the watcher then never fires.
        updateSaveButton();
    }



    /**
     * Save is enabled only while the trimmed text is non-empty according to FormatUtil.isEmpty.
     */
    private void updateSaveButton() {
        if(!FormatUtil.isEmpty(content)){
            binding.saveButton.setEnabled(true);
        }else {
            binding.saveButton.setEnabled(false);
        }
    }

    public class SaveClickHandler extends BaseClickHandler {
        OtherContionActivity activity;
        public SaveClickHandler(OtherContionActivity appCompatActivity) {
            super(appCompatActivity);
            this.activity = appCompatActivity;
        }

        public void onSave(View view) {
            Intent mIntent = new Intent();
            // Reads the edit box directly and trims it the same way the watcher does.
            mIntent.putExtra("EXTRA_CONTENT", activity.binding.contentEdit.getText().toString().trim());
            // Receivers must register for this action with LocalBroadcastManager; it is not
            // delivered outside the app process.
            mIntent.setAction("UPDATE_OTHER_TERMS");
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
            mLocalBroadcastManager.sendBroadcast(mIntent);
            OtherContionActivity.this.finish();
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler{

        /**
         * Builds the handler from the bundle's SAVED_STATE_DATA_HANDLER entry if possible, and
         * falls back to a new instance so callers always get one.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                handler = Parcels.unwrap(parcelable);
            }
            if (handler == null) {
                handler = new DataHandler();
            }
            return handler;
        }
    }
}
