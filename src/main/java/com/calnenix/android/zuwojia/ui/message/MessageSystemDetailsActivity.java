/*
 * Shows one system message, fetched by id, as HTML in a WebView. initView, called from onCreate
 * after the title is set, reads the id from the intent, turns on JavaScript and zoom, installs a
 * client that resizes images after each page load, and starts the request. loadMessageDetail signs
 * the id and the current user's token with a seconds timestamp, and on success renders the
 * returned string in the WebView.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.MessageSystemDetailsBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 类 <b>MessageSystemDetailsActivity</b> 系统消息详情<br>
 */
public class MessageSystemDetailsActivity extends BaseBindingActivity {
    /**
     * Set from the MESSAGE_SYSTEM_ID extra in initView; stays null if the intent lacks it.
     */
    private String messageId;
    private MessageSystemDetailsBinding binding;
    private DataHandler dataHandler;

    private void fitImagesToWidth() {
        // Runs a script in the loaded page that sets every img to 100% width and automatic height,
        // so images scale to the WebView's width. It depends on JavaScript having been enabled in
        // initView.
        binding.wbvMessage.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.width = '100%';       img.style.height = 'auto';   }})()");
    }

    public void initView(Bundle savedInstanceState) {
        messageId = getIntent().getStringExtra("MESSAGE_SYSTEM_ID");
        WebSettings ws = binding.wbvMessage.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        // The client is installed before the request starts, so the page loaded on success already
        // gets its images fitted.
        binding.wbvMessage.setWebViewClient(new ImageFitWebViewClient());
        loadMessageDetail();
    }

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_message_system_details, viewGroup, true);
        dataHandler = DataHandler.create(savedInstanceState);

    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    /**
     * 请求消息详情
     */
    public void loadMessageDetail() {
        UserDao userDao = UserDao.getInstance(MessageSystemDetailsActivity.this);
        // 获取当前登陆用户
        UserEntity currentUser = userDao.getCurrentUser();
        // With no logged-in user the token is null, and it is still put into the signed params and
        // the request.
        String token = currentUser == null ? null : currentUser.token;

        ArrayMap<String, String> params = new ArrayMap<>();
        // Seconds since the epoch, e.g. 5,500 ms gives 5. The same value is passed to
        // SignUtil.sign and sent with the request.
        long now = System.currentTimeMillis() / 1000;

        params.put("id", messageId);
        params.put("token", token);

        ApiClient.getRestService().getArticleInfo(messageId, token, now, SignUtil.sign(params, now),
                new Callback<RequestResult<?>>() {
                    @Override
                    public void success(RequestResult<?> result, Response response) {
                        // A true result means ApiClient has already dealt with the response, so
                        // nothing is rendered.
                        if (ApiClient.handleResponse(MessageSystemDetailsActivity.this, result)) {
                            return;
                        }
                        // The payload is cast to a String and loaded as HTML; null or empty data
                        // leaves the WebView as it was.
                        String data = (String) result.data;
                        if (!TextUtils.isEmpty(data)) {
                            binding.wbvMessage
                                    .loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ApiClient.showRetrofitError(MessageSystemDetailsActivity.this, error);
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("消息详情");
        // 初始化界面
        initView(savedInstanceState);

    }

    private class ImageFitWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fitImagesToWidth();
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                handler = (DataHandler) Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return handler == null ? new DataHandler() : handler;
        }
    }
}
