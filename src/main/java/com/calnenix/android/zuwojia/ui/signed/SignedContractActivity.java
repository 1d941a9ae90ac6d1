/*
 * Shows one rental contract, fetched by the id in the launching intent, and takes the tenant
 * through signing it or cancelling a pending signing. onCreate loads the contract once.
 * bindContract then fills the house, fee, device, party, rent and date views, chooses the bottom
 * button's mode from contract_state, and has updateContractProgress draw the term bar against the
 * server clock. In signing mode a tap runs the real-name check, then the CA-certificate check,
 * then signContract, which either confirms through the API or opens a signing web page. When the
 * CA grant page returns RESULT_OK, the contract is reloaded and signing resumes without rebinding
 * the views.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ViewBindingUtils;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.model.SignHouseInfo;
import com.calnenix.android.zuwojia.model.SignRenter;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.JsonUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignedContractActivity extends BaseBindingActivity {
    private ActivitySignedContractBinding binding;
    private Subscription subscription;
    private String contractId;
    /**
     * Holds the confirm request so that onDestroy can release it if the activity closes while the
     * request is still running.
     */
    private Subscription signSubscription;
    /**
     * Restored or created in onCreateContent. getUiConfig reads its uiConfig, so it must be
     * assigned before the first getUiConfig call.
     */
    private ContractDataHandler dataHandler;
    /**
     * Null until the first successful load. The click paths and onClickRightButton3 check it
     * before acting.
     */
    private ContractBean contract;
    /**
     * Seconds from the last contract response. updateContractProgress scales it to milliseconds as
     * "now", so the bar follows the server clock, not the device clock.
     */
    private long serverTime;
    /**
     * Sent as EXTRA_POSITION in the sign-success broadcast.
     */
    private int position;

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        // Inflates into the container the base class passes in and attaches it there. The button
        // handler and data handler are set on the binding so layout expressions can reach
        // onSignContractClick and the handler's state.
        binding = (ActivitySignedContractBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_signed_contract, container, true);
        binding.setSignedListener(new BottomButtonHandler(this));
        // Assigns dataHandler and binds it in one step. When a saved bundle is present, the
        // handler comes back from it.
        binding.setSignedItem(dataHandler = ContractDataHandler.restore(savedInstanceState));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Depends on dataHandler, so this call fails if it runs before onCreateContent has
        // assigned it.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, and the CA grant page is the only screen this class starts for
        // a result. A reload with refresh=true skips rebinding and goes straight to signContract
        // with the fresh contract data.
        if (resultCode == RESULT_OK) {
            // Skips the reload if the activity is already closing.
            if (!isFinishing()) {
                loadContract(true);
            }
        }
    }

    @Override
    protected void onClickRightButton3() {
        // Cancelling needs a loaded contract, for its room_id, and a contract id. Before the first
        // load finishes, a tap does nothing.
        if (contract != null && !TextUtils.isEmpty(contractId)) {
            DialogUtils.showCancelSigningDialog(this, new DialogUtils.DialogActionListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    cancelSigning();
                }

                @Override
                public int getMessageColor() {
                    return 0;
                }

                @Override
                public int getConfirmColor() {
                    return 0;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding and dataHandler must be set by the time super.onCreate returns, because every
        // line below uses them.
        super.onCreate(savedInstanceState);
        // Registers this screen so that closeAll after a successful signing closes it too.
        // onDestroy removes it again.
        ActivityStack.getInstance(this).addToStack(this);
        getUiConfig().setTitle("签约合同");

        setupProvisionText();
        setupAgreementCheck();

        // Read before loadContract, which sends it both as a request argument and as a signed
        // parameter.
        contractId = getIntent().getStringExtra("EXTRA_CONTRACT_ID");
        // refresh=false shows the full loading view and binds the result into the views.
        loadContract(false);
    }

    /**
     * 加载合同信息
     */
    private void loadContract(final boolean refresh) {
        // Disabled until a response is bound, so the bottom button cannot act on missing data.
        // bindContract enables it again.
        binding.tvSignedContract.setEnabled(false);
        // A refresh after the CA grant runs without the full loading view.
        getUiConfig().setShowLoading(!refresh);

        ArrayMap<String, String> params = new ArrayMap<>();
        // In seconds, not milliseconds. The same value goes into SignUtil.sign and is sent as the
        // request time argument, so the two must match.
        long time = System.currentTimeMillis() / 1000;
        String token = UserDao.getInstance(SignedContractActivity.this).getToken();

        // The signed map mirrors the id, the token, app type 3 and client type 3 passed as
        // arguments below. Changing one side without the other changes the signature.
        params.put("id", contractId);
        params.put("token", token);
        params.put("app_type", 3 + "");
        params.put("client_type", 3 + "");

        ApiClient.getRestService().getContactInfo(contractId, 3, 3, token, time, SignUtil.sign(params, time), new Callback<RequestResult<ContractBean>>() {
            @Override
            public void success(RequestResult<ContractBean> requestResult, Response response) {
                getUiConfig().setShowLoading(false);

                // When handleResponse returns true, processing of this response stops here.
                if (ApiClient.handleResponse(SignedContractActivity.this, requestResult)) {
                    return;
                }
                // Stored before the data check, so the progress bar uses the server clock from
                // this response.
                serverTime = requestResult.server_time;
                if (requestResult.data != null) {
                    contract = requestResult.data;
                    // The first load binds the views. A reload after the CA grant goes on to
                    // signing and leaves the views as they were.
                    if (!refresh) {
                        bindContract();
                    } else {
                        signContract();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);

                ApiClient.showRetrofitError(SignedContractActivity.this, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        removeSubscription(subscription);
        removeSubscription(signSubscription);
        ActivityStack.getInstance(this).removeFromStack(this);
        super.onDestroy();
    }

    /**
     * 设置可点击的服务条款文字
     */
    private void setupProvisionText() {
        // Offsets 3 to 11 span the eight characters 《租房服务条款》, brackets included. Any edit to this
        // text must move the offsets with it.
        SpannableString provision = new SpannableString("已同意《租房服务条款》并确认以上信息真实有效");
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Every tap fetches the protocol link afresh, with type 4, before opening the
                // viewer.
                getUiConfig().setShowLoading(true);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("type", "4");
                long time = System.currentTimeMillis() / 1000;
                ApiClient.getRestService().getProtocol(4, time, SignUtil.sign(params, time), new retrofit.Callback<RequestResult<?>>() {
                    @Override
                    public void success(RequestResult<?> requestResult, Response response) {
                        getUiConfig().setShowLoading(false);

                        if (ApiClient.handleResponse(SignedContractActivity.this, requestResult)) {
                            return;
                        }

                        // data has no fixed type, so it is round-tripped through JSON into a map
                        // to read its link field. If link is absent, the URL extra is null.
                        Map<?, ?> map = JsonUtil.fromJsonToMap(JsonUtil.toJson(requestResult.data));
                        String link = (String) map.get("link");
                        Intent intent = new Intent(SignedContractActivity.this, ServiceProvisionActivity.class);
                        intent.putExtra("TITLE_NAME", "租赁服务条款");
                        intent.putExtra("PROTOCOL_URL", link);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        getUiConfig().setShowLoading(false);

                        ApiClient.showRetrofitError(SignedContractActivity.this, error);
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the base span's drawing, then drops the underline and uses the app's red.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.red_main));
            }
        };

        provision.setSpan(protocolSpan, 3, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.tvAgreeProvision.setText(provision);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.tvAgreeProvision.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 显示合同信息
     */
    private void bindContract() {
        // Runs only after a successful load, but still guards against a null contract.
        if (contract != null) {
            SignHouseInfo houseInfo = contract.house;

            if (houseInfo != null) {
                binding.tvVillage.setText(houseInfo.village);
                // Builds the layout line as district, then rooms, halls and toilets (for example
                // 2室1厅1卫), then the area in square metres.
                binding.tvDistrict.setText(houseInfo.district + "  " + houseInfo.model_room_num + "室" + houseInfo.model_hall_num + "厅" + houseInfo.model_toilet_num + "卫  " + houseInfo.area + "㎡");
                binding.tvRent.setText("  ¥" + contract.rent + "/月");
                // Resolves the cover path through ApiClient and uses the default item drawable as
                // a placeholder.
                ViewBindingUtils.loadImage(binding.ivCoverImg, ApiClient.resolveUrl(houseInfo.cover_img), getResources().getDrawable(R.drawable.ic_item_default));
                binding.tvHouseDetailPlace.setText(contract.full_address);
            }
            // An empty fee list hides the grid and shows the no-fee placeholder instead.
            if (CommonUtils.isEmpty(contract.fees)) {
                binding.gvRentInclude.setVisibility(View.GONE);
                binding.llNoFee.setVisibility(View.VISIBLE);
            } else {
                binding.llNoFee.setVisibility(View.GONE);
                // The adapter reads the activity's contract field on every call, not a captured
                // list, so it always uses whichever contract object is current.
                binding.gvRentInclude.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return contract.fees == null ? 0 : contract.fees.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        // Nothing here needs the item object, because getView reads the list by
                        // position.
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        FeeViewHolder holder;

                        // Standard view recycling: a new row is inflated and its views are cached
                        // in the tag, while a recycled row reuses the cached holder.
                        if (convertView == null) {
                            convertView = View.inflate(SignedContractActivity.this, R.layout.view_item_rent_include, null);
                            holder = new FeeViewHolder();

                            holder.name = (TextView) convertView.findViewById(R.id.tvFee);
                            holder.icon = (ImageView) convertView.findViewById(R.id.ivFee);

                            convertView.setTag(holder);
                        } else {
                            holder = (FeeViewHolder) convertView.getTag();
                        }

                        FeeDeviceInfo info = contract.fees.get(position);

                        holder.name.setText(info.name);

                        String url = info.pic;
                        // 判断url是否需要拼接接口地址
                        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                            url = ApiClient.resolveUrl(url);
                        }
                        // Glide is tied to the activity, so image loads follow its lifecycle.
                        Glide.with(SignedContractActivity.this)
                                .load(url)
                                .into(holder.icon);
                        return convertView;
                    }
                });
            }

            // Devices follow the same pattern as fees, with their own layout and view ids but the
            // same holder class.
            if (CommonUtils.isEmpty(contract.devices)) {
                binding.gvEquipmentInclude.setVisibility(View.GONE);
                binding.llNoDevice.setVisibility(View.VISIBLE);
            } else {
                binding.llNoDevice.setVisibility(View.GONE);
                binding.gvEquipmentInclude.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return contract.devices == null ? 0 : contract.devices.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return null;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        FeeViewHolder holder;

                        if (convertView == null) {
                            convertView = View.inflate(SignedContractActivity.this, R.layout.view_item_equipment_include,
                                    null);
                            holder = new FeeViewHolder();

                            holder.name = (TextView) convertView.findViewById(R.id.tvDevice);
                            holder.icon = (ImageView) convertView.findViewById(R.id.ivDevice);

                            convertView.setTag(holder);
                        } else {
                            holder = (FeeViewHolder) convertView.getTag();
                        }

                        FeeDeviceInfo info = contract.devices.get(position);

                        holder.name.setText(info.name);

                        String url = info.pic;
                        // 判断url是否需要拼接接口地址
                        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                            url = ApiClient.resolveUrl(url);
                        }
                        Glide.with(SignedContractActivity.this)
                                .load(url)
                                .into(holder.icon);
                        return convertView;
                    }
                });
            }

            // renter fills the host block. Its id_number goes into the view named tvHostBankNO,
            // and its account goes under a bank-card label.
            SignRenter renter = contract.renter;

            if (renter != null) {
                binding.tvHostName.setText(renter.real_name);
                binding.tvHostPhone.setText(renter.phone);
                binding.tvHostBankNO.setText(renter.id_number);
                binding.tvAccountType.setText("银行卡号:");
                binding.tvAccountNO.setText(renter.account);
            }

            // tenant fills the tenant block the same way, but without an account row.
            UserEntity user = contract.tenant;
            if (user != null) {
                binding.tvTenantName.setText(user.real_name);
                binding.tvTenantPhone.setText(user.phone);
                binding.tvTenantBankNO.setText(user.id_number);
            }

            // 交租日期
            binding.tvRentDate.setText(MessagePusher.getRentPeriodName(contract.rent_pay_type) + contract.payday + "日");
            // The label and the rent date both use the period name for rent_pay_type, and payday
            // is shown after it as a day number.
            binding.tvRentDateLab.setText(MessagePusher.getRentPeriodName(contract.rent_pay_type) + "交租日期");
            // 押金
            binding.tvDepositMonth.setText("¥" + contract.deposit);
            // 付款方式
            binding.tvRentType.setText(MessagePusher.getPaymentTypeName(contract.rent_pay_type));
            // 合同生效日期
            String tempStartTime = contract.rent_start_date + "";
            long startTime = contract.rent_start_date;

            // Dates may arrive in seconds or in milliseconds. A value with fewer than 13 digits is
            // taken as seconds, so 1700000000 (10 digits) becomes 1700000000000.
            if (tempStartTime.length() < 13) {
                startTime *= 1000L;
            }

            String tempEndTime = contract.rent_end_date + "";
            long endTime = contract.rent_end_date;

            // Same seconds-or-milliseconds rule as the start date.
            if (tempEndTime.length() < 13) {
                endTime *= 1000L;
            }

            binding.tvEffectiveDate.setText(FormatUtil.formatIsoDate(startTime) + " 至 " + FormatUtil.formatIsoDate(endTime));
            // 其他租赁条款
            if (FormatUtil.isBlank(contract.rider)) {
                // A blank rider shows 无 instead of an empty field.
                binding.tvOtherTerms.setText("无");
            } else {
                binding.tvOtherTerms.setText(contract.rider);
            }
            // 签约日期
            long contractTime = contract.confirm_time;
            // With confirm_time 0, the device's current time is shown. It is already in
            // milliseconds, so it passes the 13-digit test unchanged.
            if (contractTime == 0) {
                contractTime = System.currentTimeMillis();
            }

            String contractDate = contractTime + "";
            if (contractDate.length() < 13) {
                contractTime *= 1000L;
            }
            // 合同签约时间
            String time = FormatUtil.formatIsoDate(contractTime);

            binding.tvContractDate.setText(time);
            binding.tvSignedContract.setEnabled(true);
            binding.llMessage.setVisibility(View.GONE);

            // State 0 makes the button the sign action (tag 0), enabled only while the agreement
            // box is ticked, and shows the header's cancel action. Any other state makes it the
            // view action (tag 1) and shows the signing date.
            if (contract.contract_state == 0) {
                binding.tvSignedContract.setText("确定签约");
                binding.tvSignedContract.setTag(0);
                binding.tvSignedContract.setEnabled(binding.cbAgreeProvision.isChecked());
                binding.cbAgreeProvision.setVisibility(View.VISIBLE);
                binding.rlContractDate.setVisibility(View.GONE);
                // The header's right button 3 cancels the pending signing (onClickRightButton3).
                setTitleWithIcon("取消签约", 0);
                // The header's third right button now triggers onClickRightButton3.
                getUiConfig().setShowRightButton3(true);
            } else {
                binding.tvSignedContract.setText("查看合同");
                binding.tvSignedContract.setTag(1);
                binding.cbAgreeProvision.setVisibility(View.GONE);
                binding.rlContractDate.setVisibility(View.VISIBLE);

                //判断电子合同链接
                if (FormatUtil.isBlank(contract.view_url)) {
                    // With no view URL there is nothing to open, so the button stays disabled and
                    // the message row is shown instead.
                    binding.tvSignedContract.setEnabled(false);
                    binding.llMessage.setVisibility(View.VISIBLE);
                }
            }

            // Receives the start and end values already scaled to milliseconds.
            updateContractProgress(startTime, endTime);
        }
    }

    /**
     * 更新合约时间条
     * start and end are the rent dates in milliseconds, as bindContract scaled them. The server
     * time is always seconds.
     */
    private void updateContractProgress(long start, long end) {
        // "now" comes from the server time of the last load, not from the device clock.
        long now = serverTime * 1000;

        // Whole days between start and end, plus one so that both end days count. Dates 29 days
        // apart give a total of 30. 86400000 is the number of milliseconds in a day.
        long total = TimeUtils.getTimeSpan(end, start, 86400000) + 1;
        // Days from the start to the server's "now", before any clamping below.
        long spent = TimeUtils.getTimeSpan(now, start, 86400000);
        long remain;

        // Resets the text colour and bar style on each call, before the state branches change
        // them.
        binding.tvDay.setTextColor(getResources().getColor(R.color.houst_list_title));
        binding.progress.setColorStyle(1, false);

        // State 0 draws an empty bar in style 2 with a not-in-effect label.
        if (contract.contract_state == 0) {
            spent = 0L;
            binding.tvDay.setText("合同未生效");
            binding.progress.setColorStyle(2, false);
        } else if (contract.contract_state == 1 || contract.contract_state == 2) {
            // current_contract 0 shows the whole term as remaining. For 1, spent is clamped to
            // total, so with a total of 30 and 35 days spent, spent becomes 30 and remain becomes
            // 0.
            if (contract.current_contract == 0) {
                spent = 0L;
                remain = total;
                binding.tvDay.setText("合同剩余 " + remain + " 天");
            } else if (contract.current_contract == 1) {
                if (spent > total) {
                    spent = total;
                }

                remain = total - spent;
                binding.tvDay.setText("合同剩余 " + remain + " 天");
            }

            // State 2 counts down like state 1, but in red text.
            if (contract.contract_state == 2) {
                binding.tvDay.setTextColor(getResources().getColor(R.color.red_main));
            }
        } else if (contract.contract_state == 3) {
            // State 3 shows a full bar and 0 days remaining.
            spent = total;
            binding.tvDay.setText("合同剩余 0 天");
        } else if (contract.contract_state == 4) {
            // When current_contract is not 2 and update_time (in seconds, scaled here) falls more
            // than total days after the start, the bar is shown full.
            if (contract.current_contract != 2
                    && TimeUtils.getTimeSpan(contract.update_time * 1000L, start, 86400000) > total) {
                spent = total;
            }

            // Keeps remain from going negative when the server day is past the end.
            if (spent > total) {
                spent = total;
            }

            remain = total - spent;

            binding.tvDay.setText("合同剩余 " + remain + " 天");
            binding.progress.setColorStyle(2, false);
        }

        // The bar's max and current values are set from the branch results.
        binding.progress.setMaxCount(total);
        binding.progress.setCurrentCount(spent);
        binding.tvStart.setText(FormatUtil.formatDate(start));
        binding.tvEnd.setText(FormatUtil.formatDate(end));
    }

    private void setupAgreementCheck() {
        // The box toggles the sign button directly. bindContract hides the box outside state 0.
        binding.cbAgreeProvision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.tvSignedContract.setEnabled(isChecked);
            }
        });
    }

    /**
     * 检查实名认证
     */
    private void checkRealNameThenSign() {
        if (contract != null) {
            String message = contract.tenant_is_real;

            // A non-blank tenant_is_real text is shown as a long toast and stops the flow. Only a
            // blank value moves on to the CA check.
            if (!StringUtils.isTrimEmpty(message)) {
                ToastUtils.showLong(message);
            } else {
                checkCaCertThenSign();
            }
        }
    }

    /**
     * 查看合同
     */
    private void openContractView() {
        // Opens view_url in the in-app web view. In this mode the button is enabled only when
        // view_url is not blank.
        Intent intent = new Intent(this, WebViewActivity.class);

        intent.putExtra("title", "租赁合同");
        intent.putExtra("webViewUrl", contract.view_url);

        startActivity(intent);
    }

    /**
     * 检查CA证书授权
     */
    private void checkCaCertThenSign() {
        UserDao dao = UserDao.getInstance(this);

        // A logged-out user gets no response to the tap.
        if (dao.isLoggedIn()) {
            // A non-empty customer_id on the current user counts as CA-authorised (1), and
            // anything else counts as 0. The same value is passed to the grant page as EXTRA_BEAN.
            final int caStatus = StringUtils.isEmpty(dao.getCurrentUser().customer_id) ? 0 : 1;

            switch (caStatus) {
                case 1:
                    signContract();
                    break;

                default:
                    DialogUtils.showTipsDialog(this, null, "您未授权申请CA数字证书，无法进行签约，点击“去授权”了解详情", "取消", "去授权", new DialogUtils.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(SignedContractActivity.this, GrantWebViewActivity.class);

                            intent.putExtra("title", "CA数字证书");
                            intent.putExtra("EXTRA_BEAN", caStatus);
                            intent.setAction("EXTRA_ACTION_GRANT");

                            // Started for a result, so a RESULT_OK return makes onActivityResult
                            // reload the contract and resume signing.
                            startActivityForResult(intent, 0);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public int getMessageColor() {
                            return getResources().getColor(R.color.houst_list_title);
                        }

                        @Override
                        public int getConfirmColor() {
                            return getResources().getColor(R.color.red_main);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 签约
     */
    private void signContract() {
        if (contract != null) {
            // input_type 1 always confirms through the API. Otherwise use_fadada 1 selects the web
            // signing page, and any other value also confirms through the API.
            if (contract.input_type == 1) {
                confirmSignature();
            } else if (contract.use_fadada == 1) {
                openSignWebView();
            } else {
                confirmSignature();
            }
        }
    }

    /**
     * 确认签约
     */
    private void confirmSignature() {
        getUiConfig().setShowLoading(true);
        // Disabled while the request is running to block repeat submits. Both Rx callbacks enable
        // it again.
        binding.tvSignedContract.setEnabled(false);
        //确定签约
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("contract_id", contractId);
        params.put("agree", "1");
        UserEntity user = UserDao.getInstance(SignedContractActivity.this).getCurrentUser();

        // Nothing is sent without a current user.
        if (user != null) {
            String token = user.token;
            params.put("token", token);
            // Seconds, shared by the signature and the request time argument.
            long requestTime = System.currentTimeMillis() / 1000;
            Subscriber<RequestResult<?>> subscriber = new Subscriber<RequestResult<?>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    binding.tvSignedContract.setEnabled(true);
                    getUiConfig().setShowLoading(false);

                    // Shows the throwable's own message as a toast.
                    ToastUtils2.showToast(e.getMessage());
                }

                @Override
                public void onNext(RequestResult<?> requestResult) {
                    binding.tvSignedContract.setEnabled(true);
                    getUiConfig().setShowLoading(false);

                    if (ApiClient.handleResponse(SignedContractActivity.this, requestResult)) {
                        return;
                    }

                    // Adds this contract id to the shared pushedContractIds list without creating
                    // duplicates.
                    if (!MessagePusher.pushedContractIds.contains(contractId)) {
                        MessagePusher.pushedContractIds.add(contractId);
                    }

                    // Refreshes the stored user, then marks the in-memory current user as having a
                    // signed contract (contractStatus 1).
                    UserDao.getInstance(SignedContractActivity.this).refreshUserDefault();
                    UserDao.getInstance(SignedContractActivity.this).getCurrentUser().contractStatus = 1;

                    // Listeners receive the house id (null when the contract has no house) and
                    // this screen's position.
                    Intent intent = new Intent("ACTION_SIGN_SUCCESS");

                    intent.putExtra("EXTRA_HOUSE_ID", contract.house == null ? null : contract.house.id);
                    intent.putExtra("EXTRA_POSITION", position);
                    LocalBroadcastManager.getInstance(SignedContractActivity.this).sendBroadcast(intent);
                    // Closes every activity registered in the stack, this one included.
                    ActivityStack.getInstance((Context) SignedContractActivity.this).closeAll();
                }
            };
            // The request runs on the io scheduler and delivers results on the main thread, where
            // the views are updated. The subscription is kept so onDestroy can release it.
            signSubscription = ApiClient.getRestService().confirmContract(SignUtil.sign(params, requestTime), token, requestTime, contractId, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            addSubscription(signSubscription);
        }
    }

    /**
     * 打开签约页面
     */
    private void openSignWebView() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "合同签章");
        intent.putExtra("webViewUrl", contract.sign_url);
        // Passes the contract object along with sign_url to the web view.
        intent.putExtra("EXTRA_BEAN", contract);
        startActivity(intent);
    }

    /**
     * 取消签约
     */
    private void cancelSigning() {
        // Reached only from the confirm dialog, which first checks that a contract is loaded.
        getUiConfig().setShowLoading(true);
        ArrayMap<String, String> params = new ArrayMap<>();
        long time = System.currentTimeMillis() / 1000;
        String token = UserDao.getInstance(this).getToken();

        // room_id and contractId are turned into strings for the signature map, while the same
        // values go to the call as arguments.
        params.put("room_id", contract.room_id + "");
        params.put("contract_id", contractId + "");
        params.put("token", token);
        ApiClient.getRestService().cancelSigningHouse(contract.room_id, contractId, token, time, SignUtil.sign(
                params, time), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                getUiConfig().setShowLoading(false);

                if (ApiClient.handleResponse(SignedContractActivity.this, requestResult)) {
                    return;
                }
                ToastUtils2.showToast(requestResult.message);
                // Broadcasts ACTION_UNSIGN_HOUSE_CONTRACT before this screen finishes.
                LocalBroadcastManager.getInstance(SignedContractActivity.this).sendBroadcast(new Intent("ACTION_UNSIGN_HOUSE_CONTRACT"));
                finish();

            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);

                ApiClient.showRetrofitError(SignedContractActivity.this, error);
            }
        });
    }

    /**
     * Click handler bound to the layout. As an inner class, it reads the activity's binding and
     * calls its private flow methods.
     */
    public class BottomButtonHandler extends ActivityHolder {
        public BottomButtonHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void onSignContractClick(View v) {
            // bindContract sets this tag to 0 for signing and 1 for viewing, and enables the
            // button only after setting it.
            switch ((Integer) binding.tvSignedContract.getTag()) {
                case 1:
                    openContractView();
                    break;

                default:
                    checkRealNameThenSign();
                    break;
            }
        }
    }

    /**
     * Caches a row's icon and name views. Fee rows and device rows both use it.
     */
    public static class FeeViewHolder {
        public ImageView icon;
        public TextView name;
    }

    public static class ContractDataHandler extends BaseDataHandler {
        public static ContractDataHandler restore(Bundle savedInstanceState) {
            ContractDataHandler dataHandler = null;

            if (savedInstanceState != null) {
                // Unwraps the handler saved under SAVED_STATE_DATA_HANDLER. When nothing is there,
                // a fresh handler is created below.
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new ContractDataHandler();
            }

            return dataHandler;
        }
    }
}
