/*
 * Screen that shows an additional contract clause and lets the user move on to editing it.
 * onCreateContent inflates the layout and restores or creates the DataHandler, whose uiConfig
 * drives the title bar. onCreate fills the text field from the EXTRA_CONTENT extra and turns on
 * the third right button. Pressing that button opens OtherContionActivity with the same text and
 * closes this screen.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.EditOtherConditionBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class EditOtherConditionActivity extends BaseBindingActivity{
    EditOtherConditionBinding binding;
    /**
     * Text received in EXTRA_CONTENT; it is what gets forwarded to the editing screen, not the
     * current contents of contentEdit.
     */
    String content;
    DataHandler dataHandler;
    @Override
    protected void onCreateContent(ViewGroup main, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_edit_other_condition ,main, true);
        // A saved bundle brings back the previous handler; a fresh launch gets a new one.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Only valid once onCreateContent has assigned dataHandler.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // This uses binding, which is assigned only in onCreateContent, so it has to stay after
        // super.onCreate.
        content=intent.getStringExtra("EXTRA_CONTENT");
        binding.contentEdit.setText(content);
        getUiConfig().setTitle("编辑条款");
        getUiConfig().setShowRightButton3(true);
        setTitleWithIcon("编辑",0);
    }

    @Override
    protected void onClickRightButton3() {
        super.onClickRightButton3();
        // finish() after startActivity replaces this screen with the editor, so going back from
        // the editor skips this screen.
        Intent intent=new Intent(EditOtherConditionActivity.this,OtherContionActivity.class);
        intent.putExtra("EXTRA_CONTENT", content);
        startActivity(intent);
        finish();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler{

        /**
         * Looks up the wrapped handler under SAVED_STATE_DATA_HANDLER; if there is no bundle or
         * unwrapping yields null, a new handler is built so callers never get null.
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
