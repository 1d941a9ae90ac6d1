/*
 * Shows a feedback form and sends the typed text to the server. bindLayout inflates the layout and
 * gets a DataHandler, restored from the saved Bundle when possible, which holds the text, the app
 * version code and the UI config. A text watcher copies edits into the handler. Submitting rejects
 * empty text, calls the feedback service and toggles the loading indicator around the request.
 */
package com.calnenix.android.zuwojia.ui.login;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityFeedbackBinding;
import com.calnenix.android.zuwojia.listeners.SimpleTextWatcher;
import com.calnenix.android.zuwojia.ui.BaseActivity;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding binding;
    private DataHandler dataHandler;

    @Override
    protected void bindLayout(ViewGroup contentView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_feedback, contentView, true);
        dataHandler = DataHandler.create(savedInstanceState);
        // Set after create, so a restored handler's versionCode is always replaced with the
        // current one.
        dataHandler.versionCode = ApiClient.getVersionCode(this);
        binding.setDataHandler(dataHandler);
        binding.setSubmitHandler(new SubmitClickHandler());
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Dereferences dataHandler, so it throws if called before bindLayout assigns it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().title = "意见反馈";
        bindFeedbackInput();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips saving when bindLayout never ran and dataHandler is still null.
        if (null != dataHandler) {
            dataHandler.save(outState);
        }
    }

    private void bindFeedbackInput() {
        binding.feedbackInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String value = s.toString();
                String contentInModel = dataHandler.feedbackContent.get();
                // Example: typing "b" after "a" stores a new field holding "ab". A null model
                // value always counts as different.
                if (contentInModel == null || !contentInModel.equals(value)) {
                    dataHandler.feedbackContent = new ObservableField<>(value);
                }
            }
        });
    }

    private void submitFeedback() {
        String feedbackContent = dataHandler.feedbackContent.get();
        // isEmpty treats null and "" alike, but whitespace-only text still gets sent.
        if (TextUtils.isEmpty(feedbackContent)) {
            toaster.show("请输入反馈内容");
            return;
        }

        final FeedbackActivity activity = this;
        ApiClient.getService(this).feedback(feedbackContent, new Callback<RequestResult<Object>>() {
            @Override
            public void success(RequestResult<Object> objectRequestResult, Response response) {
                handleResult(objectRequestResult, response);
            }

            public void handleResult(RequestResult<?> requestResult, Response response) {
                getUiConfig().setShowLoading(false);
                // When checkResult returns false, the result message is shown and the screen
                // closes. Otherwise the screen stays open.
                if (!ApiClient.checkResult(activity, requestResult)) {
                    toaster.show(requestResult.message);
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.checkError(activity, error);
            }
        });
        // Turned on after the request is issued, and each callback turns it off again.
        getUiConfig().setShowLoading(true);
    }

    public class SubmitClickHandler {
        public void onSubmitClick(View value) {
            submitFeedback();
        }
    }


    @org.parceler.Parcel
    public static class DataHandler extends BaseDataHandler {
        public ObservableField<String> feedbackContent = new ObservableField<>("");
        public String versionCode;

        /**
         * Returns a fresh handler with empty content when there is no Bundle or nothing unwraps
         * under that key.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
