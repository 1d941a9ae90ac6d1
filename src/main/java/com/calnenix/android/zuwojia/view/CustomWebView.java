package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebView of the e-sign pages: JavaScript on, links open in the view itself, and a navigation to
 * the return url (the signing is done) goes to the SignatureResultListener instead of loading.
 */
public class CustomWebView extends WebView {

    public interface SignatureResultListener {
        void onSignatureResult(String url);
    }

    private String returnURL;

    private SignatureResultListener signatureResultListener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (returnURL != null && returnURL.length() > 0 && url.startsWith(returnURL)
                        && signatureResultListener != null) {
                    signatureResultListener.onSignatureResult(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }

    public void setSignatureResultListener(SignatureResultListener listener) {
        signatureResultListener = listener;
    }
}
