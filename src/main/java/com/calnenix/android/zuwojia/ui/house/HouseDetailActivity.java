/*
 * Shows one rental house. It loads the house from the server, fills an image pager, device and fee
 * lists and data-bound fields, and offers delete, favorite, share and meeting requests. State
 * lives in a DataHandler that survives recreation through the saved-instance Bundle. The layout
 * binds to that handler and to an ActivityHandler that holds the click handlers. Each server call
 * signs the token and parameters with a timestamp in seconds and toggles the loading indicator.
 * When ApiClient.handleResponse returns false, the call updates the house and notifies the
 * bindings again.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.component.HouseDeviceView;
import com.calnenix.android.zuwojia.component.HouseFeeView;
import com.calnenix.android.zuwojia.databinding.ActivityHouseDetailBinding;
import com.calnenix.android.zuwojia.databinding.ViewImageBinding;
import com.calnenix.android.zuwojia.listeners.HouseItemViews;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.Image;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.e.MeetState;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.PhotoViewActivity;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HouseDetailActivity extends BaseBindingActivity {

    private static final String TAG = "HouseDetailActivity";
    /**
     * Request code for the identity-verification screen started from applyMeet; its RESULT_OK is
     * picked up in onActivityResult.
     */
    private static final int REQUEST_CODE_AUTHENTIC = 1001;

	private ActivityHouseDetailBinding binding;
    private DataHandler dataHandler;

    @Override
	protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_detail, parent, true);

        // Restores the handler saved in onSaveInstanceState or starts a new one; loginUser is
        // always taken fresh from userModel rather than from the saved copy.
        dataHandler = DataHandler.create(savedInstanceState);
        dataHandler.loginUser = userModel.getCurrentUser();

        House house = (House) getIntent().getSerializableExtra("EXTRA_OBJECT_HOUSE");
        boolean isMaster = getIntent().getBooleanExtra("EXTRA_BOOLEAN_MASTER", false);
        dataHandler.isMaster = isMaster;
        // Without a house extra, the screen shows the current user's own published house, and the
        // binding gets its data handler only once that fetch succeeds.
        if (house == null) {
            loadUserPublishedHouse();
        }else {

            // The house from the intent is shown at once, and loadHouseDetail then refreshes it by
            // its id.
            dataHandler.house = new ObservableField<House>(house);

            loadHouseDetail();
            binding.setDataHandler(dataHandler);
        }
        // ActivityHandler copies dataHandler in its constructor, so it must be created after
        // dataHandler is assigned above.
        binding.setActivityHandler(new ActivityHandler(this));

        setupShareButton();

        initPageListener();

        configureWeixin();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks up the login made in LoginActivity, which requireLogin starts without waiting for
        // a result.
        dataHandler.loginUser = userModel.getCurrentUser();
    }

    private void initPageListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Updates the counter while swiping; i is the first visible page, so with 5 images
                // and page 0 showing, the text reads 1/5.
                House h = dataHandler.house.get();
                if (h != null && h.houseImages != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(i + 1).append("/").append(h.houseImages.size());
                    binding.pageCounter.setText(sb.toString());
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void loadImagePaths() {
        // The pager gets the raw Image list, while imagePaths keeps absolute URLs for the
        // full-screen viewer; if the house or its image list is null, imagePaths keeps its
        // previous value.
        House house = dataHandler.house.get();
        binding.viewPager.setAdapter(new ImagePagerAdapter(house == null ? null : house.houseImages));
        if (house != null && house.houseImages != null) {
            ArrayList<Image> images = house.houseImages;
            ArrayList<String> imagePaths = new ArrayList<>();

            for (int i = 0; i < images.size(); i++) {
                imagePaths.add(ApiClient.resolveUrl(images.get(i).path));
            }

            dataHandler.imagePaths = imagePaths;
        }
    }

    private void addHouseItems(House house) {
        if (house != null) {

            // A null device or fee list counts as zero items; each call appends views, and nothing
            // here clears deviceContainer or feeContainer.
            int deviceCount = house.houseDevices == null ? 0 : house.houseDevices.size();
            int feeCount = house.houseFees == null ? 0 : house.houseFees.size();

            for (int i = 0; i < deviceCount; i++) {
                HouseDeviceView v = HouseItemViews.createView(this, house.houseDevices.get(i));
                binding.deviceContainer.addView(v);
            }

            for (int i = 0; i < feeCount; i++) {
                HouseFeeView v = HouseItemViews.createView(this, house.houseFees.get(i));
                binding.feeContainer.addView(v);
            }
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // uiConfig belongs to the data handler, so this fails if it is called before dataHandler
        // is assigned.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUiConfig dereferences dataHandler, so this works only if dataHandler was assigned
        // during super.onCreate.
        getUiConfig().setTitle("房屋详情");
    }

    private void loadHouseDetail() {

        // Called only when a house is already present, since the request's id comes from
        // dataHandler.house.
        final Context activity = this;
        String token = userModel.getToken();
        // Seconds, so 12345678 ms becomes 12345; the same timestamp goes both into SignUtil.sign
        // and into the request.
        long timestamp = System.currentTimeMillis() / 1000L;
        // The signed map must hold the same token and house_id that the request sends.
        ArrayMap<String, String> pms = new ArrayMap<>();
        pms.put("token", token);
        pms.put("house_id", dataHandler.house.get().id + "");
        ApiClient.getRestService().houseDetail(dataHandler.house.get().id, token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<House>>() {
            @Override
            public void success(RequestResult<House> houseRequestResult, Response response) {
                handleResult(houseRequestResult, response);
            }

            public void handleResult(RequestResult<House> houseRequestResult, Response response) {
                getUiConfig().setShowLoading(false);
                if (!ApiClient.handleResponse(activity, houseRequestResult)) {
                    // The observable field is replaced with a new one holding the fresh house, and
                    // the pager and item lists are built from that data. Only after that are the
                    // field and the handler notified, so the bindings read the new house.
                    dataHandler.house = new ObservableField<House>(houseRequestResult.data);
                    loadImagePaths();
                    addHouseItems(houseRequestResult.data);
                    dataHandler.house.notifyChange();
                    dataHandler.notifyChange();

                    // The title-bar icon depends on isMaster and isCollected, which are known only
                    // once the house has loaded.
                    updateRightButtons();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(activity, error);
            }
        });

        // The loading indicator is turned on after the request is queued, and both callbacks turn
        // it off.
        getUiConfig().setShowLoading(true);
    }

    private void loadUserPublishedHouse() {
        final Context activity = this;
        String token = userModel.getToken();
        long timestamp = System.currentTimeMillis() / 1000L;
        ArrayMap<String, String> pms = new ArrayMap<>();
        pms.put("token", token);
        ApiClient.getRestService().userPublish(token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<House>>() {
            @Override
            public void success(RequestResult<House> houseRequestResult, Response response) {
                handleResult(houseRequestResult, response);
            }

            public void handleResult(RequestResult<House> houseRequestResult, Response response) {
                HouseDetailActivity.this.getUiConfig().setShowLoading(false);
                if (!ApiClient.handleResponse(activity, houseRequestResult)) {
                    dataHandler.house = new ObservableField<>(houseRequestResult.data);
                    addHouseItems(houseRequestResult.data);
                    // The binding gets the handler only here, so the layout first binds when a
                    // house is present.
                    binding.setDataHandler(dataHandler);
                    loadImagePaths();
                    updateRightButtons();
                    dataHandler.notifyChange();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                HouseDetailActivity.this.getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(activity, error);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (dataHandler != null) {
            // The handler is saved here so that DataHandler.create can restore it when the
            // activity is recreated.
            dataHandler.save(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request that returns RESULT_OK refreshes the user, which covers the return from
        // AuthenticActivity after verification.
        if (resultCode == RESULT_OK) {
            dataHandler.loginUser = userModel.getCurrentUser();
            dataHandler.notifyChange();
        }
    }

    void requireLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void setupShareButton() {

        // The share button is shown for every house, whoever owns it.
        getUiConfig().setShowRightButton2(true);
        setRightIcon2(R.drawable.ic_share);
    }

    public void updateRightButtons() {
        // The owner gets a delete icon; others get a filled or empty favorite icon according to
        // isCollected, which needs a loaded house.
        if (dataHandler.isMaster) {
            getUiConfig().setShowRightButton1(true);
            setRightIcon1(R.drawable.ic_del);
        }else {
            getUiConfig().setShowRightButton1(true);
            setRightIcon1(dataHandler.house.get().isCollected ? R.drawable.ic_favorite_sl : R.drawable.ic_favorite);
        }
    }

    @Override
    protected void onClickRightButton1() {
        super.onClickRightButton1();

        // The owner is asked to confirm before deleteHouse runs; anyone else toggles the favorite
        // state based on the current isCollected.
        if (dataHandler.isMaster) {
            new AlertDialog.Builder(HouseDetailActivity.this)
                    .setMessage("是否删除该房源？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteHouse();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }else {
            House house = dataHandler.house.get();
            if (dataHandler != null && house.isCollected) {
                cancelCollection(house.id);
            } else {
                addCollection();
            }
        }

    }

    private void configureWeixin() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    protected void onClickRightButton2() {
        super.onClickRightButton2();

        // Two platforms, with one ShareContent each, passed in the same order as this display
        // list.
        SHARE_MEDIA[] displayList = new SHARE_MEDIA[] {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
        };

        House h = dataHandler.house.get();
        String shareTitle = h.village;
        String shareTitleCircle = "【租我家】" + h.village;
        // The summary joins houseType, the district name directly followed by the area and the
        // square-metre sign, and the rent cast to int, so a rent of 1500.9 shows as 1500.
        String shareInfo = h.houseType + "," + h.houseDistrict.name + h.area + "㎡," + (int)h.rent + "元/月";
        UMImage thumb = new UMImage(this, ApiClient.resolveUrl(dataHandler.house.get().coverImg));
        String houseId = dataHandler.house.get().id + "";
        // The link carries house_id plus an MD5 of "house_" and the id; for example, id 42 hashes
        // the string house_42.
        String shareUrl = ApiClient.resolveUrl("/HouseApi/sharedHouseDetail?house_id=" + houseId + "&token=" + SignUtil.md5("house_" + houseId));

        ShareContent shareContentWeixin = new ShareContent();
        shareContentWeixin.mTitle = shareTitle;
        shareContentWeixin.mText = shareInfo;
        shareContentWeixin.mTargetUrl = shareUrl;
        shareContentWeixin.mMedia = thumb;

        ShareContent shareContentWeixinCircle= new ShareContent();
        // The entry for the second platform uses title plus summary as both its text and its
        // title.
        shareContentWeixinCircle.mText = shareTitleCircle + "," + shareInfo;
        shareContentWeixinCircle.mTitle = shareTitleCircle + "," + shareInfo;
        shareContentWeixinCircle.mTargetUrl = shareUrl;
        shareContentWeixinCircle.mMedia = thumb;

        new ShareAction(this)
                .setDisplayList(displayList)
                .setContentList(shareContentWeixin, shareContentWeixinCircle)
                .open();
    }

    private void addCollection() {
        // Guards against adding the same house twice; the toast tells the user it is already
        // collected.
        if (dataHandler.house.get().isCollected) {
            ToastUtils2.showToast(this, "您已经收藏该房屋");
        }else {
            long houseId = dataHandler.house.get().id;
            getUiConfig().setShowLoading(true);
            String token = userModel.getToken();
            long timestamp = System.currentTimeMillis() / 1000L;
            ArrayMap<String, String> pms = new ArrayMap<>();
            pms.put("token", token);
            pms.put("house_id", houseId + "");
            pms.put("op_type", "1");
            // op_type 1 adds a favorite and 0 removes one; the value in the signed map must match
            // the argument sent.
            ApiClient.getRestService().houseOperateCollect(houseId + "", 1, token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<?>>() {
                @Override
                public void success(RequestResult<?> stringRequestResult, Response response) {
                    handleResult(stringRequestResult, response);
                }

                public void handleResult(RequestResult<?> stringRequestResult, Response response) {
                    getUiConfig().setShowLoading(false);
                    if (!ApiClient.handleResponse(HouseDetailActivity.this, stringRequestResult)) {
                        // The local flag changes only after the server accepts the request, then
                        // the icon is redrawn; result code -2 is reported to whichever screen
                        // started this one.
                        dataHandler.house.get().isCollected = true;
                        updateRightButtons();
                        ToastUtils2.showToast(getApplicationContext(), "收藏成功");
                        setResult(-2);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    getUiConfig().setShowLoading(false);
                    ApiClient.showRetrofitError(HouseDetailActivity.this, error);
                }
            });
        }
    }

    private void cancelCollection(long id) {
        getUiConfig().setShowLoading(true);
        String token = userModel.getToken();
        long timestamp = System.currentTimeMillis() / 1000L;
        ArrayMap<String, String> pms = new ArrayMap<>();
        pms.put("token", token);
        pms.put("house_id", id + "");
        pms.put("op_type", "0");
        ApiClient.getRestService().houseOperateCollect(id + "", 0, token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> stringRequestResult, Response response) {
                handleResult(stringRequestResult, response);
            }

            public void handleResult(RequestResult<?> stringRequestResult, Response response) {
                getUiConfig().setShowLoading(false);
                if (!ApiClient.handleResponse(HouseDetailActivity.this, stringRequestResult)) {
                    // Mirrors addCollection with op_type 0: the flag is cleared only after
                    // success, and the same -2 result code is set.
                    dataHandler.house.get().isCollected = false;
                    updateRightButtons();
                    ToastUtils2.showToast(getApplicationContext(), "取消收藏成功");
                    setResult(-2);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(HouseDetailActivity.this, error);
            }
        });
    }

    private void deleteHouse() {
         getUiConfig().setShowLoading(true);
         String token = userModel.getToken();
         long timestamp = System.currentTimeMillis() / 1000L;
         ArrayMap<String, String> pms = new ArrayMap<>();
         pms.put("token", token);
         pms.put("house_id", dataHandler.house.get().id + "");
         ApiClient.getRestService().deleteHouse(dataHandler.house.get().id, token, timestamp, SignUtil.sign(pms, timestamp), new Callback<RequestResult<?>>() {
             @Override
             public void success(RequestResult<?> stringRequestResult, Response response) {
                 handleResult(stringRequestResult, response);
             }

             public void handleResult(RequestResult<?> stringRequestResult, Response response) {
                 getUiConfig().setShowLoading(false);
                 if (!ApiClient.handleResponse(HouseDetailActivity.this, stringRequestResult)) {
                     ToastUtils2.showToast(getApplicationContext(), "删除房源成功");
                     // Closes the screen once the server has accepted the delete.
                     finish();
                 }
             }

             @Override
             public void failure(RetrofitError error) {
                 getUiConfig().setShowLoading(false);
                 ApiClient.showRetrofitError(HouseDetailActivity.this, error);
             }
         });
    }

    /**
     * Click handlers bound from the layout. dataHandler is the activity's instance copied at
     * construction; the activity only replaces fields inside it, so this reference stays current.
     */
    public static class ActivityHandler extends com.calnenix.android.zuwojia.ActivityHolder {

        private final DataHandler dataHandler;

        public ActivityHandler(HouseDetailActivity activity) {
            super(activity);
            dataHandler = activity.dataHandler;
        }

        public void openMap(View v) {
            Intent intent = new Intent(v.getContext(), HouseMapInfoActivity.class);
            // Passes the House object itself, not its observable wrapper.
            intent.putExtra("HOUSE", dataHandler.house.get());
            v.getContext().startActivity(intent);
        }

        public void openMeetManager(View v) {
            Intent intent = new Intent(v.getContext(), MeetManagerActivity.class);
            v.getContext().startActivity(intent);
        }

        public void openCollectionTab(View v) {
            openMeetAndCollection(MeetAndCollectionActivity.TabPosition.Collection);
        }

        public void openMeetTab(View v) {
            openMeetAndCollection(MeetAndCollectionActivity.TabPosition.Meet);
        }

        /**
         * Opening meetings or favorites requires a login; the tab to show is passed as an extra.
         */
        private void openMeetAndCollection(MeetAndCollectionActivity.TabPosition tab) {
            if (!dataHandler.isLogin()) {
                ((HouseDetailActivity)activity).requireLogin();
            }else {
                Intent intent = new Intent(activity, MeetAndCollectionActivity.class);
                intent.putExtra("EXTRA_MEET_OR_COLLECTION", tab);
                activity.startActivity(intent);
            }
        }

        public void applyMeet(View v) {
            final HouseDetailActivity houseActivity = (HouseDetailActivity)activity;
            // Checks run in order: logged in, verification pending, unverified, then the house's
            // meet state; only a logged-in, verified user whose house is NORMAL sends the request.
            if (!dataHandler.isLogin()) {
                houseActivity.requireLogin();
            }else if (dataHandler.loginUser.state == UserAuthorizationState.AUTHORIZING.getValue()) {
                ToastUtils2.showToast(v.getContext(), "正在审核身份验证");
            }else if (dataHandler.loginUser.state == UserAuthorizationState.UNAUTHORIZED.getValue()) {
                Intent intent = new Intent(activity, AuthenticActivity.class);
                // Started for a result so that onActivityResult refreshes loginUser once
                // verification returns.
                houseActivity.startActivityForResult(intent, REQUEST_CODE_AUTHENTIC);
            }else {
                if (dataHandler.house.get().meetState == MeetState.NORMAL) {
                    Callback<RequestResult<?>> applyMeetCallback = new Callback<RequestResult<?>>() {
                        @Override
                        public void success(RequestResult<?> stringRequestResult, Response response) {
                            handleResult(stringRequestResult, response);
                        }

                        public void handleResult(RequestResult<?> stringRequestResult, Response response) {
                            houseActivity.getUiConfig().setShowLoading(false);
                            // On success the state stays WAITING and other screens are told
                            // through broadcastOrderUpdate; a rejected response or a network
                            // failure puts it back to NORMAL so the button is enabled again.
                            if (!ApiClient.handleResponse(houseActivity, stringRequestResult)) {
                                ToastUtils2.showToast(houseActivity, stringRequestResult.message());
                                dataHandler.house.get().meetState = MeetState.WAITING;
                                dataHandler.notifyChange();
                                houseActivity.broadcastOrderUpdate();
                            } else {
                                dataHandler.house.get().meetState = MeetState.NORMAL;
                                dataHandler.notifyChange();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            houseActivity.getUiConfig().setShowLoading(false);
                            dataHandler.house.get().meetState = MeetState.NORMAL;
                            dataHandler.notifyChange();
                            ApiClient.showRetrofitError(activity, error);
                        }
                    };

                    String token = houseActivity.userModel.getToken();
                    long timestamp = System.currentTimeMillis() / 1000L;
                    ArrayMap<String, String> pms = new ArrayMap<>();
                    pms.put("token", token);
                    pms.put("house_id", dataHandler.house.get().id + "");
                    ApiClient.getRestService().houseApplyMeet(dataHandler.house.get().id, token, timestamp, SignUtil.sign(pms, timestamp), applyMeetCallback);
                    houseActivity.getUiConfig().setShowLoading(true);
                }
                // Set straight away, before any response arrives, so isMeetEnable turns false
                // while the request is pending; this line runs whatever the state was before.
                dataHandler.house.get().meetState = MeetState.WAITING;
                dataHandler.notifyChange();
            }
        }
    }

    private void broadcastOrderUpdate() {
        Intent localIntent = new Intent();
        localIntent.setAction("UPDATE_ORDER_STATUS");
        // The extra is the ObservableField wrapper rather than the House inside it.
        localIntent.putExtra("HOUSE", dataHandler.house);
        LocalBroadcastManager.getInstance(HouseDetailActivity.this).sendBroadcast(localIntent);
    }

    /**
     * One page per Image. Each page's root view is itself the key object, which is why
     * isViewFromObject compares by identity and destroyItem removes it directly.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<Image> images;
        public ImagePagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 :images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, then added to the container below before it is returned,
            // as PagerAdapter expects.
            ViewImageBinding viewImageBinding = DataBindingUtil.inflate(LayoutInflater.from(HouseDetailActivity.this), R.layout.view_image, container, false);
            String path = images.get(position).path;
            ImageUrlItem urlItem = new ImageUrlItem(ApiClient.resolveUrl(path));
            viewImageBinding.setImageUrlItem(urlItem);

            container.addView(viewImageBinding.getRoot());

            viewImageBinding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HouseDetailActivity.this, PhotoViewActivity.class);
                    // The viewer gets the absolute URLs from imagePaths and the tapped position;
                    // position is final so the listener can use it.
                    intent.putExtra("EXTRA_PHOTO_PATHS", dataHandler.imagePaths);
                    intent.putExtra("EXTRA_POSITION", position);
                    startActivity(intent);
                }
            });

            return viewImageBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Screen state kept across recreation through Parceler; house starts as an empty House so
     * bindings can read it before any load finishes.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public boolean isMaster;
        public ArrayList<String> imagePaths;
        public ObservableField<House> house = new ObservableField<House>(new House());
        public UserEntity loginUser;

        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = (DataHandler) Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            // If nothing usable was restored from the Bundle, a new handler is made.
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }

        public boolean isLogin() {
            // Logged in means a user is present and has a non-null token.
            return loginUser != null && loginUser.token != null;
        }

        public boolean isHouseUser() {
            if (isLogin()) {
                // Evaluated only when logged in, and grouped as (house user's id matches) ||
                // isMaster; the house user's id is turned into a string so it can be compared with
                // loginUser.id.
                return  house.get().houseUser != null && String.valueOf(house.get().houseUser.id).equals(loginUser.id) || isMaster;
            }else {
                return false;
            }
        }

        public boolean isMeetEnable() {
            // The meet button is enabled when the user is not logged in or not verified, so a
            // click can lead to login or verification, or when the house's meet state is NORMAL.
            return !isLogin() || loginUser.state == UserAuthorizationState.UNAUTHORIZED.getValue() || house.get().meetState == MeetState.NORMAL;
        }

        public String meetText() {
            if (isMeetEnable()) {
                return "申请约见";
            }else {
                // When the button is disabled, the label is the meet state's own toString, or
                // empty if the state is null.
                return house.get().meetState == null ? "" : house.get().meetState.toString();
            }
        }

        public String area() {
            // Both values are rounded to zero decimal places with FormatUtil; the area also gets
            // the square-metre sign.
            return FormatUtil.formatDecimal((double)house.get().area, 0) + "㎡";
        }

        public String rent() {
            return FormatUtil.formatDecimal(house.get().rent, 0);
        }
    }

    public static class ImageUrlItem {
        public ImageUrlItem() {
        }

        public ImageUrlItem(String url) {
            imageUrl = new ObservableField<>(url);
        }

        public ObservableField<String> imageUrl;
        /**
         * Data-binding adapter for the imageUrl attribute; it resolves the URL through ApiClient
         * and loads it into the view with Picasso.
         */
        @BindingAdapter("bind:imageUrl")
        public static void bindImageUrl(ImageView imageView, String url) {

            String localUrl = ApiClient.resolveUrl(url);

            Picasso.with(imageView.getContext())
                    .load(localUrl)
                    .into(imageView);
        }
    }
}
