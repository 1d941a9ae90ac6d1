/*
 * Screen for the CA grant step with an agreement page shown in a web view. onCreate takes a title
 * and a step number from the Intent, sets the visible panel via setStep, wires the checkbox and
 * confirm button, and requests the protocol link; the web view is built only when that link
 * arrives. Confirming posts applyCA; on success it broadcasts EXTRA_ACTION_GRANT, refreshes the
 * user, and either returns RESULT_OK or switches to step 1, which fetches and shows the CA
 * details. getUiConfig reads dataHandler, which only onCreateContent assigns, so that must have
 * run inside super.onCreate before onCreate sets the title.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.GrantWebViewActivityBinding;
import com.calnenix.android.zuwojia.model.CABean;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.view.CustomWebView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GrantWebViewActivity extends BaseBindingActivity {
    /**
     * Holds the uiConfig observed by the layout binding; restored from the saved Bundle in
     * onCreateContent and written back in onSaveInstanceState.
     */
    private DataHandler dataHandler;
    private GrantWebViewActivityBinding binding;

    /**
     * Stays null until the protocol request succeeds, which is why onKeyDown and onDestroy check
     * it first.
     */
    private CustomWebView webView;
    private final  WebPageClient webPageClient = new WebPageClient();

    /**
     * Taken from the "link" entry of the protocol response; null if that key is absent.
     */
    private String protocolUrl;
    /**
     * Kept so the applyCA callback can tell from the launch action whether to finish or stay.
     */
    private Intent intent;

    /**
     * A null caInfo leaves the four text views as they were.
     */
    private void showCaInfo(CABean caInfo) {
        if (caInfo != null) {
            binding.tvTo.setText(caInfo.getCa_to());
            binding.tvFrom.setText(caInfo.getCa_from());
            binding.tvId.setText(caInfo.getCa_id_number());
            binding.tvSerialNo.setText(caInfo.getCa_serial_no());
        }
    }

    /**
     * Step 1 shows the granted panel and fetches CA details; any other value, including 0 when
     * EXTRA_BEAN is missing, shows the not-granted panel and the bottom bar.
     */
    private void setStep(int step) {
        // 1表示 CA
        updateStepView(step);
        if (step == 1) {
            loadCaInfo();
        }
    }

    private void updateStepView(int step) {
        // Everything is hidden first so a switch between steps never leaves both panels visible,
        // and the scroll view is reset to the top.
        hideAllViews();
        if (step == 1) {
            showPrimaryView();
        } else {
            showSecondaryViews();
        }
    }

    /**
     * The loading indicator is not turned on for this request; the returned data is shown only
     * when handleResponse reports the result as not handled.
     */
    private void loadCaInfo() {
        getUiConfig().setShowLoading(false);
        ArrayMap<String, String> params = new ArrayMap<>();
        long ts = System.currentTimeMillis();
        String token = UserDao.getInstance(this).getToken();
        params.put("token", token);
        // The signature covers a map holding only the token, with the same millisecond timestamp
        // that is sent alongside it.
        ApiClient.getRestService().getCAInfo(token, ts, SignUtil.sign(params, ts), new Callback<RequestResult<CABean>>() {
            @Override
            public void success(RequestResult<CABean> beanRequestResult, Response response) {
                getUiConfig().setShowLoading(false);
                if(!ApiClient.handleResponse(GrantWebViewActivity.this, beanRequestResult)) {
                    CABean caInfo = beanRequestResult.data;
                    showCaInfo(caInfo);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(GrantWebViewActivity.this, error);
            }
        });
    }

    private void bindListeners() {
        // Confirm is enabled exactly while the checkbox is checked, so applyForCa can only be
        // triggered after agreement.
        binding.cbView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.tvConfirm.setEnabled(true);
                } else {
                    binding.tvConfirm.setEnabled(false);
                }
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyForCa();
            }
        });
    }

    private void applyForCa() {
        // The loading indicator stays on until one of the two callbacks clears it.
        getUiConfig().setShowLoading(true);
        ArrayMap<String, String> params = new ArrayMap<>();
        long ts = System.currentTimeMillis();
        String token = UserDao.getInstance(this).getToken();
        params.put("token", token);
        ApiClient.getRestService().applyCA(token, ts, SignUtil.sign(params, ts), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> beanRequestResult, Response response) {
                getUiConfig().setShowLoading(false);
                if(!ApiClient.handleResponse(GrantWebViewActivity.this, beanRequestResult)) {
                    // The broadcast and user refresh happen before the branch, so listeners are
                    // told in both outcomes.
                    LocalBroadcastManager.getInstance(GrantWebViewActivity.this).sendBroadcast(new Intent("EXTRA_ACTION_GRANT"));
                    UserDao.getInstance(GrantWebViewActivity.this).refreshUserDefault();
                    // Launched with the EXTRA_ACTION_GRANT action, the screen hands RESULT_OK to
                    // its caller and closes; otherwise it stays and moves to step 1, which loads
                    // the new CA details.
                    if ("EXTRA_ACTION_GRANT".equals(intent.getAction())) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        setStep(1);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(GrantWebViewActivity.this, error);
            }
        });
    }

    private void hideAllViews() {
        binding.svLayout.smoothScrollTo(0, 0);
        binding.llNotGrant.setVisibility(View.GONE);
        binding.llGrant.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
    }

    private void showSecondaryViews() {
        binding.llNotGrant.setVisibility(View.VISIBLE);
        binding.llBottom.setVisibility(View.VISIBLE);
    }

    private void showPrimaryView() {
        binding.llGrant.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        // Built in code rather than in the layout and added to mViewParent at full width and
        // content height.
        webView = new CustomWebView(this, null);
        binding.mViewParent.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            //设置响应js 的Alert()函数
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once, and returning true stops the default dialog from
                // showing.
                result.confirm();
                return true;
            }

            //设置页面加载时的加载界面
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at 100; for example, 40 sets the bar to 40 and keeps it
                // visible.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setProgress(newProgress);
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Geolocation is refused, and the second false means the refusal is not remembered
                // for the origin.
                callback.invoke(origin, false, false);
            }
        });

        webView.loadUrl(protocolUrl);
    }

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the container supplied by the base class, and the handler is
        // either restored from savedInstanceState or freshly created before being bound.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_grant_webview, container, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Returns the UIConfig inside the handler's ObservableField; the title and loading flag
        // are set through it.
        return dataHandler.uiConfig.get();
    }

    /**
     * Asks for protocol type 6. The timestamp here is in seconds, unlike the milliseconds used by
     * the CA calls; for example, 12345678 ms becomes 12345.
     */
    public void loadProtocolLink() {
        getUiConfig().setShowLoading(false);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "6");
        long timestamp = System.currentTimeMillis() / 1000;

        ApiClient.getRestService().getProtocol(6, timestamp, SignUtil.sign(params, timestamp), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> beanRequestResult, Response response) {
                getUiConfig().setShowLoading(false);

                if(!ApiClient.handleResponse(GrantWebViewActivity.this, beanRequestResult)) {
                    // data has no fixed type, so it is turned into JSON and back into a string map
                    // in order to read its "link" entry.
                    Map<String, String> data = JsonUtil.fromJsonToMap(JsonUtil.toJson(beanRequestResult.data));
                    protocolUrl = data.get("link");
                    // The web view is created only after the URL is known, so loadUrl never runs
                    // before protocolUrl is set.
                    initWebView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(GrantWebViewActivity.this, error);
            }
        });
    }

    @Override
    protected void onClickRightButton2() {
        super.onClickRightButton2();
        // The right toolbar button opens FeedbackActivity after the base handling.
        Intent intent = new Intent();
        intent.setClass(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();

        String finalTitle = null;
        String title = intent.getStringExtra("title");
        int bean = intent.getIntExtra("EXTRA_BEAN", 0);

        if(title == null) {
            // A missing title extra falls back to this default text.
            finalTitle = "关于租我家";
        } else {
            finalTitle = title;
        }

        getUiConfig().setTitle(finalTitle);
        // The step comes from EXTRA_BEAN and defaults to 0, which selects the not-granted panel.
        setStep(bean);
        bindListeners();
        loadProtocolLink();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back first walks the web view's own history; only when there is none, or no web view
            // exists yet, does the activity handle it.
            if(webView != null && webView.canGoBack()){
                webView.goBack();//返回上个页面
                return true;
            }
            else{
                //退出网页
                return super.onKeyDown(keyCode, event);
            }
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when onCreateContent never assigned the handler.
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detached from its parent before being destroyed, then cleared so no later code
            // touches a destroyed view.
            binding.mViewParent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private class WebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.logDebug("Retrofit", "url=" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtil.logDebug("Retrofit", "error webview");
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    }

    @Parcel
    static public class DataHandler extends BaseDataHandler {

        /**
         * A null bundle, or a bundle with no handler under "SAVED_STATE_DATA_HANDLER", yields a
         * new handler, so callers always receive a non-null instance.
         */
        public static DataHandler create(Bundle bundle) {
            DataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }



}
