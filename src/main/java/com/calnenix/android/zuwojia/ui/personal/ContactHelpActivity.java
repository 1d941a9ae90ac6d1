/*
 * Shows the contact-and-help screen and dials the phone number shown on it. onCreateContent
 * inflates the layout and binds a created or restored ContactHelpDataHandler as presenter, and
 * onCreate sets the title. The view calls clickContact to start the dial.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityContactHelpBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.DialogUtils;

import org.parceler.Parcels;

public class ContactHelpActivity extends BaseBindingActivity {

    private ContactHelpDataHandler dataHandler;

    private ActivityContactHelpBinding binding;


    @Override
    protected void onCreateContent(final ViewGroup viewGroup, final Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_contact_help, viewGroup, true);
        dataHandler = ContactHelpDataHandler.create(savedInstanceState);
        binding.setPresenter(dataHandler);

    }

    /**
     * Takes the number from the tvPhone text with surrounding whitespace trimmed. Any exception
     * from DialogUtils.dialPhone is printed and swallowed, so a failed dial leaves the screen
     * unchanged.
     */
    public void clickContact(View view) {
        try {
            DialogUtils.dialPhone(this, binding.tvPhone.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUiConfig dereferences dataHandler, so this relies on onCreateContent having created
        // it.
        getUiConfig().setTitle("联系与帮助");
    }

    public static class ContactHelpDataHandler extends BaseDataHandler {


        /**
         * Unwraps the "SAVED_STATE_DATA_HANDLER" entry when a saved bundle holds one; otherwise,
         * including on first launch, returns a new handler.
         */
        public static ContactHelpDataHandler create(final Bundle savedInstanceState) {

            ContactHelpDataHandler fetchedDataHandler = null;
            if (savedInstanceState != null) {
                fetchedDataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (fetchedDataHandler == null) {
                fetchedDataHandler = new ContactHelpDataHandler();
            }

            return fetchedDataHandler;
        }


    }



}
