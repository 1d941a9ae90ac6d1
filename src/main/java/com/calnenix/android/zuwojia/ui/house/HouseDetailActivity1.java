/*
 * Shows one house: its images, details, devices and fees, plus actions to collect, delete, share
 * and arrange a meeting. initContent builds the binding and a DataHandler, restored from saved
 * state or new. It takes the house from the intent and then fetches full details by id, or, when
 * no house is passed, fetches the user's published house. Both response callbacks swap in the new
 * house, fill the image pager and the device and fee containers, and set the right-hand button.
 * The binding, ClickHandler and the pager share one DataHandler, which is saved in
 * onSaveInstanceState. finish always returns the house id and its collected flag to the caller.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.component.DeviceView;
import com.calnenix.android.zuwojia.component.FeeView;
import com.calnenix.android.zuwojia.databinding.ActivityHouseDetailBinding;
import com.calnenix.android.zuwojia.databinding.ViewImageBinding;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.Image;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.model.enums.MeetState;
import com.calnenix.android.zuwojia.model.enums.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.util.CryptoUtil;
import com.calnenix.android.zuwojia.util.DateUtils;
import com.calnenix.android.zuwojia.util.ToastUtil;
import com.calnenix.android.zuwojia.util.ViewFactory;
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

import retrofit.RetrofitError;
import retrofit.client.Response;

import uk.co.senab.photoview.sample.PhotoViewActivity;

public class HouseDetailActivity1 extends BaseActivity {
    private static final String TAG = "HouseDetailActivity1";
    private ActivityHouseDetailBinding binding;
    private DataHandler dataHandler;
    private static final int REQUEST_CODE_AUTHENTIC = 1001;

    // handler
    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Starts with a blank House so binding expressions such as area() and rent() have an
         * object to read before any server response arrives.
         */
        public ObservableField<House> house = new ObservableField<House>(new House());
        public User loginUser;
        /**
         * Holds absolute image URLs built by loadHouseImages; the pager hands them to the photo
         * viewer.
         */
        public ArrayList<String> imagePaths;
        public boolean isMaster;

        /**
         * Falls back to a fresh handler when there is no saved bundle or it holds nothing under
         * the key, so callers never get null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null? new DataHandler() : dataHandler;
        }

        public boolean isLogin() {
            return loginUser != null && loginUser.isValidated();
        }

        /**
         * True only for a logged-in user who either owns the house (same user id) or opened the
         * screen as master. For example, a logged-in user with id 7 viewing a house owned by id 7
         * gets true even without the master flag.
         */
        public boolean isHouseUser() {
            boolean flag = false;
            if (isLogin()) {
                User houseUser = house.get().houseUser;
                flag = (houseUser != null && houseUser.id == loginUser.id) || isMaster;
            }
            return flag;
        }

        /**
         * Stays enabled for users who are not logged in or not yet authorized, so a tap can send
         * them to login or authentication. Otherwise it is enabled only while the meet state is
         * NORMAL.
         */
        public boolean isMeetEnable() {
            return !isLogin() || loginUser.state == UserAuthorizationState.UNAUTHORIZED || house.get().meetState == MeetState.NORMAL;
        }

        public String meetText() {
            // When the action is disabled, the label shows the current meet state, or an empty
            // string if none is set.
            return isMeetEnable() ? "申请约见" : (house.get().meetState == null ? "" : house.get().meetState.toString());
        }

        public String area() {
            return DateUtils.format((double) house.get().area) + "㎡";
        }

        public String rent() {
            return DateUtils.format(house.get().rent);
        }
    }

    public static class ClickHandler extends BaseClickHandler {
        private final DataHandler dataHandler;

        /**
         * Holds the handler object rather than its house field, so later replacements of
         * dataHandler.house are still seen here.
         */
        public ClickHandler(HouseDetailActivity1 view) {
            super(view);
            dataHandler = view.dataHandler;
        }

        public void showHouseMap(View v) {
            Intent intent = new Intent(v.getContext(), HouseMapInfoActivity.class);
            intent.putExtra("HOUSE", dataHandler.house.get());
            v.getContext().startActivity(intent);
        }

        public void openMeetManager(View v) {
            Intent intent = new Intent(v.getContext(), MeetManagerActivity.class);
            v.getContext().startActivity(intent);
        }

        public void openCollection(View v) {
            openMeetAndCollection(MeetAndCollectionActivity1.TabPosition.Collection);
        }

        public void openMeet(View v) {
            openMeetAndCollection(MeetAndCollectionActivity1.TabPosition.Meet);
        }

        /**
         * Requires login first. A logged-in user goes to the combined screen, with the chosen tab
         * passed as an enum extra.
         */
        private void openMeetAndCollection(MeetAndCollectionActivity1.TabPosition tabPosition) {
            if (!dataHandler.isLogin()) {
                ((HouseDetailActivity1) activity).startLogin();
            } else {
                Intent intent1 = new Intent(activity, MeetAndCollectionActivity1.class);
                intent1.putExtra("EXTRA_MEET_OR_COLLECTION", tabPosition);
                activity.startActivity(intent1);
            }
        }

        /**
         * Routes by authorization state: an AUTHORIZING user only gets a toast, while an
         * UNAUTHORIZED user is sent to authentication. That result comes back through
         * onActivityResult.
         */
        public void onMeetClick(View view) {
            HouseDetailActivity1 houseActivity = (HouseDetailActivity1) activity;
            if (!dataHandler.isLogin()) {
                houseActivity.startLogin();
            } else {
                if (dataHandler.loginUser.state == UserAuthorizationState.AUTHORIZING) {
                    ToastUtil.show(view.getContext(), "正在审核身份验证");
                } else if (dataHandler.loginUser.state == UserAuthorizationState.UNAUTHORIZED) {
                    //用户未经身份验证，前去身份验证
                    houseActivity.startActivityForResult(new Intent(activity, AuthenticActivity.class), REQUEST_CODE_AUTHENTIC);
                }else if(dataHandler.house.get().meetState == MeetState.NORMAL){
                }
            }
        }
    }

    private class HouseImagePagerAdapter extends PagerAdapter {

        private List<Image> images;

        public HouseImagePagerAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null image list shows an empty pager rather than failing.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's root view is also its key object, which is why identity comparison is
            // enough here and destroyItem can cast the key back to a View.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // attachToParent is false because the root view is added to the container explicitly
            // just below.
            ViewImageBinding viewImageBinding = DataBindingUtil.inflate(LayoutInflater.from(HouseDetailActivity1.this), R.layout.view_image, container, false);
            String currentPath = images.get(position).path;
            String imgUrl = ApiClient.getUrl(currentPath);
            viewImageBinding.setImageBinding(new ImageBinding(imgUrl));
            container.addView(viewImageBinding.getRoot());
            viewImageBinding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HouseDetailActivity1.this, PhotoViewActivity.class);
                    intent.putExtra("EXTRA_PHOTO_PATHS", dataHandler.imagePaths);
                    // position is captured per page, so tapping opens the viewer at the same image
                    // index within imagePaths.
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

    public static class ImageBinding {

        public ObservableField<String> imageUrl;

        public ImageBinding() {
        }

        public ImageBinding(String imgUrl) {
            imageUrl = new ObservableField<String>(imgUrl);
        }

        /**
         * Binding adapter for the imageUrl attribute: the value is resolved through
         * ApiClient.getUrl and then Picasso loads it into the view asynchronously.
         */
        @BindingAdapter("bind:imageUrl")
        public static void loadImage(ImageView imageView, String imageUrl) {
            String url = ApiClient.getUrl(imageUrl);
            Picasso.with(imageView.getContext()).load(url).into(imageView);
        }

    }

    @Override
    protected void initContent(ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflates straight into the container supplied by the base activity.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_house_detail, viewGroup, true);
        dataHandler = DataHandler.create(savedInstanceState);
        // Always refreshed from the session, even for a restored handler, so the login state is
        // current.
        dataHandler.loginUser = UserSession.getLoginUser();
        House house = (House) getIntent().getSerializableExtra("EXTRA_OBJECT_HOUSE");
        boolean isMaster = getIntent().getBooleanExtra("EXTRA_BOOLEAN_MASTER", false);
        dataHandler.isMaster = isMaster;

        // With no house extra, the screen shows the user's own published house. In that path the
        // binding gets its data handler only once the response arrives.
        if (house == null) {
            loadPublishedHouse();
        } else {
            dataHandler.house = new ObservableField<House>(house);
            // The passed-in House supplies the id for the detail request; its fields are shown
            // until the full record replaces them.
            requestHouseDetail();
            binding.setDataHandler(dataHandler);
        }
        // Must run after dataHandler is assigned, because ClickHandler copies the reference in its
        // constructor.
        binding.setClickHandler(new ClickHandler(this));
        showShareButton();
        setupPageListener();
        registerWeixin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a login made on another screen while this one was paused.
        dataHandler.loginUser = UserSession.getLoginUser();
    }

    private void setupPageListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                House house = dataHandler.house.get();
                if (house != null && house.houseImages != null) {
                    String text = (position + 1) + "/" + house.houseImages.size();
                    binding.imageIndexText.setText(text);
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
     * The pager uses the relative Image paths, while imagePaths gets absolute URLs for the
     * full-screen viewer.
     */
    private void loadHouseImages() {
        House house = dataHandler.house.get();
        binding.viewPager.setAdapter(new HouseImagePagerAdapter(house.houseImages));
        if (house != null && house.houseImages != null) {
            ArrayList<Image> houseImages = house.houseImages;
            ArrayList<String> pathList = new ArrayList<>();
            for (int i = 0; i < houseImages.size(); i++) {
                pathList.add(ApiClient.getUrl(houseImages.get(i).path));
            }
            this.dataHandler.imagePaths = pathList;
        }
    }

    private void addDeviceAndFeeViews(House house) {
        if (house != null) {
            // A null device or fee list counts as zero entries. Views are appended to their
            // containers, so each load path calls this once.
            int deviceSize = house.houseDevices == null ? 0 : house.houseDevices.size();
            int feeSize = house.houseFees == null ? 0 : house.houseFees.size();
            for (int i = 0; i < deviceSize; i++) {
                DeviceView deviceView = ViewFactory.createDeviceView(this, house.houseDevices.get(i));
                binding.deviceContainer.addView(deviceView);
            }
            for (int i = 0; i < feeSize; i++) {
                FeeView feeView = ViewFactory.createFeeView(this, house.houseFees.get(i));
                binding.feeContainer.addView(feeView);
            }
        }
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Depends on dataHandler already being assigned, since it is dereferenced here.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and so relies on dataHandler existing by then.
        getUiConfig().setTitle("房屋详情");
    }

    private void requestHouseDetail() {
        // Retrofit 1 delivers these callbacks on the main thread, which lets them touch views
        // directly.
        retrofit.Callback<RequestResult<House>> callback = new retrofit.Callback<RequestResult<House>>() {

            public void handleResponse(RequestResult<House> result, Response response) {

                // The spinner is hidden first so it clears on both the error and success paths.
                getUiConfig().setShowLoading(false);

                if (ApiClient.hasError(HouseDetailActivity1.this, result)) {
                    return;
                }

                // A new ObservableField replaces the old one rather than setting its value.
                // Bindings therefore only see it after dataHandler.notifyChange() below, which
                // makes every bound expression re-read the handler.
                dataHandler.house = new ObservableField<House>(result.data);
                loadHouseImages();
                addDeviceAndFeeViews(result.data);
                dataHandler.house.notifyChange();
                dataHandler.notifyChange();
                updateRightButton1();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                getUiConfig().setShowLoading(false);
                ApiClient.handleError(HouseDetailActivity1.this, retrofitError);
            }

            @Override
            public void success(RequestResult<House> houseRequestResult, Response response) {
                handleResponse(houseRequestResult, response);
            }
        };
        // The request is queued before the spinner shows; both callback paths hide it again.
        ApiClient.getApi(this).houseDetail(dataHandler.house.get().id, callback);
        getUiConfig().setShowLoading(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (dataHandler != null) {
            // Stores the handler in the bundle that DataHandler.create reads back on recreation.
            dataHandler.save(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result, from login or from the authentication request, reloads the user
        // and re-evaluates bindings such as meetText().
        if (resultCode == RESULT_OK) {
            dataHandler.loginUser = UserSession.getLoginUser();
            dataHandler.notifyChange();
        }
    }

    public void showShareButton() {
        // The share button is always shown; pressing it reaches shareHouse.
        getUiConfig().setShowRightButton2(true);
        setRightButton2Icon(R.drawable.ic_share);
    }

    /**
     * Masters get a delete icon. Everyone else gets a favorite icon, filled or outlined according
     * to isCollected.
     */
    public void updateRightButton1() {
        if (dataHandler.isMaster) {
            getUiConfig().setShowRightButton1(true);
            setRightButton1Icon(R.drawable.ic_del);
        } else {
            getUiConfig().setShowRightButton1(true);
            setRightButton1Icon(dataHandler.house.get().isCollected ? R.drawable.ic_favorite_sl : R.drawable.ic_favorite);
        }
    }

    private void loadPublishedHouse() {
        retrofit.Callback<RequestResult<House>> callback = new retrofit.Callback<RequestResult<House>>() {

            public void handleResponse(RequestResult<House> result, Response response) {
                // hide progress bar
                getUiConfig().setShowLoading(false);
                if (ApiClient.hasError(HouseDetailActivity1.this, result)) {
                    return;
                }
                // update ui from request result
                dataHandler.house = new ObservableField<House>(result.data);
                addDeviceAndFeeViews(result.data);
                // In this path the binding is first attached here, after the house has been
                // replaced.
                binding.setDataHandler(HouseDetailActivity1.this.dataHandler);
                loadHouseImages();
                updateRightButton1();
                dataHandler.notifyChange();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // hide progress bar
                getUiConfig().setShowLoading(false);
                // show network request error message
                ApiClient.handleError(HouseDetailActivity1.this, retrofitError);
            }

            @Override
            public void success(RequestResult<House> houseRequestResult, Response response) {
                handleResponse(houseRequestResult, response);
            }
        };
        ApiClient.getApi(this).userPublish(callback);
    }

    @Override
    protected void onRightButton1Click() {
        super.onRightButton1Click();
        // Masters must confirm before deleteHouse runs; others go to the collect logic, which
        // branches on whether the house is already collected.
        if (dataHandler.isMaster) {
            new AlertDialog.Builder(this).setMessage("是否删除该房源？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteHouse();
                }
            }).setNegativeButton("取消", null).create().show();
        } else {
            House house = dataHandler.house.get();
            if (dataHandler != null && house.isCollected) {
                showCollectLoading(house.id);
            } else {
                collectHouse();
            }
        }
    }

    private void registerWeixin() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    protected void shareHouse() {
        super.shareHouse();

        SHARE_MEDIA[] shareMediaList = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        House house = dataHandler.house.get();
        String communityName = house.village;
        String title = "【租我家】" + house.village;
        // The rent is cast to int, which truncates it, so 3200.5 is shown as 3200元/月.
        String content = house.houseType + "," + house.houseDistrict.name + house.area + "㎡," + (int) house.rent + "元/月";
        UMImage urlImage = new UMImage(HouseDetailActivity1.this, ApiClient.getUrl(dataHandler.house.get().coverImg));
        // The link carries the house id plus a token made by encrypting "house_" followed by that
        // id, e.g. "house_42" for id 42. ApiClient.getUrl then makes it absolute.
        String shareUrl = "/HouseApi/sharedHouseDetail?house_id=" + dataHandler.house.get().id + "&token=" + CryptoUtil.encrypt("house_" + dataHandler.house.get().id);
        String url = ApiClient.getUrl(shareUrl);

        // umeng
        ShareContent shareContent1 = new ShareContent();
        shareContent1.mTitle = communityName;
        shareContent1.mText = content;
        shareContent1.mMedia = urlImage;
        shareContent1.mTargetUrl = url;

        ShareContent shareContent2 = new ShareContent();
        shareContent2.mText = title + "," + content;
        shareContent2.mTitle = title + "," + content;
        shareContent2.mMedia = urlImage;
        shareContent2.mTargetUrl = url;

        // Opens Umeng's share panel limited to the two WeChat targets.
        new ShareAction(HouseDetailActivity1.this).setDisplayList(shareMediaList).setContentList(shareContent1,shareContent2).open();

    }

    private void collectHouse() {
        if (dataHandler.house.get().isCollected) {
            ToastUtil.show(this, "您已经收藏该房屋");
        } else {
            long id = dataHandler.house.get().id;
            getUiConfig().setShowLoading(true);
        }
    }

    private void showCollectLoading(long id) {
        getUiConfig().setShowLoading(true);
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK with the id and collected flag, including after a delete,
        // so the calling list can update that entry.
        long id = dataHandler.house.get().id;
        boolean isCollection = dataHandler.house.get().isCollected;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_LONG_ID", id);
        intent.putExtra("EXTRA_IS_COLLECTION", isCollection);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void deleteHouse() {
        getUiConfig().setShowLoading(true);
        retrofit.Callback<RequestResult<?>> callback = new retrofit.Callback<RequestResult<?>>() {

            private void handleResponse(RequestResult<?> result, Response response) {
                // The spinner is cleared on every outcome. Only a result without an error shows
                // the toast and closes the screen, and closing goes through finish so the id is
                // still reported.
                getUiConfig().setShowLoading(false);
                if (ApiClient.hasError(HouseDetailActivity1.this, result)) {
                } else {
                    ToastUtil.show(getApplicationContext(), "删除房源成功");
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                getUiConfig().setShowLoading(false);
                ApiClient.handleError(HouseDetailActivity1.this, retrofitError);
            }

            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                handleResponse(requestResult, response);
            }
        };
        ApiClient.getApi(this).deleteHouse(dataHandler.house.get().id, callback);
    }

    private void broadcastOrderStatusUpdate() {
        Intent intent = new Intent();
        intent.setAction("UPDATE_ORDER_STATUS");
        // The extra is the ObservableField itself, not the House inside it.
        intent.putExtra("HOUSE", dataHandler.house);
        LocalBroadcastManager.getInstance(HouseDetailActivity1.this).sendBroadcast(intent);
    }

}
