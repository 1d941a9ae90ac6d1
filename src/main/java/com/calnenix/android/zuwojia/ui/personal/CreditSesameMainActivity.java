/*
 * Fetches the current user's credit rating from the server and shows it as a label, a background
 * style and an image. onCreateContent inflates the layout, binds GuideClickHandler and the
 * restored DataHandler, hides the result container in initTitle and starts loadCreditRating. The
 * request callback stores the reply in creditRate and calls showCreditRating, while a zero rating
 * instead opens CreditSesameActivity and closes this screen. The loading indicator is turned on
 * when the request starts and off in both the success and failure paths.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityCreditSesameMainBinding;
import com.calnenix.android.zuwojia.model.CreditRateBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 芝麻信用主页面
 */
public class CreditSesameMainActivity extends BaseBindingActivity {

    private ActivityCreditSesameMainBinding binding;
    private DataHandler dataHandler;
    private UserEntity user;
    private CreditRateBean creditRate;//信用评级

    /**
     * Expects a logged-in user, as the token is read straight from the result of getCurrentUser;
     * only the token goes into the signed parameters.
     */
    private void loadCreditRating() {
        getUiConfig().setShowLoading(true);
        user = UserDao.getInstance(this).getCurrentUser();

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("token", user.token);
        // Whole seconds; for example, 5,999 ms counts as 5.
        long timestamp = System.currentTimeMillis() / 1000L;
        // The same timestamp is passed to sign and to the request, so both carry one value.
        String sign = SignUtil.sign(params, timestamp);

        ApiClient.getRestService().userCreditRate(user.token, timestamp, sign, new retrofit.Callback<RequestResult<CreditRateBean>>() {
            @Override
            public void success(RequestResult<CreditRateBean> creditRateRequestResult, Response response) {
                handleResult(creditRateRequestResult, response);
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(CreditSesameMainActivity.this, error);
            }

            // The indicator is cleared first; creditRate is set and shown only when
            // ApiClient.handleResponse returns false.
            public void handleResult(RequestResult<CreditRateBean> creditRateRequestResult, Response response) {
                getUiConfig().setShowLoading(false);
                if (!ApiClient.handleResponse(CreditSesameMainActivity.this, creditRateRequestResult)) {
                    creditRate = creditRateRequestResult.data;
                    showCreditRating();
                }
            }
        });

    }

    /**
     * 显示信用评级结果
     */
    private void showCreditRating() {
        // A zero in either field means no rating can be shown: after the toast the user is sent to
        // CreditSesameActivity and this screen finishes.
        if (creditRate.sesame_credit == 0 || creditRate.credit_rating == 0) {//应用在芝麻信用的授权被取消
            ToastUtils2.showToast("授权已被取消");
            startActivity(new Intent(this, CreditSesameActivity.class));
            finish();
        } else {
            // 1 and 2 select the first two styles; every other non-zero value falls to the last
            // branch, so 3, for example, shows the third label with general_img.
            if (creditRate.credit_rating == 1) {//信用优秀
                binding.tvRating.setText("信用优秀");
                binding.tvRating.setBackground(getResources().getDrawable(R.drawable.sl_btn_ellipse_red));
                binding.ivCreditImg.setImageDrawable(getResources().getDrawable(R.drawable.excellent_img));
            } else if (creditRate.credit_rating == 2) {//信用良好
                binding.tvRating.setText("信用良好");
                binding.tvRating.setBackground(getResources().getDrawable(R.drawable.sl_btn_ellipse_orange2));
                binding.ivCreditImg.setImageDrawable(getResources().getDrawable(R.drawable.well_ing));
            } else {//信用一般
                binding.tvRating.setText("信用一般");
                binding.tvRating.setBackground(getResources().getDrawable(R.drawable.sl_btn_ellipse_orange));
                binding.ivCreditImg.setImageDrawable(getResources().getDrawable(R.drawable.general_img));
            }
            // The container hidden by initTitle is revealed only after a rating has been drawn.
            binding.llContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        getUiConfig().setTitle("芝麻信用");
        binding.llContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_credit_sesame_main, parent, true);
        binding.setPresenter(new GuideClickHandler(this));

        // Restore Data Handler
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(dataHandler);

        // Both calls reach getUiConfig, which reads dataHandler, so they must follow its restore
        // above.
        initTitle();
        loadCreditRating();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }


    public class GuideClickHandler extends ActivityHolder {

        public GuideClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        /**
         * Opens the guide screen without finishing this one, so going back returns here.
         */
        public void onGuideClick(View view) {
            //芝麻信用指引页面
            CreditSesameMainActivity.this.startActivity(new Intent(CreditSesameMainActivity.this, CreditSesameGuideActivity.class));
        }
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Returns the handler unwrapped from SAVED_STATE_DATA_HANDLER when one was saved,
         * otherwise a new one; never null.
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
