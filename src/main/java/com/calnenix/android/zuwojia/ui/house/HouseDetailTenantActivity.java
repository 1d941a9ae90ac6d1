/*
 * Shows a rental listing's detail screen and lets the viewer book a viewing, sign a contract, call
 * the renter or share the listing. onCreate reads the house id, room id and mode from the Intent,
 * then loadHouseDetail sends a signed request: the tenant endpoint when a user is logged in, the
 * visitor endpoint otherwise. The reply goes into houseDetail, and applyHouseDetail splits it into
 * houseInfo, fees, devices and details, which every bind method and the TenantClickHandler click
 * methods read afterwards. A local login broadcast reloads the data. Sharing fetches a link first
 * and then opens a popup. finish hands the house id and collection flag back to the caller.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseDataHandler.UIConfig;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.HouseDetailTenantActivityBinding;
import com.calnenix.android.zuwojia.model.HouseDetailBean;
import com.calnenix.android.zuwojia.model.HouseDetailShareBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.MeetState;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.PhotoViewActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.PermissionUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.view.RewardDialog;
import com.calnenix.android.zuwojia.view.SharePopupWindow;

import org.parceler.Parcel;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity built on BaseBindingActivity. Its own view tree is inflated in onCreateContent, and its
 * title and loading state go through the UIConfig that getUiConfig returns.
 */
public class HouseDetailTenantActivity extends BaseBindingActivity {

    /**
     * Created at most once per activity instance, so reloads after login do not pop the reward
     * dialog again.
     */
    private RewardDialog rewardDialog;
    private HouseDetailTenantActivityBinding binding;
    private HouseDetailDataHandler dataHandler;
    /**
     * Null until the first successful detail response. loadHouseDetail uses that null to force the
     * loading indicator on the first load.
     */
    private HouseDetailBean.DataBean houseDetail;
    private HouseDetailBean.DataBean.InfoBean houseInfo;
    /**
     * Starts from the Intent extra and is overwritten by applyHouseDetail with the server's value,
     * so later reloads use the loaded ids.
     */
    private String houseId;
    private String roomId;
    private List<HouseDetailBean.DataBean.DevicesBean> devices;
    private List<HouseDetailBean.DataBean.FeesBean> fees;
    private LoginSuccessReceiver loginReceiver;
    private List<HouseDetailBean.DataBean.DetailsBean> details;
    /**
     * Read from the EXTRA_BEAN int extra, with 0 as the default. updateActionButton,
     * onAppointmentClick, bindMeetInfo and showSharePopup branch on it.
     */
    private int meetMode;
    /**
     * Request code for the coarse location permission requested in requestLocationPermission.
     */
    private static int PERMISSION_REQUEST_CODE = 100;

