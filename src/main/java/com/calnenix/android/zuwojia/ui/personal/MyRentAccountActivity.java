/*
 * Shows and edits the user's rent account, either a UnionPay card or an Alipay account.
 * onCreateContent binds the layout and restores or creates the data handler. onCreate then sets
 * the title, registers with EventBusManager until onDestroy, and passes the launch intent to
 * handleIntent. handleIntent reads the intent's action and its EXTRA_BEAN Account to decide what
 * the account text shows, whether it is editable, and whether editView and boundView are visible.
 * OK results from UnionpayAddActivity pass through handleIntent again, and the confirm button
 * broadcasts the stored action locally before closing the screen.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.RentAccountBinding;
import com.calnenix.android.zuwojia.model.Account;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.FormatUtil;

import org.parceler.Parcels;

/**
 * 我的租金账户
 */
public class MyRentAccountActivity extends BaseBindingActivity {
    private RentAccountBinding binding;
    private RentAccountDataHandler dataHandler;
    /**
     * The action of the last intent handled. onConfirmClick broadcasts it, and onBindCardClick
     * passes it on to UnionpayAddActivity.
     */
    private String action;
    private Account account;

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_rent_account, viewGroup, true);
        binding.setClickHandler(new RentAccountClickHandler(this));
        dataHandler = RentAccountDataHandler.fromBundle(bundle);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected RentAccountDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so this activity stops being a subscriber once
        // it is destroyed.
        EventBusManager.getInstance(this).register(this);
        getUiConfig().setTitle("我的账户");

        // handleIntent uses binding and dataHandler, which onCreateContent assigns, so it has to
        // run after that setup.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance(this).unregister(this);
    }

    private void handleIntent(Intent intent) {
        action = intent.getAction();
        // A null or empty action leaves the layout as inflated and skips reading EXTRA_BEAN.
        if (!TextUtils.isEmpty(action)) {
            account = (Account) intent.getSerializableExtra("EXTRA_BEAN");
            //如果修改银行卡
            if (action.equals("ACTION_BANDING_UNION_CARD")) {
                // When editing a card, the text field stays enabled and editView is shown.
                bindUnionCard(account);
                binding.accountText.setEnabled(true);
                binding.editView.setVisibility(View.VISIBLE);

            } //如果修改支付宝
            else if (action.equals("ACTION_BANDING_ALIPAY_NUMBER")) {
                // When editing Alipay, the account is shown, the text field is disabled, and
                // editView is shown.
                bindAlipayAccount(account);
                binding.accountText.setEnabled(false);
                binding.editView.setVisibility(View.VISIBLE);

            } //如果点击去绑定按钮
            else if (action.equals("ACTION_BINDING_RENT_ACCOUNT")) {

                //如果还没有绑定过我的账户
                if (account == null || FormatUtil.isEmpty(account.account)) {
                    // With no account, or an empty account number, the field is editable and
                    // editView is hidden.
                    binding.accountText.setEnabled(true);
                    binding.editView.setVisibility(View.INVISIBLE);
                } //如果绑定了我的账户
                else {
                    binding.accountText.setEnabled(false);
                    bindAccount(account);
                    binding.boundView.setVisibility(View.VISIBLE);
                }

            } else if (action.equals("ACTION_FROM_PUBLISH")) {
                // Coming from publishing, only the card display is updated. bindUnionCard itself
                // enables the field and hides editView when there is no account number.
                bindUnionCard(account);
            } else {
                // Any other non-empty action treats the screen as unbound.
                binding.accountText.setEnabled(true);
                binding.editView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定我的账号
     */
    private void bindAccount(Account account) {
        // Type 0 is shown as a UnionPay card and type 1 as Alipay. Any other type changes nothing
        // here, so only the boundView set by the caller becomes visible.
        if (account.type == 0) {
            bindUnionCard(account);
            binding.editView.setVisibility(View.VISIBLE);
        } else if (account.type == 1) {
            bindAlipayAccount(account);
            binding.editView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定银联信息
     */
    private void bindUnionCard(Account account) {
        if (account != null && !FormatUtil.isEmpty(account.account)) {
            getUiConfig().setTitle("我的账户");
            String cardNumber = account.account;
            // Keeps the last four characters, so the number must have at least four. For example,
            // "1234567812345678" is shown as "●●●● ●●●● ●●●● 5678".
            cardNumber = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            binding.accountText.setText("●●●● ●●●● ●●●● " + cardNumber);
            Drawable drawable;
            Resources res = getResources();
            drawable = res.getDrawable(R.drawable.ic_pay_unionpay);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.accountText.setCompoundDrawables(drawable, null, null, null);
        } else {
            binding.accountText.setEnabled(true);
            binding.editView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定支付宝账户
     */
    private void bindAlipayAccount(Account account) {
        // Only null is checked here, and the Alipay account is shown in full without masking.
        if (account != null) {
            getUiConfig().setTitle("我的账户");
            binding.accountText.setText(account.account);
            Drawable drawable;
            Resources res = getResources();
            drawable = res.getDrawable(R.drawable.ic_pay_alipay);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.accountText.setCompoundDrawables(drawable, null, null, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. The returned intent's action and EXTRA_BEAN go through the
        // same branching as the launch intent and replace action and account.
        if (Activity.RESULT_OK == resultCode) {
            handleIntent(data);
        }
    }

    public static class RentAccountDataHandler extends BaseDataHandler {
        public static RentAccountDataHandler fromBundle(Bundle bundle) {
            RentAccountDataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new RentAccountDataHandler() : dataHandler;
        }
    }

    public class RentAccountClickHandler extends BaseClickHandler {

        public RentAccountClickHandler(BaseActivity activity) {
            super(activity);
        }

        /**
         * 确认修改
         */
        public void onConfirmClick(View view) {
            // Broadcasts the action this screen was last given, so local receivers registered for
            // that action are notified before the screen closes.
            Intent intent = new Intent(action);
            LocalBroadcastManager.getInstance(MyRentAccountActivity.this).sendBroadcast(intent);
            MyRentAccountActivity.this.finish();
        }

        public void onBindCardClick(View view) {
            UserEntity user = UserDao.getInstance(MyRentAccountActivity.this).getCurrentUser();

            // Opens UnionpayAddActivity only when the current user's account id is null or empty;
            // otherwise the click does nothing. The current action is passed along, and request
            // code 1 brings the result back through onActivityResult.
            if (TextUtils.isEmpty(user.account.id) || "".equals(user.account.id)) {
                Intent intent = new Intent(MyRentAccountActivity.this, UnionpayAddActivity.class);
                intent.setAction(action);
                MyRentAccountActivity.this.startActivityForResult(intent, 1);
            }
        }
    }
}
