/*
 * Shows a web page in a CustomWebView that is built in code and added to the layout. The title and
 * URL come from intent extras, with fixed fallbacks when they are missing. A chrome client
 * confirms script alerts silently, asks the user about geolocation and drives a progress bar. When
 * the web view reports a signature result URL, the activity sends a GET request to it. Unless
 * ApiClient handles the response, it opens SignedResultActivity with the contract and finishes.
 * Back presses step through web history first. The data handler is saved into the state bundle and
 * restored when the activity is recreated.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.WebViewActivityBinding;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedResultActivity;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.http.HttpCallback;
import com.calnenix.android.zuwojia.http.HttpHelper;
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

import org.parceler.Parcel;
import org.parceler.Parcels;

public class WebViewActivity extends BaseBindingActivity implements CustomWebView.SignatureResultListener {

    private final ContractWebViewClient webViewClient = new ContractWebViewClient();
    private CustomWebView webView;

    private DataHandler dataHandler;
    private String url;
    private ContractBean contract;
    private WebViewActivityBinding binding;


    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_webview, parent, true);
        // create returns the handler unwrapped from the saved bundle, or a new one, so the binding
        // never gets null.
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Dereferences dataHandler, so it must not run before onCreateContent has assigned it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onClickRightButton2() {
        // After the base handling, this right-side button opens the feedback screen.
        super.onClickRightButton2();
        Intent intent = new Intent();
        intent.setClass(WebViewActivity.this, FeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The contract is null when no "EXTRA_BEAN" extra is passed; no return URL is then set,
        // and a signature result carries a null contract.
        contract = (ContractBean) intent.getSerializableExtra("EXTRA_BEAN");
        url = intent.getStringExtra("webViewUrl");
        // A missing "webViewUrl" extra falls back to the "/UserApi/story" path resolved by
        // ApiClient, and a missing title falls back to a fixed title.
        if (url == null) {
            url = ApiClient.resolveUrl("/UserApi/story");
        }
        if (title == null) {
            title = "关于安居通";
        }
        getUiConfig().setTitle(title);


        createWebView();
    }

    // Creates the web view, attaches it to the layout and loads the url
    private void createWebView() {

        // The view is created in code and added to viewParent, filling it in both directions.
        webView = new CustomWebView(this, null);

        binding.viewParent.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        // The listener and return URL are set before loadUrl, so they are in place before the page
        // starts loading.
        webView.setSignatureResultListener(this);
        if (contract != null) {
            webView.setReturnURL(contract.return_url);
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed without showing anything, so the page's script continues
                // without a blocking dialog.
                result.confirm();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissionsCallback callback) {
                // The dialog shows the requesting origin and cannot be cancelled, so the callback
                // always gets an answer: OK grants and Cancel denies, and the false third argument
                // means the choice is not retained.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A progress of 100 hides the bar; any other value updates it and shows it, so 40
                // leaves the bar visible at 40.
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
        });
        //load the page we are wanting to view
        webView.loadUrl(url);
    }

    @Override
    public void onSignatureResult(String url) {
        // The loading indicator stays on during the request and is turned off in both the error
        // and success callbacks.
        getUiConfig().setShowLoading(true);
        HttpHelper.sendGetRequest(url, new HttpCallback() {
            @Override
            public void onError(int errorNo, String message) {
                getUiConfig().setShowLoading(false);
                ToastUtils2.showToast(message);
            }

            @Override
            public void onSuccess(String responseString) {
                getUiConfig().setShowLoading(false);
                RequestResult requestResult = JsonUtil.fromJson(responseString, RequestResult.class);
                // If handleResponse returns true, ApiClient has dealt with the result and this
                // screen stays open. Otherwise, code 0 adds "EXTRA_TYPE" 1, any other code starts
                // the result screen without that extra, and the activity finishes in both cases.
                if (!ApiClient.handleResponse(WebViewActivity.this, requestResult)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_BEAN", contract);
                    if (requestResult.code == 0) {
                        bundle.putInt("EXTRA_TYPE", 1);
                        SignedResultActivity.start(WebViewActivity.this, bundle);

                    } else {
                        SignedResultActivity.start(WebViewActivity.this, bundle);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history while there is any; after that, the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the handler in outState so that create can restore it on recreation.
        if (dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    private class ContractWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished page URL is logged under the "Retrofit" tag.
            LogUtil.logDebug("Retrofit", "url=" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            LogUtil.logDebug("Retrofit", "error webview");
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // SSL errors are cancelled, so a page with a certificate problem does not load.
            sslErrorHandler.cancel();
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Reads the handler from "SAVED_STATE_DATA_HANDLER" when a bundle exists; if the bundle is
         * null or nothing is unwrapped, a fresh handler is returned.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(parcelable);
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }

    }
}
