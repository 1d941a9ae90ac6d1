/*
 * Shows the professional-landlord certification agreement in a WebView and lets the user submit a
 * certification request. onCreateContent binds the layout, restores or creates the DataHandler and
 * then calls loadCertificationLink. That method fetches the agreement link from the server and, on
 * success, passes it to setupWebView. PrivilegeWebViewClient sets dataHandler.isLoading around
 * each page load so the bound layout can reflect progress. onCertifyClick uses the user loaded in
 * loadCertificationLink to send the request and, on success, opens
 * CertificationLandlordAuditActivity and closes this screen.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.CertificationLandlordPrivilegeBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import java.util.Map;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 职业房东认证保障类界面
 */
public class CertificationLandlordPrivilegeActivity extends BaseBindingActivity {

    private DataHandler dataHandler;
    private CertifyClickHandler clickHandler;
    /**
     * Assigned in loadCertificationLink and read later by onCertifyClick for the token.
     */
    private UserEntity user;
    private final PrivilegeWebViewClient webViewClient = new PrivilegeWebViewClient();
    /**
     * Set only by a successful getProtocol response; setupWebView loads whatever value it holds.
     */
    private String certificationLink;
    private CertificationLandlordPrivilegeBinding binding;

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_certification_landlord_privilege, viewGroup, true);
        // Must run before setActivityTitle, because its getUiConfig call reads dataHandler.
        dataHandler = DataHandler.create(bundle);
        binding.setDataHandler(dataHandler);
        clickHandler = new CertifyClickHandler(this);
        binding.setClickHandler(clickHandler);
        setActivityTitle();
        loadCertificationLink();
    }

    private void loadCertificationLink() {
        user = UserDao.getInstance(this).getCurrentUser();

        ArrayMap<String, String> signParams = new ArrayMap<>();
        signParams.put("type", String.valueOf(3));
        // Seconds rather than milliseconds, e.g. 12,345,678 ms becomes 12,345. The same value goes
        // into both the request and its signature.
        long timestamp = System.currentTimeMillis() / 1000;

        // Requests protocol type 3, the same value signed under "type" above, so the argument and
        // the signed parameter must stay in step.
        ApiClient.getRestService().getProtocol(3, timestamp, SignUtil.sign(signParams, timestamp),
                new Callback<RequestResult<?>>() {
                    @Override
                    public void success(RequestResult<?> objectRequestResult, Response response) {
                        // The link is read only when handleResponse returns false; in every other
                        // case the response is left to that helper.
                        if (!ApiClient.handleResponse(CertificationLandlordPrivilegeActivity
                                .this, objectRequestResult)) {
                            // The data is turned into JSON and back into a Map so the "link" entry
                            // can be read without a typed model.
                            Map map = JsonUtil.fromJsonToMap(JsonUtil.toJson(objectRequestResult.data));
                            certificationLink = (String) map.get("link");
                            setupWebView();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ApiClient.showRetrofitError(CertificationLandlordPrivilegeActivity.this, error);
                    }
                });
    }

    /**
     * 载入合同
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The client is set before loading, so this load already updates isLoading and has its
        // link clicks intercepted.
        binding.webView.setWebViewClient(webViewClient);
        WebSettings webSettings = binding.webView.getSettings();

        //支持Javascript交互
        webSettings.setJavaScriptEnabled(true);
        //支持缩放控制
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        //设置透明背景
        binding.webView.setBackgroundColor(0);
        Drawable background = binding.webView.getBackground();
        if (null != background) {
            // The background drawable's alpha is cleared as well as the color, so a drawable
            // background also becomes transparent.
            background.setAlpha(0);
        }

        binding.webView.loadUrl(certificationLink);
    }

    private void setActivityTitle() {
        getUiConfig().setTitle("职业房东认证");
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // uiConfig belongs to BaseDataHandler and is written out with the handler, so a restored
        // screen keeps its title configuration.
        return dataHandler.uiConfig.get();
    }


    /**
     * 协议页面的WebView客户端,拦截跳转并更新加载状态
     */
    private class PrivilegeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true without loading anything keeps the WebView on the agreement page;
            // clicked links are dropped, not opened.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // isLoading is an ObservableBoolean, so setting it notifies the bound layout directly.
            dataHandler.isLoading.set(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dataHandler.isLoading.set(false);
            super.onPageFinished(view, url);
        }

    }

    /**
     * An inner class, so its callbacks can reach the activity's user field and finish the
     * activity.
     */
    public class CertifyClickHandler extends BaseClickHandler {

        public CertifyClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * 认证点击事件
         */
        public void onCertifyClick(View view) {
            //通知其他页面关闭
            Intent intent = new Intent();
            // Sent before the request, so receivers for this action get it even if certification
            // later fails.
            intent.setAction("FINISH_ACTIVITY_RECEIVER");
            LocalBroadcastManager.getInstance(CertificationLandlordPrivilegeActivity.this).sendBroadcast(intent);

            ArrayMap<String, String> signParams = new ArrayMap<>();
            // The signed parameter is the same token passed as the first request argument, so the
            // signature covers what is sent.
            signParams.put("token", user.token);
            long timestamp = System.currentTimeMillis() / 1000;

            ApiClient.getRestService().certificationLandlord(user.token, timestamp, SignUtil.sign(signParams, timestamp),
                    new Callback<RequestResult<?>>() {
                        @Override
                        public void success(RequestResult<?> objectRequestResult, Response response) {
                            if (!ApiClient.handleResponse(CertificationLandlordPrivilegeActivity
                                    .this, objectRequestResult)) {
                                // On success the user is told the request is under review, the
                                // audit screen opens, and this screen finishes so Back does not
                                // return to it.
                                ToastUtils2.showToast("正在审核,请耐心等待!");
                                CertificationLandlordPrivilegeActivity.this.startActivity(new Intent(CertificationLandlordPrivilegeActivity
                                        .this, CertificationLandlordAuditActivity.class));
                                CertificationLandlordPrivilegeActivity.this.finish();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ApiClient.showRetrofitError(CertificationLandlordPrivilegeActivity.this, error);
                        }
                    });
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * The wrapper class writes this field before uiConfig. A new field here needs matching
         * read and write steps there, or it will not survive a save and restore.
         */
        public ObservableBoolean isLoading = new ObservableBoolean(false); // 网页状态

        public static DataHandler create(Bundle bundle) {
            DataHandler dataHandler = null;
            if (bundle != null) {
                // Restores the handler saved under SAVED_STATE_DATA_HANDLER. A null bundle or a
                // null unwrap result gives a fresh handler with isLoading false.
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }
    }
}
