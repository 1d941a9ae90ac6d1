package com.calnenix.android.zuwojia.ui.signed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.util.ActivityStack;

/**
 * Result of the e-sign page: WebViewActivity opens it with the contract under EXTRA_BEAN and
 * EXTRA_TYPE 1 when the backend accepted the signature. On success the signing screens close
 * when it is left; on failure only this screen closes, so the contract can be signed again.
 */
public class SignedResultActivity extends BaseBindingActivity {
    private BaseDataHandler dataHandler;
    private boolean success;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SignedResultActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        dataHandler = new BaseDataHandler();
        View view = getLayoutInflater().inflate(R.layout.activity_signed_result, parent, true);
        getUiConfig().setTitle("签约结果");

        ContractBean contract = (ContractBean) getIntent().getSerializableExtra("EXTRA_BEAN");
        success = getIntent().getIntExtra("EXTRA_TYPE", 0) == 1;

        ImageView resultImage = (ImageView) view.findViewById(R.id.ivResult);
        TextView resultText = (TextView) view.findViewById(R.id.tvResult);
        TextView houseText = (TextView) view.findViewById(R.id.tvHouse);
        TextView confirmText = (TextView) view.findViewById(R.id.tvConfirm);

        resultImage.setImageResource(success ? R.drawable.bill_succeed : R.drawable.bill_invalid);
        resultText.setText(success ? "签约成功" : "签约失败");
        if (contract != null && contract.house != null) {
            houseText.setText(contract.house.village);
        }
        confirmText.setText(success ? "完成" : "返回");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (success && contract != null) {
            onSigned(contract);
        }
    }

    /**
     * The same bookkeeping as a contract confirmed in SignedContractActivity: the user is
     * refreshed and marked as having a contract, and the house screens hear ACTION_SIGN_SUCCESS.
     */
    private void onSigned(ContractBean contract) {
        if (!MessagePusher.pushedContractIds.contains(contract.id)) {
            MessagePusher.pushedContractIds.add(contract.id);
        }
        UserDao dao = UserDao.getInstance(this);
        dao.refreshUserDefault();
        UserEntity user = dao.getCurrentUser();
        if (user != null) {
            user.contractStatus = 1;
        }
        Intent intent = new Intent("ACTION_SIGN_SUCCESS");
        intent.putExtra("EXTRA_HOUSE_ID", contract.house == null ? null : contract.house.id);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // On success the signing screens registered in ActivityStack close with this one.
        if (success) {
            ActivityStack.getInstance(this).closeAll();
        }
        super.finish();
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }
}
