/*
 * Collects feedback text and posts it to the server. onCreateContent restores the DataHandler and
 * binds it with SubmitClickHandler. onCreate sets the title and attaches a watcher that mirrors
 * the input into dataHandler.feedbackContent and enables submit only while the text is non-empty.
 * Submitting trims the text, signs it with the user's token and a timestamp, and sends it; a
 * successful reply shows a thank-you toast and finishes. The handler is passed to dataHandler.save
 * in onSaveInstanceState so that create can restore it.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityFeedbackBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseBindingActivity {
    private ActivityFeedbackBinding binding;
    private DataHandler dataHandler;

    private void watchFeedbackInput() {
        binding.etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String content = s.toString();
                // A new field is stored only when the text differs from the one held; the null
                // check keeps equals from being called on null.
                if ((dataHandler.feedbackContent.get() == null) || (!dataHandler.feedbackContent.get().equals(content))) {
                    dataHandler.feedbackContent = new ObservableField<String>(content);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Uses the raw length, so whitespace-only text enables the button; submitFeedback
                // trims the text and rejects that case.
                if (s.length() > 0)
                    binding.tvSubmit.setEnabled(true);
                else
                    binding.tvSubmit.setEnabled(false);
            }
        });

    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_feedback, parent, true);

        // Restore Data Handler
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
        binding.setPresenter(new SubmitClickHandler());
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置标题
        getUiConfig().title = "意见反馈";

        watchFeedbackInput();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded because dataHandler is only set in onCreateContent.
        if (dataHandler != null)
            dataHandler.save(outState);
    }

    /**
     * 提交按钮点击事件
     */
    public class SubmitClickHandler {
        public void onSubmitClick(View view) {
            submitFeedback();
        }
    }

    /**
     * 提交反馈意见
     */
    private void submitFeedback() {
        // Trimmed so that input such as "   " becomes empty and is rejected with a toast before
        // any request is made.
        String content = dataHandler.feedbackContent.get().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast("请输入反馈内容");
            return;
        }

        ArrayMap<String, String> args = new ArrayMap<String, String>();
        args.put("content", content);

        UserEntity user = UserDao.getInstance(this).getCurrentUser();
        // With no logged-in user the token is null, and that null is both signed and sent.
        String token = user == null ? null : user.token;
        args.put("token", token);

        // Seconds since the epoch, passed to both sign and the request.
        long timestamp = System.currentTimeMillis() / 1000L;
        String sign = SignUtil.sign(args, timestamp);
        ApiClient.getRestService().feedback(content, sign, token, timestamp, new retrofit.Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> r, Response response) {
                handleResult(r, response);
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(FeedbackActivity.this, error);
            }

            public void handleResult(RequestResult<?> r, Response response) {
                getUiConfig().setShowLoading(false);
                // A true result ends the handler without the toast; false leads to the thank-you
                // toast and finish().
                if (ApiClient.handleResponse(FeedbackActivity.this, r)) {
                    return;
                }
                ToastUtils2.showToast("感谢你的支持！\n我们会尽快完善相关功能。");
                finish();
            }
        });
        // Loading is switched on after the call is issued; each callback path switches it off.
        getUiConfig().setShowLoading(true);
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Starts as an empty string, so submitFeedback can trim it even if nothing was typed.
         */
        public ObservableField<String> feedbackContent = new ObservableField<String>("");
        public String versionCode;

        public static DataHandler create(Bundle savedInstanceState) {
            FeedbackActivity.DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new FeedbackActivity.DataHandler();
            }
            return dataHandler;
        }
    }
}
