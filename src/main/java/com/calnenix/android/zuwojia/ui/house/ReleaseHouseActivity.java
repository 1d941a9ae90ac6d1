/*
 * Runs a three-page form for publishing a rental house. A ViewPager shows an image step, a
 * room-info step and a price step, all fed from one DataHandler that holds the form state and is
 * restored from the saved Bundle. ClickHandler checks input and moves between pages. Publishing
 * goes through confirmPublish and startUpload, then waits for a local broadcast carrying the
 * uploaded image list before publishHouse signs and submits the form. The handler's isLoading flag
 * ties these steps together, and fee and device lists come from the static FeeCache or a signed
 * network call.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velderen.activity.CameraActivity1;
import com.calnenix.android.image.ImagePicker;
import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityReleaseHouseBinding;
import com.calnenix.android.zuwojia.model.Address;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.FeeDeviceInfo;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.HouseResourceType;
import com.calnenix.android.zuwojia.model.e.LeaseType;
import com.calnenix.android.zuwojia.model.e.ReleaseStep;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.service.UploadPicService;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.calc.FeeCache;
import com.calnenix.android.zuwojia.ui.house.calc.HouseContractHelper;
import com.calnenix.android.zuwojia.ui.house.fragment.ImageStepFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.PriceFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.RoomInfoFragment;
import com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.DialogUtils;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.PathBuilder;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.view.PicturesGrid;

import common.lib.app.base.ImageSelector;
import common.lib.app.base.subscriber.RequestSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import org.parceler.Parcel;
import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleaseHouseActivity extends BaseBindingActivity {
    private ActivityReleaseHouseBinding binding;
    /**
     * The same instance is bound to the layout and handed to each step fragment's newInstance.
     */
    private DataHandler mDataHandler;
    /**
     * Kept so onDestroy can unregister the same receiver from the same manager.
     */
    private LocalBroadcastManager manager;
    private ActionReceiver receiver;
    /**
     * The grid that last asked for images, set by selectImages and takePhoto.
     */
    private PicturesGrid picturesGrid;
    /**
     * Kept so onActivityResult can reach the image-step fragment on page 0.
     */
    private FragmentStatePagerAdapter stepAdapter;

    /** 接收图片上传结果及绑定收租账户的广播接收器
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A bound rent account leads back to confirmPublish; a successful upload stores the
            // returned image string and publishes; an upload error clears isLoading so the user
            // can try again.
            if ("ACTION_BINDING_RENT_ACCOUNT".equals(intent.getAction())) {
                confirmPublish();
            } else if ("UPLOAD_IMAGE_SUCCESS".equals(intent.getAction())) {
                // pics must be set before publishHouse, which signs and sends it as the pics
                // parameter.
                mDataHandler.house.get().pics = intent.getStringExtra("images");
                publishHouse();
            } else if ("UPLOAD_IMAGE_ERROR".equals(intent.getAction())) {
                mDataHandler.isLoading = false;
                getUiConfig().setShowLoading(false);
                ToastUtils2.showToast("发布房源失败，请重新发布！");
            }
        }
    }

    /**
     * Parceler handles this class through its companion wrapper, which reads and writes each field
     * listed here in a fixed order, so fields added here need matching code there.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        /**
         * Starts on STEP1; ClickHandler moves it together with the pager page.
         */
        public ObservableField<ReleaseStep> currentStep = new ObservableField<>(ReleaseStep.STEP1);

        /**
         * The activity edits the House object in place, so the binding sees those edits only after
         * notifyChange.
         */
        public ObservableField<House> house = new ObservableField<>(new House());

        /**
         * Photo output path prepared by takePhoto, checked for existence when request 108 returns.
         */
        public String takePhotoPath;

        public ObservableArrayList<String> imageFilePaths = new ObservableArrayList<>(); // 房源图片列表
        public ObservableField<String> realName = new ObservableField<>("");
        public ObservableField<String> totalMoney = new ObservableField<>("");
        public ObservableField<String> idCard = new ObservableField<>("");
        public ObservableField<String> rewardMoney = new ObservableField<>("");
        public ObservableField<String> remark = new ObservableField<>("");
        public ObservableField<String> phone = new ObservableField<>("");
        public ObservableBoolean isMan = new ObservableBoolean(true);
        public ObservableField<District> selectDistrict = new ObservableField<>(new District());
        public ObservableField<District> selectTownDistrict = new ObservableField<>(new District());
        public ArrayList<String> selectableHall = new ArrayList<>();
        public ArrayList<String> selectableRoom = new ArrayList<>();
        public ArrayList<String> selectableToilet = new ArrayList<>();
        public ArrayList<String> selectableDeposit = new ArrayList<>();
        public ArrayList<String> selectableLeaseType = new ArrayList<>();
        public Hashtable<Integer, String> selectableLookTimes = new Hashtable<>();
        public ObservableBoolean isAuthentic = new ObservableBoolean(); // 是否已经认证
        public ObservableField<Address> address = new ObservableField<>();

        /**
         * publishHouse reads these: isReward decides whether rewardMoney is sent, and isAutoAgree
         * becomes show_phone.
         */
        public ObservableBoolean isReward = new ObservableBoolean();
        public ObservableBoolean isAutoAgree = new ObservableBoolean();
        public ObservableBoolean isModifyPhone = new ObservableBoolean();

        /**
         * publishHouse sends selectedRoom plus one as the room count and sends selectedHall and
         * selectedToilet unchanged.
         */
        public int selectedDistrict = 0;
        public int selectedTownDistrict = 0;
        public int selectedHall = 0;
        public int selectedRoom = 0;
        public int selectedToilet = 0;
        /**
         * Has no initializer, so like the others it starts at 0.
         */
        public int selectedDepositIndex ;

        public int selectedLeaseType = 0;
        /**
         * loadAllDevices and loadAllFees replace these lists, possibly with the list object held
         * in FeeCache; publishHouse reads their select flags.
         */
        public ArrayList<FeeDeviceInfo> allDevices = new ArrayList<>();
        public ArrayList<FeeDeviceInfo> allFees = new ArrayList<>();
        public ArrayList<Integer> selectedLookTime = new ArrayList<>();


        public CityDistrictEntity cityDistrictEntity;
        public HouseResourceType houseResourceType;

        public boolean isFirstPublish = true;
        /**
         * True from startUpload until the upload fails or the publish request ends;
         * confirmPublish, promptBindAccount and startUpload return early while it is set.
         */
        public boolean isLoading = false;

        public DataHandler() {
        }

        /**
         * Restores the handler wrapped under SAVED_STATE_DATA_HANDLER, or returns a new one when
         * there is no saved state or nothing was stored.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new DataHandler() : dataHandler;
        }

        public String rent(){
            // Formats the house's rent with two decimals for the layout.
            return FormatUtil.formatDecimal(house.get().rent, 2);
        }

        public String area(){
            // The area is cast to double before being formatted with two decimals.
            return FormatUtil.formatDecimal((double) house.get().area, 2);
        }
    }

    public static class ClickHandler extends BaseClickHandler {
        ReleaseHouseActivity activity;

        public ClickHandler(ReleaseHouseActivity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Checks the first page before advancing. Rent with more than two decimals (1500.125 has
         * three), a floor above the total floor, or no images each stop with a toast. Otherwise
         * step and page move together, the page index being the step value minus one.
         */
        public void onNextClick(View view) {

            // The rent is made into a string so the helper can count the digits after the point.
            int decimalDigits = HouseContractHelper.countDecimalDigits(activity.mDataHandler.house.get().rent+"");
            if(decimalDigits>2){
                ToastUtils2.showToast("租金最多为两位小数");
            }else if(activity.mDataHandler.house.get().totalFloor<activity.mDataHandler.house.get().floor){
                ToastUtils2.showToast("所在楼层不能比总楼层高");
            }else if(activity.mDataHandler.imageFilePaths.size()==0){
                ToastUtils2.showToast("请选择房屋图片");
            }else {
                activity.mDataHandler.currentStep.set(ReleaseStep.STEP2);
                activity.binding.viewPager.setCurrentItem(ReleaseStep.STEP2.value - 1, true);
            }
        }

        public void onStep3Click(View view) {
            // Moves to the third step with no checks of its own.
            activity.mDataHandler.currentStep.set(ReleaseStep.STEP3);
            activity.binding.viewPager.setCurrentItem(ReleaseStep.STEP3.value - 1, true);
        }

        public void onAuthClick(View view){
            // Authorized users go straight to the confirmation dialog; anyone else is asked to
            // bind a rent account, and the ACTION_BINDING_RENT_ACCOUNT broadcast later leads to
            // confirmPublish.
            UserEntity user = UserDao.getInstance(activity).getCurrentUser();
            if(user.state == UserAuthorizationState.AUTHORIZED.getValue()){ // 已经认证
                activity.confirmPublish();
            } else {
                activity.promptBindAccount();
            }
        }

    }

    @Override
    protected void goBack() {
        // Back moves one page back until page 0, where leaving needs confirmation because the form
        // would be discarded.
        if (binding.viewPager.getCurrentItem() > 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true);
        } else {
            DialogUtils.showConfirmDialog(this, "发布房源未完成，确定要退出吗？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);
        }
    }

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates the layout into the base container, then restores or creates the handler and
        // binds it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_release_house, viewGroup, true);
        mDataHandler = DataHandler.create(savedInstanceState);
        binding.setDataHandler(mDataHandler);
        // A limit of 3 keeps every step page alive, so their fragments stay in memory while the
        // user moves between them.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Title and loading state live in the handler's uiConfig, so they are saved and restored
        // along with the form.
        return mDataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupPager and the getUiConfig call below need binding and mDataHandler, which
        // onCreateContent assigns.
        registerReceivers();
        setupPager();

        getUiConfig().setTitle("发布房源(1/3)");

        // The resource type is read from the launching intent on every create, even after a
        // restore; REQUEST switches the default lease type to shared rent.
        mDataHandler.houseResourceType = (HouseResourceType) getIntent().getSerializableExtra("EXTRA_RESOURCETYPE");
        House house = mDataHandler.house.get();
        house.leaseType = LeaseType.WHOLE_RENT; // 默认整租
        if (mDataHandler.houseResourceType == HouseResourceType.REQUEST) {
            house.leaseType = LeaseType.TOGETHER_RENT;
        }
        // These fixed defaults are applied to the house on every create.
        house.hasLift = 1;
        house.sexLimit = -1;
        house.masterKind = 4;

        // Only an unset check-in time (0 or less) is replaced by the current time, so a restored
        // value is kept.
        if (house.checkInTime <= 0) {
            house.checkInTime = System.currentTimeMillis();
        }

        loadAllDevices();
        loadAllFees();

        UserEntity userEntity = UserDao.getInstance(this).getCurrentUser();
        // With no logged-in user, isAuthentic keeps its default of false.
        if (userEntity != null) {
            mDataHandler.isAuthentic.set(userEntity.state == 2);
        }
        // The house was changed in place without set, so the binding has to be told of the change.
        mDataHandler.house.notifyChange();
        EventBusManager.getInstance(this).register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance(this).unregister(this);
        // receiver is null only if registerReceivers never ran.
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    public void loadAllFees() {


        // Reuses the static FeeCache list when it holds items; otherwise asks the server for all
        // fees, signing the current time in seconds. A usable result is stored in both the handler
        // and the cache, so both hold the same list object. Errors and responses that ApiClient
        // handles leave the handler's list as it was.
        if (!CommonUtils.isEmpty(FeeCache.fees)) {
            mDataHandler.allFees = FeeCache.fees;
        } else {
            long currentSeconds = System.currentTimeMillis() / 1000;
            rx.Observer<RequestListResult<FeeDeviceInfo>> subscriber = new rx.Observer<RequestListResult<FeeDeviceInfo>>() {
                @Override
                public void onNext(RequestListResult<FeeDeviceInfo> result) {
                    handleResult(result);
                }

                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) { }

                public void handleResult(RequestListResult<FeeDeviceInfo> result) {
                    if (ApiClient.handleResponse(ReleaseHouseActivity.this, result)) {
                        return;
                    }
                    if (result.data == null) {
                        return;
                    }
                    mDataHandler.allFees = result.data;
                    FeeCache.fees = result.data;
                }
            };

            // Both subscribeOn and observeOn use the io scheduler, so handleResult runs off the
            // main thread.
            ApiClient.getRestService()
                    .queryAllFee(currentSeconds, SignUtil.sign(null, currentSeconds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new RequestSubscriber(subscriber));
        }
    }

    public void loadAllDevices() {
        // Follows the same pattern as loadAllFees, for the device list and FeeCache.devices.
        if (!CommonUtils.isEmpty(FeeCache.devices)) {
            mDataHandler.allDevices = FeeCache.devices;
        } else {
            long currentSeconds = System.currentTimeMillis() / 1000;
            rx.Observer<RequestListResult<FeeDeviceInfo>> subscriber = new rx.Observer<RequestListResult<FeeDeviceInfo>>() {
                @Override
                public void onNext(RequestListResult<FeeDeviceInfo> result) {
                    handleResult(result);
                }

                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable e) { }

                public void handleResult(RequestListResult<FeeDeviceInfo> result) {
                    if (ApiClient.handleResponse(ReleaseHouseActivity.this, result)) {
                        return;
                    }
                    if (result.data == null) {
                        return;
                    }
                    mDataHandler.allDevices = result.data;
                    FeeCache.devices = result.data;
                }
            };

            ApiClient.getRestService()
                    .queryAllDevice(currentSeconds, SignUtil.sign(null, currentSeconds))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new RequestSubscriber(subscriber));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check covers a save that happens before the handler was assigned.
        if (mDataHandler != null) {
            mDataHandler.save(outState);
        }
    }

    /**
     * Back is routed through goBack so it walks back through the steps instead of finishing
     * at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 108 gives the photo at takePhotoPath, and request 10607 a list of picked paths
        // under extra_string_array_list. ImagePicker processes them with 800 as width and height.
        // The results are appended to imageFilePaths and the page-0 fragment is refreshed, with
        // the loading indicator shown meanwhile.
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<String> filePaths = new ArrayList<>();
            switch (requestCode) {
                case 108: {
                    if (mDataHandler.takePhotoPath != null && new File(mDataHandler.takePhotoPath).exists()) {
                        filePaths.add(mDataHandler.takePhotoPath);
                    } else {
                        ToastUtils2.showToast("拍照失败，请重试");
                    }
                    break;
                }
                case 10607: {
                    if (data != null) {
                        filePaths.addAll(data.getStringArrayListExtra("extra_string_array_list"));
                    }
                    break;
                }
            }

            // Nothing to process, for example when the photo file is missing or the picker
            // returned no data.
            if(filePaths.isEmpty()){
                return;
            }

            final BaseDataHandler.UIConfig uiConfig = getUiConfig();
            uiConfig.setShowLoading(true);
            final ReleaseHouseActivity activity = this;
            ImagePicker.with(this).setImages(filePaths)
                    .width(800)
                    .height(800)
                    .callback(new ImagePicker.ImageCallback() {
                        @Override
                        public void onSuccess(ArrayList<String> dstFilePaths) {
                            uiConfig.setShowLoading(false);
                            mDataHandler.imageFilePaths.addAll(dstFilePaths);
                            // instantiateItem returns the fragment the adapter already holds for
                            // page 0, or creates one, so refresh reaches the page that is shown.
                            ImageStepFragment fragment = (ImageStepFragment) stepAdapter.instantiateItem(binding.viewPager, 0);
                            fragment.refresh();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            uiConfig.setShowLoading(false);
                            ToastUtils2.showToast("处理图片失败，请重试");
                        }
                    }).start();
        }
        // Request 109 comes from openCamera and is handled whatever the result code;
        // handleScanResult ignores null data.
        if (requestCode == 109) {
            handleScanResult(data);
        }
    }

    private void setupPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Position p shows step p+1. The page count follows the number of ReleaseStep constants,
        // and any position past 2 falls back to the image step.
        binding.viewPager.setAdapter(stepAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                int step = position + 1;
                if (position == 0) {
                    return ImageStepFragment.newInstance(mDataHandler, ReleaseStep.fromValue(step));
                } else if (position == 1) {
                    return RoomInfoFragment.newInstance(mDataHandler, ReleaseStep.fromValue(step));
                } else if (position == 2) {
                    return PriceFragment.newInstance(mDataHandler, ReleaseStep.fromValue(step));
                } else {
                    return ImageStepFragment.newInstance(mDataHandler, ReleaseStep.fromValue(step));
                }
            }

            @Override
            public int getCount() {
                return ReleaseStep.values().length;
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The title follows the page, for example position 1 gives (2/3).
                getUiConfig().setTitle("发布房源(" + (position + 1) + "/3)");
            }
        });
    }

    public DataHandler getDataHandler() {
        return mDataHandler;
    }

    public void selectImages(PicturesGrid grid) {
        this.picturesGrid = grid;
        // Caps the total at 8 images: with 3 already in the grid, the selector allows 5 more.
        new ImageSelector.Builder(this)
                .selectMode(ImageSelector.SELECT_MODE)
                .maxCount(8-picturesGrid.getImages().size())
                .columnCount(3)
                .showCamera(true)
                .multiSelect(true)
                .start();
    }

    public void takePhoto(PicturesGrid grid) {
        this.picturesGrid = grid;
        // Records the output path tied to request 108; onActivityResult later checks that the file
        // exists.
        mDataHandler.takePhotoPath = PathBuilder.createTakePhotoPath(this, 108);
    }

    private void startLoading(String qrString){
        getUiConfig().setShowLoading(true);
        if(mDataHandler.isMan.get()){

        }else{

        }
    }

    private void confirmPublish(){
        // Returns early while a publish is in progress; confirming the dialog starts the image
        // upload.
        if(mDataHandler.isLoading){ //正在发布房源；
            return;
        }

        DialogUtils.showTipsDialog(this, "确定发布", "发布后信息将不可修改",
                "返回修改", "确定", new DialogUtils.DialogActionListener() {
                    @Override
                    public void onCancel() { }

                    @Override
                    public void onConfirm() {
                        startUpload();
                    }

                    @Override
                    public int getMessageColor() {
                        return getResources().getColor(R.color.black_text);
                    }

                    @Override
                    public int getConfirmColor() {
                        return getResources().getColor(R.color.red_main);
                    }
                });
    }

    private void registerReceivers() {
        // Registered on the local broadcast manager, so only broadcasts sent through
        // LocalBroadcastManager within the app reach the receiver.
        manager = LocalBroadcastManager.getInstance(this);
        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_BINDING_RENT_ACCOUNT");
        filter.addAction("UPLOAD_IMAGE_SUCCESS");
        filter.addAction("UPLOAD_IMAGE_ERROR");
        manager.registerReceiver(receiver, filter);
    }

    private void promptBindAccount() {
        // When confirmed, opens MyRentAccountActivity with action ACTION_FROM_PUBLISH; choosing
        // later just closes the dialog.
        if(mDataHandler.isLoading){ //正在发布房源；
            return;
        }

        DialogUtils.showTipsDialog(this, "绑定收租账户", "您还未绑定收租账户\n现在就去完成？",
                "下次", "确定",
                new DialogUtils.DialogActionListener() {
                    @Override
                    public void onCancel() { }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(ReleaseHouseActivity.this, MyRentAccountActivity.class);
                        intent.setAction("ACTION_FROM_PUBLISH");
                        startActivity(intent);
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
    }

    /** 开始上传
     */
    void startUpload() {
        if (mDataHandler.isLoading) {
            return;
        }
        // isLoading is set before the service starts so repeated taps cannot start a second
        // upload; the error broadcast or the publish result clears it. The service receives the
        // local image paths under the key list.
        mDataHandler.isLoading = true;
        getUiConfig().setShowLoading(true);
        Intent intent = new Intent(this, UploadPicService.class);
        intent.putExtra("list",mDataHandler.imageFilePaths);
        startService(intent);
    }

    private void publishHouse() {
        // The parameter map serves only to compute the signature, while publish receives the same
        // values one by one, so the two must stay in step. cityDistrictEntity and address.get()
        // are read without checks and must be set before this runs.
        final long currentSeconds = System.currentTimeMillis() / 1000;
        final House house = mDataHandler.house.get();

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("village", house.village);
        String cityCode = mDataHandler.cityDistrictEntity.cityCode;
        String districtCode = mDataHandler.cityDistrictEntity.districtCode;
        String streetCode =  mDataHandler.cityDistrictEntity.placeCode;
        params.put("city_code", cityCode);
        params.put("district_code", districtCode);
        // An empty street code is replaced by an empty string before it is signed and sent.
        if(FormatUtil.isEmpty(streetCode)){
            streetCode = "";
            params.put("street_code", streetCode);
        }else {
            params.put("street_code", streetCode);
        }
        double lat = mDataHandler.address.get().lat;
        double lng = mDataHandler.address.get().lng;
        params.put("address", house.address);
        params.put("lat", lat + "");
        params.put("lng", lng + "");

        // Example: selectedRoom 1 is sent as "2"; the hall and toilet values are sent unchanged.
        int bedroomNum = mDataHandler.selectedRoom+1;
        int hallerNum = mDataHandler.selectedHall;
        int toiletCount = mDataHandler.selectedToilet;
        String roomNum = bedroomNum + "";
        String hallNum = hallerNum + "";
        String toiletNum = toiletCount + "";

        params.put("model_room_num", roomNum);
        params.put("model_hall_num", hallNum);
        params.put("model_toilet_num", toiletNum);
        params.put("min_area", house.area + "");
        params.put("floor", house.floor + "");
        params.put("total_floor", house.totalFloor + "");
        params.put("has_lift", house.hasLift + "");
        params.put("sex_limit", house.sexLimit + "");
        int leaseType = house.leaseType.getValue();
        params.put("lease_type", leaseType + "");
        params.put("min_rent", house.rent + "");
        int rentHouseType = house.rentHouseType.getValue();
        params.put("rent_pay_type", rentHouseType + "");
        // The deposit is sent either as an amount or as a month count. With no amount,
        // deposit_money becomes null and the month count is sent; with an amount, deposit_month is
        // forced to 0.
        if (FormatUtil.isEmpty(house.deposit_money)) {
            house.deposit_money = null;
            params.put("deposit_money", house.deposit_money);
            params.put("deposit_month", house.deposit_month + "");
        } else {
            house.deposit_month = 0;
            params.put("deposit_month", house.deposit_month + "");
            params.put("deposit_money", house.deposit_money);
        }
        params.put("pics", house.pics);

        // Each is a comma-joined list of selected ids, or an empty string (see joinSelectedIds).
        final String fees = joinSelectedIds(mDataHandler.allFees);
        final String devices = joinSelectedIds(mDataHandler.allDevices);
       params.put("fees", fees);
        params.put("devices", devices);

        boolean isReward = mDataHandler.isReward.get();
        String rewardMoney = mDataHandler.rewardMoney.get();
        // Without the reward switch the money is blanked, so a typed-in amount is neither signed
        // nor sent.
        if (isReward) {
            params.put("reward_money", rewardMoney);
        } else {
            rewardMoney = "";
            params.put("reward_money", rewardMoney);
        }

        boolean isAutoAgree = mDataHandler.isAutoAgree.get();
        String phone = mDataHandler.phone.get();
        params.put("show_phone", (isAutoAgree ? 1 : 0) + "");
        params.put("conact_phone", phone);

        String remark = mDataHandler.remark.get();
        if (FormatUtil.isEmpty(remark)){
            params.put("remark", "");
        }else {
            params.put("remark", remark);
        }
        params.put("publish_type", 1 + "");
        params.put("is_publish", 1+ "");
        String token = UserDao.getInstance(this).getCurrentUser().token;
        params.put("token", token);

        // The timestamp signed here is the same one passed to publish.
        final String sign = SignUtil.sign(params, currentSeconds);
        ApiClient.getRestService()
                .publish(sign, currentSeconds, token, house.village, cityCode, districtCode, streetCode,
                        house.address, lat, lng, 1, house.totalFloor, house.floor, house.area + "",
                        roomNum, hallNum, toiletNum, house.rent+"", rentHouseType, house.deposit_month,
                        house.deposit_money, house.hasLift, house.sexLimit,
                        leaseType, house.pics,fees, devices, rewardMoney, phone, isAutoAgree ? 1 : 0, 1,remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<RequestResult<?>>() {
                    @Override
                    public void onNext(RequestResult<?> result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        mDataHandler.isLoading = false;
                        getUiConfig().setShowLoading(false);
                        ToastUtils2.showToast(e.getMessage());
                    }

                    public void handleResult(RequestResult<?> result) {
                        // isLoading and the indicator are reset before the response is checked, so
                        // a failed publish can be tried again. On success a toast shows the server
                        // message, ACTION_PUBLISH_HOUSE_SUCCESS is broadcast locally, and an
                        // event-bus post follows.
                        mDataHandler.isLoading = false;
                        getUiConfig().setShowLoading(false);
                        if (ApiClient.handleResponse(ReleaseHouseActivity.this, result)) {
                            return;
                        }
                        ToastUtils2.showToast(result.message+"");
                        Intent intent = new Intent("ACTION_PUBLISH_HOUSE_SUCCESS");
                        LocalBroadcastManager.getInstance(ReleaseHouseActivity.this).sendBroadcast(intent);
                        EventBusManager.getInstance((Context) ReleaseHouseActivity.this).post();
                    }
                });
    }

    /** 最后一项未选中时，用逗号拼接所有已选中项的id
     */
    private String joinSelectedIds(ArrayList<FeeDeviceInfo> infoList) {
        StringBuilder ids = new StringBuilder("");
        // Example: select flags 1,0,1,0 on ids a,b,c,d give "a,c" once the trailing comma is
        // removed. When the list is empty or its last entry has select 1, nothing is collected and
        // the result is an empty string.
        if (!infoList.isEmpty() && infoList.get(infoList.size() - 1).select == 0) {
            for (FeeDeviceInfo info : infoList) {
                if (info.select == 1) {
                    ids.append(info.id).append(",");
                }
            }
            if (ids.length() != 0) {
                ids.deleteCharAt(ids.length() - 1);
            }
        }
        return ids.toString();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    private void handleScanResult(Intent data) {
        // Reads the id and path extras, builds and encodes a path with PathBuilder, and passes a
        // non-empty result to startLoading.
        if (null != data) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String type = bundle.getString("path");
            PathBuilder pathBuilder = new PathBuilder();
            String dest = pathBuilder.encode(pathBuilder.build(id, type));
            if (!TextUtils.isEmpty(dest)) {
                startLoading(dest);
            }
        }
    }

    // ============== 0. camera permission =================

    void openCamera() {
        // The result comes back to onActivityResult under request code 109.
        startActivityForResult(new Intent(getApplicationContext(), CameraActivity1.class), 109);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is passed to PermissionHelper together with this activity and the
        // request code.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    void showRejectToast() {
        Toast.makeText(this, "真的拒绝吗？", Toast.LENGTH_SHORT).show();
    }

    void showNoMoreAskToast() {
        Toast.makeText(this, "不再询问", Toast.LENGTH_SHORT).show();
    }
}
