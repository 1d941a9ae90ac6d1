/*
 * Collects an Alipay account number and hands it to the SMS verification screen. The account must
 * be at least 11 characters long. onCreateContent inflates the layout and binds a DataHandler for
 * title and loading state and an ActionHandler for clicks. It also watches the input so the next
 * button is enabled only while 11 or more characters are present. onClickNext checks the trimmed
 * text again and passes it as the EXTRA_ALIPAY_ACCOUNT_NUMBER extra to
 * AlipayVerifyAccountActivity. openAgreement opens the agreement page in WebViewActivity.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.ActivityAlipayAddBinding;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SimpleTextWatcher;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

/**
 * 添加支付宝页面
 */

public class AlipayAddActivity extends BaseBindingActivity  {

    private DataHandler dataHandler;
    private ActivityAlipayAddBinding binding;


    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        // attachToParent is true, so the inflated view is added to parent directly.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_alipay_add, parent, true);
        binding.setHandler(new ActionHandler(this));
        // dataHandler is first assigned here, so getUiConfig cannot work before onCreateContent
        // has run.
        binding.setData(dataHandler = DataHandler.fromBundle(savedInstanceState));


        binding.imgAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );  //加下划线

        binding.etAccountNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw characters, spaces included, so the button can be enabled by text
                // that onClickNext later rejects after trimming.
                if (s.length() >= 11) {
                    binding.btnNextStep.setEnabled(true);
                }else {
                    binding.btnNextStep.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUiConfig dereferences dataHandler, so this works only if onCreateContent has already
        // set it during super.onCreate.
        getUiConfig().setTitle("添加支付宝");
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }


    public static class DataHandler extends BaseDataHandler {


        /**
         * Restores the handler saved under SAVED_STATE_DATA_HANDLER when a bundle is given. A null
         * bundle or a missing entry gives a new instance instead.
         */
        public static DataHandler fromBundle(Bundle bundle) {
            DataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler != null ? dataHandler : new DataHandler();
        }
    }

    public class ActionHandler extends BaseClickHandler {

        public ActionHandler(BaseActivity activity) {
            super(activity);
        }

        /**
         *
         * 下一步按钮进入下一个界面
         * @param view
         */
        public void onClickNext(View view) {
            // Appending an empty string turns the Editable into a String. Trimming makes "
            // 13800000000 " count as 11 characters, and any trimmed length of 11 or more passes.
            String account = (binding.etAccountNumber.getText() + "").trim();
            if (account.length() < 11) {
                ToastUtils2.showToast("请输入长度为11的手机号码");
                return;
            }

            Intent intent = new Intent(AlipayAddActivity.this, AlipayVerifyAccountActivity.class);
            intent.putExtra("EXTRA_ALIPAY_ACCOUNT_NUMBER", account);
            startActivity(intent);
        }

        /**
         * 跳转协议页面
         * @param view
         */
        public void openAgreement(View view){
            Intent intent = new Intent(AlipayAddActivity.this, WebViewActivity.class);
            intent.putExtra("title", "支付宝协议");
            // The web view address is the agreement API path passed through ApiClient.resolveUrl.
            intent.putExtra("webViewUrl", ApiClient.resolveUrl("/UserApi/aliPayAgreement"));
            startActivity(intent);
        }


    }
}