    /**
     * Changes the alpha of the whole activity window. The share popup uses it to dim the screen
     * behind itself.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Reached only from requestShare, after the server returned a non-blank link. showRewardDialog
     * is passed straight through to SharePopupWindow.
     */
    private void showSharePopup(boolean showRewardDialog,HouseDetailShareBean shareBean) {

        // With meetMode 0 this sets meet_status to NORMAL on the shared houseInfo while the popup
        // is shown. The dismiss listener puts the previous value back.
        final HouseDetailBean.DataBean.InfoBean sharedInfo = houseInfo;
        final int previousMeetStatus = sharedInfo.getMeet_status();
        if (meetMode==0){
            houseInfo.setMeet_status(MeetState.NORMAL.getValue());
        }
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, houseInfo,shareBean.getLink(),showRewardDialog);
        // Anchored to the root layout at the bottom centre, so the popup slides up over the detail
        // screen whatever view was tapped.
        sharePopupWindow.showAtLocation(binding.rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dimmed to 0.6 while the popup is open. The dismiss listener below restores it to 1.0. A
        // popup closed any other way would leave the window dimmed.
        setWindowAlpha(0.6f);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (meetMode==0){
                    sharedInfo.setMeet_status(previousMeetStatus);
                }
            }
        });
    }

    /**
     * Started for result with request code 0. onActivityResult closes this screen on any
     * RESULT_OK, so a completed meeting request also ends the detail screen. An id of "0" is
     * passed when there is no existing meet.
     */
    private void openMeetMessage(String id) {
        Intent intent = new Intent(HouseDetailTenantActivity.this, MeetMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOUSE_ID", houseInfo.getHouse_id());
        bundle.putString("EXTRA_BEAN", id);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    private void loadHouseDetail(boolean showLoading) {
        UIConfig uiConfig = getUiConfig();
        if (houseDetail == null) uiConfig.setShowLoading(true);

        // Parameter set that SignUtil signs. The has_* entries mirror the flags sent in the
        // request itself, and token and room_id are added only for a logged-in user.
        ArrayMap<String,String> map2 = new ArrayMap<>();
        // Seconds since the epoch. The same value is sent as the timestamp argument and fed to
        // SignUtil.sign, so both must come from this one variable.
        long timestamp = System.currentTimeMillis() / 1000;
        map2.put("house_id",""+houseId);
        map2.put("has_info","1");
        map2.put("has_details","1");
        map2.put("has_pics","1");
        map2.put("has_fees","1");
        map2.put("has_devices","1");

        // Raw Retrofit callback. success casts the untyped body and forwards it to handleResult,
        // so the logged-in and visitor requests share one result path.
        Callback callback = new Callback() {
            public void handleResult(RequestResult<HouseDetailBean.DataBean> result, Response response) {
                HouseDetailTenantActivity.this.getUiConfig().setShowLoading(false);
                // When ApiClient.handleResponse returns true, the reply has been consumed there
                // and nothing on the screen is updated.
                if (ApiClient.handleResponse(HouseDetailTenantActivity.this, result)) return;
                if (result == null) return;
                // Replaces the previous detail completely. applyHouseDetail then re-derives every
                // cached field and re-binds each view from it.
                houseDetail = result.data;
                applyHouseDetail();
            }

            @Override
            public void failure(RetrofitError error) {
                HouseDetailTenantActivity.this.getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(HouseDetailTenantActivity.this, error);
            }

            @Override
            public void success(Object o, Response response) {
                //noinspection unchecked
                handleResult((RequestResult<HouseDetailBean.DataBean>) o, response);
            }
        };
        // userModel comes from the base activity. A null user selects the visitor endpoint, which
        // takes no token or room id.
        UserEntity user = userModel.getCurrentUser();
        if (user != null) {
            String atoken = user.token;
            map2.put("token",atoken);
            map2.put("room_id", roomId);
            getUiConfig().setShowLoading(showLoading);
            // The five literal 1 arguments are as many as the five has_* entries signed in map2.
            // Changing one side without the other would make the signature disagree with the
            // request.
            ApiClient.getRestService().houseDetailForTenant(houseId, roomId,atoken,1,1,1,1,1,timestamp, SignUtil.sign(map2,timestamp), callback);
        } else {
            // The visitor signature covers only house_id and the has_* flags, because token and
            // room_id are never put into map2 on this path.
            ApiClient.getRestService().houseDetailForVisitor(houseId, 1, 1, 1, 1, 1, timestamp, SignUtil.sign(map2,timestamp), callback);
        }
    }

    /**
     * showRewardDialog is true when called from the reward dialog's share button and false from
     * the toolbar button. It only affects how the popup is built. Nothing is sent when no detail
     * has been loaded.
     */
    private void requestShare(final boolean showRewardDialog) {
        if (houseInfo != null) {
            String houseId = houseInfo.getHouse_id();
            String renterName = houseInfo.getRenter_name();

            ArrayMap<String,String> map2 = new ArrayMap<>();
            long timestamp = System.currentTimeMillis();
            // Stays null when no user is logged in, and that null goes into map2 and into the
            // service call unchanged.
            String atoken = null;
            UserEntity user = UserDao.getInstance(this).getCurrentUser();
            if (user != null) {
                atoken = user.token;
            }

            map2.put("house_id", "" + houseId);
            map2.put("renter_name","" + renterName);
            map2.put("token",atoken);

            // The spinner is cleared in both handleResult and failure, so every finished request
            // hides it again.
            getUiConfig().setShowLoading(true);
            ApiClient.getRestService().houseDetailShare(houseId, renterName, atoken, timestamp, SignUtil.sign(map2, timestamp), new Callback() {
                public void handleResult(RequestResult<HouseDetailShareBean> result, Response response) {
                    getUiConfig().setShowLoading(false);
                    if (ApiClient.handleResponse(HouseDetailTenantActivity.this, result)) return;
                    // Checked again because the reply arrives later and a reload in the meantime
                    // may have set houseInfo to a null info block.
                    if (houseInfo == null) return;
                    if (result.data == null) return;
                    String link = result.data.getLink();
                    // A blank or missing link ends the flow quietly, with no popup and no message.
                    if (FormatUtil.isBlank(link)) {
                        return;
                    }
                    showSharePopup(showRewardDialog,result.data);
                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(HouseDetailTenantActivity.this, error);
                }

                @Override
                public void success(Object o, Response response) {
                    //noinspection unchecked
                    handleResult((RequestResult<HouseDetailShareBean>) o, response);
                }
            });
        }
    }

    /**
     * Only on API 23 and above, and only when coarse location is not yet granted. The second click
     * listener given to PermissionUtil finishes the activity, and the first does nothing.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (!PermissionUtil.hasCoarseLocationPermission(this)){
                PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE,
                        "请允许定位权限，因为高德地图需要使用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Registered with LocalBroadcastManager, so only in-app broadcasts arrive here. onDestroy
     * unregisters it.
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginSuccessReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, intentFilter);
    }

    private void bindListeners() {

        //屏蔽事件穿透
        binding.llRestDayPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Only onPageScrolled updates the indicator, as "position+1/total". For example, the first
        // of five photos shows "1/5". Until the first scroll, bindHouseInfo supplies the starting
        // text.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (houseDetail != null && houseDetail.getPics() != null) {
                    String indicator = (position + 1) + "/" + houseDetail.getPics().size();
                    binding.tvIndicator.setText(indicator);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restores the handler stored under SAVED_STATE_DATA_HANDLER. A missing bundle or an empty
     * entry falls back to a fresh handler, so the result is never null.
     */
    public static class HouseDetailDataHandler extends BaseDataHandler {
        public static HouseDetailDataHandler fromBundle(Bundle bundle) {
            HouseDetailDataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new HouseDetailDataHandler();
            }
            return dataHandler;
        }
    }

    /**
     * Saved-state holder that the Parceler registry names for this screen; it carries only the
     * common UI config.
     */
    @Parcel
    public static class ItemDataHandler extends BaseDataHandler {
    }

    /**
     * dataHandler must be set here before getUiConfig is first used, because getUiConfig
     * dereferences it. onCreate calls getUiConfig right after super.onCreate.
     */
    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_detail_tenant, parent, true);
        dataHandler = HouseDetailDataHandler.fromBundle(savedInstanceState);
        binding.setHandler(dataHandler);
        // The layout's click bindings call the public methods of TenantClickHandler through this
        // variable.
        binding.setHouse(new TenantClickHandler(this));
        requestLocationPermission();
    }

    /**
     * Does nothing when there is no detail. Otherwise it caches the sub-lists and then runs the
     * binders in order. bindRenterInfo must run before updateActionButton, because it hides
     * tvPhone and the button logic may show it again.
     */
    private void applyHouseDetail() {
        if (houseDetail == null) return;

        houseInfo = houseDetail.getInfo();
        fees = houseDetail.getFees();
        devices = houseDetail.getDevices();
        details = houseDetail.getDetails();

        if (houseInfo!=null){
            getUiConfig().setTitle(houseInfo.getVillage() + "");
            // Writing the server's ids back means a reload triggered by the login broadcast asks
            // for the room actually shown, not the one from the Intent.
            houseId = houseInfo.getHouse_id();
            roomId = houseInfo.getRoom_id() + "";
        }

        final UIConfig uiConfig = getUiConfig();
        if (houseInfo != null) uiConfig.setTitle(houseInfo.getVillage() + "");
        setupPhotoPager();
        bindHouseInfo();
        bindMeetInfo();
        fillHouseInfoGrid();
        setupFeeList();
        setupDeviceList();
        bindRenterInfo();
        updateActionButton();
        showRewardDialog();
    }

    /**
     * A reward_money that is null or not a number throws and is caught, so no dialog appears. For
     * example, "0" returns early and "12.5" shows the dialog with 12.5. A contract_status of 2
     * suppresses it, and it is shown at most once per activity.
     */
    private void showRewardDialog() {
        try {
            double aDouble = Double.parseDouble(houseDetail.getInfo().getReward_money());
            if (aDouble<=0) return;
            if (rewardDialog==null && houseInfo.getContract_status() != 2){
                rewardDialog = new RewardDialog(this,R.style.Dialog_Theme_Transparent);
                rewardDialog.setShareListener(new RewardDialog.ShareClickListener() {
                    @Override
                    public void onShare() {
                        requestShare(true);
                    }
                });
                // The dialog window is stretched to match the parent in both directions and cannot
                // be dismissed by touching outside it.
                Window dialogWindow = rewardDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                rewardDialog.setCanceledOnTouchOutside(false);
                rewardDialog.show();
                // The amount is set after show().
                rewardDialog.setMoney(houseDetail.getInfo().getReward_money()+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bottom button's label and enabled state. A pending contract on this same room wins
     * over any meeting state. With meetMode 0 the button always offers a viewing. With meetMode 1
     * the label follows meet_status, and other modes leave the text as it was. Zero or fewer
     * remaining days disables the button afterwards whatever the label.
     */
    private void updateActionButton() {
        binding.llBottom.setVisibility(View.VISIBLE);
        if (houseInfo!=null){
            if (houseInfo.getContract_status() == 1
                    && houseInfo.getContract_room_id().equals(houseInfo.getRoom_id())) {
                binding.tvAddress.setText("去签约");
                binding.tvAddress.setEnabled(true);
            } else {
                switch (meetMode) {
                    case 0:
                        binding.tvAddress.setText("约看房");
                        binding.tvAddress.setEnabled(true);
                        break;
                    case 1:
                        switch (houseInfo.getMeet_status()) {
                            case 0://未预约
                                binding.tvAddress.setText("约看房");
                                binding.tvAddress.setEnabled(true);
                                break;
                            case 1://接收预约
                                // Status 1 with allow_meet false shows a disabled label. With
                                // allow_meet true it offers another booking, which
                                // onAppointmentClick opens with the existing meet id.
                                if (!houseInfo.isAllow_meet()) {
                                    binding.tvAddress.setText("待同意");
                                    binding.tvAddress.setEnabled(false);
                                } else {
                                    binding.tvAddress.setText("再约一次");
                                    binding.tvAddress.setEnabled(true);
                                }
                                break;
                            case 2://接受邀请
                                binding.tvAddress.setText("联系房东");
                                binding.tvAddress.setEnabled(true);
                                // Status 2 is the only case that reveals the renter's phone.
                                // bindRenterInfo hid it just before.
                                binding.tvPhone.setVisibility(View.VISIBLE);
                                break;
                            case 3://拒绝邀请
                                binding.tvAddress.setText("拒绝看房");
                                binding.tvAddress.setEnabled(false);
                                break;
                            default:
                                binding.tvAddress.setText("约看房");
                                binding.tvAddress.setEnabled(true);
                                break;
                        }
                        break;
                }
            }
            if (houseInfo.getRemainder_days()<=0){
                binding.tvAddress.setEnabled(false);
            }
        }
    }

    /**
     * Fills the contact name and phone from the info block. The phone starts hidden and only
     * updateActionButton may reveal it.
     */
    private void bindRenterInfo() {
        HouseDetailBean.DataBean.InfoBean info = houseDetail.getInfo();
        if (info != null) {
            binding.tvContactName.setText(info.getRenter_name());
            binding.tvPhone.setText(info.getRenter_phone());
            binding.tvPhone.setVisibility(View.GONE);

            // A reward_money that does not parse leaves the reward text unset. The remark below
            // is still bound.
            try {
                double aDouble = Double.parseDouble(info.getReward_money());
                // Zero passes this check, so "0" is shown as ¥0, while showRewardDialog needs a
                // value above zero.
                if (aDouble >= 0) {
                    binding.tvReward.setText("¥" + info.getReward_money());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The remark row is only ever made visible here, never hidden again, so a later reload
            // with an empty remark keeps the old row showing.
            if (!TextUtils.isEmpty(info.getRemark())) {
                binding.rlRemark.setVisibility(View.VISIBLE);
                binding.tvRemark.setText(info.getRemark());
            }
        }
    }

    /**
     * limit_sex -1 hides the icon, 0 and 1 pick the female and male images, and any other value
     * leaves the image as it was.
     */
    private void bindHouseInfo() {

        if (houseInfo!=null){
            //男女性限制
            if (houseInfo.getLimit_sex()==-1){
                binding.ivSexLimit.setVisibility(View.INVISIBLE);
            }else if (houseInfo.getLimit_sex()==0){
                binding.ivSexLimit.setImageResource(R.drawable.ic_label_female);
            }else if (houseInfo.getLimit_sex()==1){
                binding.ivSexLimit.setImageResource(R.drawable.ic_label_man);
            }

            //图片
            if (houseDetail.getPics() == null || houseDetail.getPics().size() == 0) {
                // With no photos the indicator is hidden. Otherwise it starts at "1/N" until the
                // pager scrolls.
                binding.tvIndicator.setVisibility(View.GONE);
            } else {
                binding.tvIndicator.setVisibility(View.VISIBLE);
                String indicator = "1/" + houseDetail.getPics().size();
                binding.tvIndicator.setText(indicator);
            }

            //地址
            binding.tvHouseVillage.setText(houseInfo.getDistrict_name()+houseInfo.getStreet_name() + houseInfo.getAddress());
            //保留天数
            binding.tvRestDay.setText("" + houseInfo.getRemainder_days());
            binding.tvRent.setText("¥" + houseInfo.getRent() + "/月");
            //库存
            binding.tvStore.setText("库存" + houseInfo.getActive_rooms() + "套");
            // The stock text is only shown for more than one active room. For example, 3 shows it
            // and 1 hides it.
            binding.tvStore.setVisibility(houseInfo.getActive_rooms() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Copies the photo URLs into photoPaths for the full-screen viewer. The adapter itself reads
     * houseDetail.getPics() on each call. A reply without a pics list keeps the previous adapter.
     */
    private void setupPhotoPager() {
        if (houseDetail.getPics() == null) return;
        final ArrayList<String> photoPaths = new ArrayList<String>();
        for (int i = 0; i < houseDetail.getPics().size(); i++) {
            photoPaths.add(houseDetail.getPics().get(i));
        }

        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Both branches of the ternary yield size(), so the count is always the list size.
                return houseDetail.getPics().size()==0 ? 0 : houseDetail.getPics().size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the page root and destroyItem removes that same view,
                // which is why isViewFromObject can compare by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View root = LayoutInflater.from(HouseDetailTenantActivity.this).inflate(R.layout.view_viewpager_image, container, false);
                final ImageView imageView = (ImageView) root.findViewById(R.id.ivImage);
                Glide.with(HouseDetailTenantActivity.this).load(houseDetail.getPics().get(position)).into(imageView);
                container.addView(root);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HouseDetailTenantActivity.this, PhotoViewActivity.class);
                        intent.putExtra("EXTRA_PHOTO_PATHS", photoPaths);
                        // position is the page index, so the viewer opens on the tapped photo
                        // within the same ordered list.
                        intent.putExtra("EXTRA_POSITION", position);
                        startActivity(intent);
                    }
                });
                return root;
            }

        });
    }

    /**
     * Holds the click targets referenced by the layout. Each method takes the clicked View and
     * reads the activity's current detail fields.
     */
    public class TenantClickHandler extends ActivityHolder {
        public TenantClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void openMap(View view) {
            // A latitude or longitude of exactly 0 counts as having no location, and the map is
            // not opened. The whole detail object is passed as the HOUSE extra.
            if (houseDetail != null && houseInfo != null&& houseInfo.getLng()!=0 && houseInfo.getLat()!=0) {
                Intent intent = new Intent(view.getContext(), HouseMapInfoActivity.class);
                intent.putExtra("HOUSE", houseDetail);
                view.getContext().startActivity(intent);
            }
        }

        /**
         * The section counts as collapsed only when both the grid and the all-self row are GONE.
         * Expanding lets toggleFeeList choose which of them to show. The arrow turns from -180 to
         * 0 when opening and from 0 to -180 when closing, and setFillAfter keeps the final angle.
         */
        public void toggleFeeExpand(View view) {
            float fromDegress = 0;
            float toDegress = 0;
            if (houseDetail != null) {
                int visibility = binding.gvRentInclude.getVisibility();
                int llAllSelfs = binding.llAllSelf.getVisibility();
                if (visibility == View.GONE && llAllSelfs == View.GONE) {
                    fromDegress = -180;
                    toDegress = 0;
                    toggleFeeList();
                } else {
                    fromDegress = 0;
                    toDegress = -180;
                    binding.llAllSelf.setVisibility(View.GONE);
                    binding.gvRentInclude.setVisibility(View.GONE);
                }

                RotateAnimation rotateAnimation = new RotateAnimation(fromDegress, toDegress, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(200);
                binding.ivRentInclude.startAnimation(rotateAnimation);
            }
        }

        /**
         * Same expand and collapse rules as the fee section, with the device grid and the
         * no-device row. toggleDeviceList picks which one appears on expand.
         */
        public void toggleDeviceExpand(View view) {
            float fromDegress = 0;
            float toDegress = 0;
            if (houseDetail != null) {
                int visibility = binding.gvDeviceInclude.getVisibility();
                int llNoDevices = binding.llNoDevice.getVisibility();
                if (visibility == View.GONE && llNoDevices == View.GONE) {
                    fromDegress = -180;
                    toDegress = 0;
                    toggleDeviceList();
                } else {
                    fromDegress = 0;
                    toDegress = -180;
                    binding.llNoDevice.setVisibility(View.GONE);
                    binding.gvDeviceInclude.setVisibility(View.GONE);
                }
                RotateAnimation rotateAnimation = new RotateAnimation(fromDegress, toDegress, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(200);
                binding.ivDeviceInclude.startAnimation(rotateAnimation);
            }
        }

        /**
         * Unlike the other two toggles, this one does not need houseDetail and simply flips the
         * other-details block.
         */
        public void toggleDetailExpand(View view) {
            float fromDegress = 0;
            float toDegress = 0;
            int visibility = binding.llOtherMessage.getVisibility();
            if (visibility == View.GONE) {
                binding.llOtherMessage.setVisibility(View.VISIBLE);
                fromDegress = -180;
                toDegress = 0;
            } else {
                binding.llOtherMessage.setVisibility(View.GONE);
                fromDegress = 0;
                toDegress = -180;
            }
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegress, toDegress, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(200);
            binding.ivOtherMessage.startAnimation(rotateAnimation);
        }

        /**
         * Mirrors updateActionButton. A pending contract on this room opens signing and closes
         * this screen. A visitor is sent to login. With meetMode 0 only meet_status 0 can book,
         * and at most twice. Any non-zero mode follows meet_status: 0 books anew, 1 rebooks when
         * allowed, 2 calls the renter, and 3 does nothing.
         */
        public void onAppointmentClick(View view) {
            if (houseInfo != null) {
                UserEntity userEntity = UserDao.getInstance(HouseDetailTenantActivity.this).getCurrentUser();
                if (houseInfo.getContract_status() == 1
                        && houseInfo.getContract_room_id().equals(houseInfo.getRoom_id())) {
                    //去签约
                    Intent intent = new Intent(HouseDetailTenantActivity.this, SignedContractActivity.class);
                    intent.setAction("EXTRA_WAITINT_SIGNED");
                    intent.putExtra("EXTRA_CONTRACT_ID", houseInfo.getContract_id());
                    HouseDetailTenantActivity.this.startActivity(intent);
                    HouseDetailTenantActivity.this.finish();
                } else {
                    if (userEntity == null) {
                        //去登陆
                        HouseDetailTenantActivity.this.startActivity(new Intent(HouseDetailTenantActivity.this, LoginActivity.class));
                    } else {
                        if (meetMode == 0) {
                            switch (houseInfo.getMeet_status()) {
                                case 0://可约看
                                    if (houseInfo.getMeet_count() >= 2) {
                                        ToastUtils.showShort("已多次约看该房源，不可再重复约看");
                                    } else {
                                        // TextUtils.isEmpty already covers both null and "", so a
                                        // missing meet id books with "0" and an existing one
                                        // reopens that meet.
                                        boolean isEmpty = TextUtils.isEmpty(houseInfo.getMeet_id()) || "".equals(houseInfo.getMeet_id()) ? true : false;
                                        openMeetMessage(isEmpty ? "0" : houseInfo.getMeet_id());
                                    }
                                    break;
                                case 1://接收预约
                                case 2://接受邀请
                                case 3://拒绝邀请
                                default:
                                    ToastUtils.showShort("房间已约看，请在“我的约见”查看详情");
                                    break;
                            }
                        } else {
                            switch (houseInfo.getMeet_status()) {

                                case 0://去预约
                                    openMeetMessage("0");
                                    break;
                                case 1://再次预约 编辑留言信息
                                    if (houseInfo.isAllow_meet()) {
                                        openMeetMessage(houseInfo.isAllow_meet() ? houseInfo.getMeet_id() : "0");
                                    }
                                    break;
                                case 2://联系房东
                                    callRenter();
                                    break;
                                case 3://拒绝邀请
                                    break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Whenever detail was loaded, this sets RESULT_OK with the house id and collection flag on
     * every close path, including the permission exit and the contract jump. Without loaded detail
     * the result is left unset.
     */
    @Override
    public void finish() {
        if (houseInfo != null) {
            //传回收藏状态
            Intent intent = new Intent();
            intent.putExtra("EXTRA_HOUSE_ID", houseInfo.getHouse_id());
            intent.putExtra("EXTRA_IS_COLLECTION", houseInfo.is_collect());
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    /**
     * Skips the call dialog when the activity is already finishing, so no dialog is attached to a
     * closing window.
     */
    private void callRenter() {
        if (houseInfo == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                DialogUtils.showCallDialog(HouseDetailTenantActivity.this, houseInfo.getRenter_phone());
            }
        });
    }

    /**
     * Hidden by default and shown only for a logged-in user in meetMode 1 with a non-blank meet
     * time and a meet_status other than 3. A blank message is written back into houseInfo as the
     * placeholder, so it stays on the shared object.
     */
    private void bindMeetInfo() {
        binding.meetMessageLayout.setVisibility(View.GONE);
        if (userModel.getCurrentUser()!=null && meetMode==1 && !StringUtils.isTrimEmpty(houseInfo.getMeet_time()) && houseInfo.getMeet_status() != 3){
            binding.meetMessageLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isTrimEmpty(houseInfo.getMeet_message())){
                houseInfo.setMeet_message("无");
            }
            binding.tvMeetTime.setText(houseInfo.getMeet_time());
            binding.tvMeetMessage.setText("留言："+ houseInfo.getMeet_message());
        }
    }

    /**
     * Lays the detail pairs out two per row, with (size+1)/2 rows. For example, 5 entries give 3
     * rows. On the last row i=4, size equals i+1, so the second cell is made INVISIBLE, which
     * keeps the column width. Old rows are removed first so a reload does not duplicate them.
     */
    private void fillHouseInfoGrid() {
        binding.llHouseDetails.removeAllViews();
        if (details != null) {
            int size = details.size();

            int r = (size + 1) / 2;
            for (int i2 = 0; i2 < r; i2++) {
                int i = i2 * 2;
                View view = View.inflate(HouseDetailTenantActivity.this, R.layout.view_item_house_info, null);
                TextView tvHouseInfo1 = (TextView) view.findViewById(R.id.tvHouseInfo1);
                TextView tvHouseInfo1Value = (TextView) view.findViewById(R.id.tvHouseInfo1Value);
                TextView tvHouseInfo2 = (TextView) view.findViewById(R.id.tvHouseInfo2);
                TextView tvHouseInfo2Value = (TextView) view.findViewById(R.id.tvHouseInfo2Value);
                tvHouseInfo1.setText(details.get(i).getName());
                tvHouseInfo1Value.setText(details.get(i).getValue());
                if (size == (i + 1)) {
                    tvHouseInfo2.setVisibility(View.INVISIBLE);
                    tvHouseInfo2Value.setVisibility(View.INVISIBLE);
                } else {
                    tvHouseInfo2.setVisibility(View.VISIBLE);
                    tvHouseInfo2Value.setVisibility(View.VISIBLE);
                    tvHouseInfo2.setText(details.get(i + 1).getName());
                    tvHouseInfo2Value.setText(details.get(i + 1).getValue());
                }
                binding.llHouseDetails.addView(view);
            }
        }
    }

    private void setupFeeList() {

        if (fees != null) {
            // The adapter reads the fees field on every call, so it reflects whatever
            // applyHouseDetail last cached. Rows are reused through the holder stored as the view
            // tag.
            binding.gvRentInclude.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return fees.size();
                }

                @Override
                public Object getItem(int position) {
                    return fees.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    DeviceFeeViewHolder holder;
                    View view;
                    if (convertView == null) {
                        view = View.inflate(HouseDetailTenantActivity.this, R.layout.view_item_rent_include, null);
                        holder = new DeviceFeeViewHolder();
                        holder.label = (TextView) view.findViewById(R.id.tvFee);
                        holder.icon = (ImageView) view.findViewById(R.id.ivFee);
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (DeviceFeeViewHolder) view.getTag();
                    }
                    holder.label.setText(fees.get(position).getName());
                    Glide.with(HouseDetailTenantActivity.this).load(fees.get(position).getPic()).into(holder.icon);
                    return view;
                }
            });
            // Sets the starting expanded state. A null fees list skips both the adapter and this
            // call, leaving the layout's own visibility.
            toggleFeeList();
        }
    }

    private void setupDeviceList() {
        if (devices != null) {
            // Same reuse pattern as the fee grid, reading the devices field on every call and
            // inflating the equipment item layout.
            binding.gvDeviceInclude.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return devices.size();
                }

                @Override
                public Object getItem(int position) {
                    return devices.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view;
                    DeviceFeeViewHolder holder;
                    if (convertView == null) {
                        view = View.inflate(HouseDetailTenantActivity.this, R.layout.view_item_equipment_include, null);
                        holder = new DeviceFeeViewHolder();
                        holder.label = (TextView) view.findViewById(R.id.tvDevice);
                        holder.icon = (ImageView) view.findViewById(R.id.ivDevice);
                        view.setTag(holder);
                    } else {
                        view = convertView;
                        holder = (DeviceFeeViewHolder) view.getTag();
                    }
                    holder.label.setText(devices.get(position).getName());
                    Glide.with(HouseDetailTenantActivity.this).load(devices.get(position).getPic()).into(holder.icon);
                    return view;
                }
            });
            toggleDeviceList();
        }
    }

    /**
     * 当含有费用列表时：展示费用列表，否则，显示“均自理”
     */
    private void toggleFeeList() {
        // Also called from toggleFeeExpand, so an empty list expands to the all-self row instead
        // of an empty grid.
        if (fees == null || fees.size() == 0) {
            binding.llAllSelf.setVisibility(View.VISIBLE);
            binding.gvRentInclude.setVisibility(View.GONE);
        } else {
            binding.gvRentInclude.setVisibility(View.VISIBLE);
            binding.llAllSelf.setVisibility(View.GONE);
        }
    }

    /**
     * 当含有房间家具家电时：展示房间设施，否则，显示“房间无家电”
     */
    private void toggleDeviceList() {
        // Also called from toggleDeviceExpand, so an empty or null list expands to the no-device
        // row.
        if (devices == null || devices.size() == 0) {
            binding.llNoDevice.setVisibility(View.VISIBLE);
            binding.gvDeviceInclude.setVisibility(View.GONE);
        } else {
            binding.gvDeviceInclude.setVisibility(View.VISIBLE);
            binding.llNoDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Row holder shared by the fee and device adapters and kept as each row's tag, so findViewById
     * runs only when a row is first inflated.
     */
    static public class DeviceFeeViewHolder {
        public ImageView icon;
        public TextView label;
    }

    /**
     * After an in-app login, reloads the detail without a spinner. The request then goes to the
     * tenant endpoint with the new token, and the reply replaces the visitor data.
     */
    class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_LOGIN_SUCCESS".equals(intent.getAction())) {
                loadHouseDetail(false);
            }
        }
    }

    /**
     * Opens the report screen for the given id, passed as EXTRA_HOUSE_ID.
     */
    public void openReport(String houseId) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("EXTRA_HOUSE_ID", houseId);
        startActivity(intent);
    }

    /**
     * Marks the meet as deleted on the cached info only for the host-provider case. The refresh
     * broadcast is sent in every case, even when the screen is already finishing, and only then
     * does this close the screen.
     */
    public void finishAfterMeetDeleted(boolean isHostProvider) {
        if (isHostProvider) {
            if (houseInfo != null) {
                houseInfo.setMeet_deleted(1);
            }
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("ACTION_REFRESH_HOUSE");
        localBroadcastManager.sendBroadcast(intent);
        if (isFinishing()) return;
        finish();
    }

    /**
     * Returns the UIConfig held by dataHandler, so it must not be called before onCreateContent
     * has set dataHandler.
     */
    @Override
    protected UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    /**
     * Any RESULT_OK closes this screen, whatever the request code. The only request started here
     * is openMeetMessage's code 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (isFinishing()) return;
            finish();
        }
    }

    /**
     * Toolbar share goes through the same link request as the reward dialog, without the reward
     * flag.
     */
    @Override
    protected void onClickRightButton1() {
        //分享
        requestShare(false);
    }

    /**
     * EXTRA_HOUSE_ID only overrides the field when present. EXTRA_LOCATION is the provisional
     * title until the detail's village replaces it. The login receiver is registered before the
     * first load, so a login finishing during that request still triggers a reload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String houseId = intent.getStringExtra("EXTRA_HOUSE_ID");
        if (houseId != null) {
            this.houseId = houseId;
        }

        String village = intent.getStringExtra("EXTRA_LOCATION");
        this.roomId = intent.getStringExtra("EXTRA_ROOM_ID");
        this.meetMode = intent.getIntExtra("EXTRA_BEAN",0);

        registerLoginReceiver();

        getUiConfig().setTitle(village);
        getUiConfig().setShowRightButton1(true);
        setRightIcon1(R.drawable.btn_more);
        bindListeners();
        loadHouseDetail(true);

    }

    /**
     * Unregistering is wrapped in a try, so a failure here still lets super.onDestroy run.
     */
    @Override
    protected void onDestroy() {
        try {
            if (loginReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes the permission result to the superclass, with no handling of PERMISSION_REQUEST_CODE
     * of its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
