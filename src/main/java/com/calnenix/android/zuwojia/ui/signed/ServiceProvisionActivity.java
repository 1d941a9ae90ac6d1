/*
 * Shows a terms page in a WebView, using the URL and title from the intent, and lets the user
 * agree through a dialog that returns RESULT_OK and finishes the activity. onCreateContent
 * inflates the layout and restores the data handler. onCreate then sets the title, hides the
 * confirm view when asked, and loads the page. A WebViewClient sets the handler's loading flag
 * when a page starts and clears it when the page finishes. It also returns true for link
 * navigation, so the client does not follow links clicked in the page.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ServiceProvisionBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

/**
 * 签约--服务条款Activity。
 */

public class ServiceProvisionActivity extends BaseBindingActivity {

    /**
     * 临时变量
     */
    private String protocolUrl;
    /**
     * A single client serves the page, so its loading callbacks always write to this activity's
     * dataHandler.
     */
    private final ProtocolWebViewClient webClient = new ProtocolWebViewClient();
    /**
     * Default for the IS_SHOW_BUTTON extra, so the confirm view stays visible when the extra is
     * missing.
     */
    private boolean showButton = false;

    private ProtocolDataHandler dataHandler;

    /**
     * 布局控件
     */
    private ServiceProvisionBinding mBinding;

    @Override
    protected void onCreateContent(ViewGroup contentView, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_service_provision, contentView, true);
        mBinding.setPresenter(new ServiceProvisionClickHandler(this));
        // getUiConfig() reads dataHandler, so onCreate can call getUiConfig() only once this assignment has run.
        mBinding.setViewModel(dataHandler = ProtocolDataHandler.restore(savedInstanceState));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before getUiConfig and mBinding are used below, because both are set up in
        // onCreateContent.
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle(getIntent().getStringExtra("TITLE_NAME"));

        // A true IS_SHOW_BUTTON hides the confirm view.
        if (getIntent().getBooleanExtra("IS_SHOW_BUTTON", showButton)) {
            mBinding.tvConfirm.setVisibility(View.GONE);
        }
        protocolUrl = getIntent().getStringExtra("PROTOCOL_URL");
        loadProvisionPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadProvisionPage() {
        // The client is attached before loadUrl so that the first page's start and finish
        // callbacks update the loading flag.
        mBinding.wvProvision.setWebViewClient(webClient);
        WebSettings webSettings = mBinding.wvProvision.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //透明
        mBinding.wvProvision.setBackgroundColor(0);
        Drawable background = mBinding.wvProvision.getBackground();
        if (background != null) background.setAlpha(0);
        mBinding.wvProvision.loadUrl(protocolUrl);
    }

    public class ServiceProvisionClickHandler extends ActivityHolder {
        public ServiceProvisionClickHandler(android.support.v7.app.AppCompatActivity activity) {
            super(activity);
        }

        public void onConfirmClick(View v) {
            showAgreeDialog();
        }
    }

    /**
     * 弹出同意服务条款对话框
     */
    private void showAgreeDialog() {
        View mView = View.inflate(this, R.layout.view_dialog_service_provision_agree, null);
        TextView tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) mView.findViewById(R.id.tvConfirm);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        // 对话框宽度为屏幕宽度的70%
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_corner10_white);
        // Seventy percent of the display width: a 1080 px screen gives 756.
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Touches outside the dialog do not close it, so only Cancel or Confirm can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //点击事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes.
                dialog.dismiss();
                // Confirming tells a caller that waits for a result (the lease screen) that the
                // terms are agreed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 拦截页面内的链接跳转，并在页面加载时更新加载状态。
     */
    private class ProtocolWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag bound to the view model.
            dataHandler.loading.set(false);
            super.onPageFinished(view, url);
        }

        /**
         * 在开始载入页面调用
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            dataHandler.loading.set(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only delegates to the default handling.
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not load the clicked URL, so the page stays on
            // the terms.
            return true;

        }
    }

    public static class ProtocolDataHandler extends BaseDataHandler {
        /**
         * Observable so that the layout bound to this handler updates as pages load.
         */
        public ObservableBoolean loading = new ObservableBoolean(false);

        public static ProtocolDataHandler restore(Bundle savedInstanceState) {
            ProtocolDataHandler handler = null;
            if (savedInstanceState != null) {
                handler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            // A missing bundle or missing entry gives a fresh handler with loading set to false.
            return handler == null ? new ProtocolDataHandler() : handler;
        }
    }
}
