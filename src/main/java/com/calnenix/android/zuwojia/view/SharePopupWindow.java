/*
 * Builds a full-width bottom popup for one house listing. It can share the listing to the WeChat
 * timeline or a chat, to QQ, or through the WBShareActivity screen. It also offers operations to
 * toggle the listing's collected state, open a report or cancel an appointment. The constructor
 * stores the listing, share URL and hide flag. initialize then inflates the views, sets up the
 * window, sets button states from the listing, binds click handlers and saves a share icon to a
 * file for QQ. The collect and cancel-appointment handlers first require login. They then sign
 * their parameters with SignUtil and a seconds timestamp and call the REST service. On success
 * they update the listing or buttons and send the local ACTION_COLLECT_CHANGE broadcast.
 */
package com.calnenix.android.zuwojia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.WBShareActivity;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.HouseDetailBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.MeetState;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.util.BitmapUtils;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.ResIds;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SharePopupWindow extends PopupWindow {

    /**
     * Local file path of the share icon written in initialize; shareToQq attaches the image only
     * when this path is non-blank.
     */
    private String imagePath = null;

    /**
     * info must be non-null, because initialize reads it through getShareDescription and
     * pickRewardDrawable. When hideOperation is true the operation row is hidden and only the
     * share targets remain.
     */
    public SharePopupWindow(Context context, HouseDetailBean.DataBean.InfoBean info, String shareUrl, boolean hideOperation) {
        super(context);
        this.context = context;
        this.info = info;
        this.shareUrl = shareUrl;
        this.hideOperation = hideOperation;
        initialize();
    }

    private HouseDetailBean.DataBean.InfoBean info;
    private View shareView;
    private LinearLayout operationLayout;
    private TextView friendCircleText;
    private TextView weChatText;
    private TextView qqText;
    private TextView weiBoText;
    private TextView collectText;
    private TextView reportText;
    private TextView billText;
    private TextView cancelAppointmentText;
    private TextView placeholderText;
    private TextView cancelText;
    private String shareUrl;
    private boolean hideOperation;
    private Context context;

    /**
     * Builds a WeChat transaction id from a prefix and the current millis: "webpage" at 12345 ms
     * gives "webpage12345", and a null prefix yields the millis alone.
     */
    private String appendTimestamp(String str) {
        if (str == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return str + System.currentTimeMillis();
    }

    /**
     * The label and top icon show the action a tap would take: an already collected listing offers
     * removal, any other offers adding.
     */
    private void updateCollectState(boolean isCollect) {
        if (isCollect) {
            collectText.setText("取消收藏");
            collectText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.more_collect_yes), null, null);
        } else {
            collectText.setText("加入收藏");
            collectText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.more_collect_no), null, null);
        }
    }

    /**
     * Shows an enabled report button and removes the placeholder from the layout.
     */
    private void enableReport(int textColor) {
        reportText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.more_report_yes), null, null);
        reportText.setTextColor(textColor);
        reportText.setEnabled(true);
        reportText.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.GONE);
    }

    /**
     * The report button becomes GONE while the placeholder becomes INVISIBLE, so the placeholder
     * still occupies the freed slot in the row.
     */
    private void disableReport(int textColor) {
        reportText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.more_report_no), null, null);
        reportText.setTextColor(textColor);
        reportText.setEnabled(false);
        reportText.setVisibility(View.GONE);
        placeholderText.setVisibility(View.INVISIBLE);
    }
    /**
     * Derives button states from info and does nothing when info is null. Cancel-appointment is
     * shown only when the meet status is not NORMAL and meet_deleted is 0. With contract_status 2
     * the bill button is enabled and report is disabled. Otherwise bill is disabled, and report is
     * enabled only for an ACCEPTED meet.
     */
    private void refreshButtons() {
        if (info != null) {
            int colorBlack = context.getResources().getColor(R.color.share_black);
            int colorGray = context.getResources().getColor(R.color.gray_text);

            updateCollectState(info.is_collect());
            collectText.setVisibility(View.VISIBLE);
            // This reset runs before the report branch below, which makes the final call on the
            // placeholder's visibility.
            placeholderText.setVisibility(View.GONE);

            if (info.getMeet_status() == MeetState.NORMAL.getValue() || info.getMeet_deleted() != 0) {
                cancelAppointmentText.setEnabled(false);
                cancelAppointmentText.setVisibility(View.INVISIBLE);
            } else {
                cancelAppointmentText.setEnabled(true);
                cancelAppointmentText.setVisibility(View.VISIBLE);
            }

            if (info.getContract_status() == 2) {
                disableReport(colorGray);
                billText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.more_bill_yes), null, null);
                billText.setTextColor(colorBlack);
                billText.setEnabled(true);

            } else {
                if (info.getMeet_status() == MeetState.ACCEPTED.getValue()) {
                    enableReport(colorBlack);
                } else {
                    disableReport(colorGray);
                }
                billText.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.more_bill_no), null, null);
                billText.setTextColor(colorGray);
                billText.setEnabled(false);
            }
        }
    }

    private void findViews() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup window supplies the layout; setupWindow at the
        // end needs shareView to exist.
        shareView = inflater.inflate(R.layout.view_share, null);
        friendCircleText = (TextView)shareView.findViewById(R.id.tvFriendCircle);
        weChatText = (TextView)shareView.findViewById(R.id.tvWeChat);
        qqText = (TextView)shareView.findViewById(R.id.tvQQ);
        weiBoText = (TextView)shareView.findViewById(R.id.tvWeiBo);
        operationLayout = (LinearLayout)shareView.findViewById(R.id.llOperation);
        if (hideOperation) {
            operationLayout.setVisibility(View.GONE);
        }
        collectText = (TextView)shareView.findViewById(R.id.tvCollect);
        reportText = (TextView)shareView.findViewById(R.id.tvReport);
        billText = (TextView)shareView.findViewById(R.id.tvBill);
        cancelAppointmentText = (TextView)shareView.findViewById(R.id.tvCancelAppointment);
        placeholderText = (TextView)shareView.findViewById(R.id.tvPlaceholder);
        cancelText = (TextView)shareView.findViewById(R.id.tvCancel);

        setupWindow();
    }

    private void setupWindow() {
        this.setContentView(shareView);

        // The popup spans the full screen width and is only as tall as its content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 设置popupwindow背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);


        // shareView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        shareView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // Dismisses only on ACTION_UP above the top of llContainer, in shareView
                // coordinates. With the container top at 800, a release at y 300 dismisses and one
                // at y 900 does not. Returning true consumes every touch on shareView.
                int height = shareView.findViewById(R.id.llContainer).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * When the user is not logged in, this opens LoginActivity and returns false; the calling
     * handlers still dismiss the popup.
     */
    private boolean checkLogin() {
        UserDao userDao = UserDao.getInstance(context);
        if (userDao.isLoggedIn()) {
            return true;
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }

    }

    private void setClickListeners() {
        // Title and description are computed once, when the listeners are bound, so the
        // WBShareActivity intent keeps these values even if info changes later.
        final String shareTitle = getShareTitle();
        final String shareDescription = getShareDescription();

        friendCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the WeChat timeline scene in buildWeChatRequest; the 1 below selects a
                // chat session.
                shareToWeChat(0);
                dismiss();
            }
        });

        weChatText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                shareToWeChat(1);
                dismiss();
            }
        });

        qqText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                shareToQq();
                dismiss();
            }
        });

        weiBoText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, WBShareActivity.class);
                // SHAREINFO joins the title, description, URL and a fixed download line with
                // newlines; the reward money goes separately as REWARDMONEY.
                intent.putExtra("SHAREINFO", shareTitle + "\n" +
                        shareDescription + "\n" +
                        shareUrl + "\n" +
                        "@示例应用官微 手机客户端下载：http://sj.qq.com/myapp/detail.htm?apkName=com.example.app");
                intent.putExtra("REWARDMONEY", info.getReward_money());
                context.startActivity(intent);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        collectText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    ArrayMap<String, String> signCheckParams = new ArrayMap<>();

                    UserEntity user = UserDao.getInstance(context).getCurrentUser();
                    // token stays null when there is no current user; it is still signed and sent
                    // as null.
                    String token = null;
                    if (user != null) {
                        token = user.token;
                    }
                    long time = System.currentTimeMillis() / 1000;

                    // 0 removes an existing collection and 1 adds one. The same house_id, op_type
                    // and token that are signed together with time are sent to
                    // houseOperateCollect.
                    int opType = info.is_collect() ? 0 : 1;
                    signCheckParams.put("token", token);
                    signCheckParams.put("house_id", "" + info.getHouse_id());
                    signCheckParams.put("op_type", "" + opType);
                    // This final copy lets the async callback know which state was requested.
                    final int sentOpType = opType;
                    String sign = SignUtil.sign(signCheckParams, time);

                    ApiClient.getRestService().houseOperateCollect(info.getHouse_id(), opType, token, time, sign, new Callback<RequestResult<?>>() {
                                @Override
                                public void success(RequestResult<?> result, Response response) {
                                    // The label, the info object and the broadcast receivers are
                                    // updated only when handleResponse returns false. info is the
                                    // caller's instance, so the caller sees the new is_collect
                                    // value.
                                    if (!ApiClient.handleResponse(context, result)) {
                                        updateCollectState(sentOpType == 1);
                                        info.setIs_collect(sentOpType == 1);

                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_COLLECT_CHANGE"));
                                        ToastUtils2.showToast(context, result.message);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On failure only the error is shown; the collect label and
                                    // info keep their previous state.
                                    ApiClient.showRetrofitError(context, error);
                                }
                            }
                    );
                }
                // Runs right after the request is queued or login is launched, so the success
                // callback updates views of a popup that is already dismissed.
                dismiss();
            }
        });

        reportText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    // The report screen opens only when the popup's context is a
                    // HouseDetailTenantActivity; in any other context the tap only dismisses after
                    // the login check.
                    if (context instanceof HouseDetailTenantActivity) {
                        ((HouseDetailTenantActivity)context).openReport("" + info.getHouse_id());
                    }
                }
                dismiss();
            }
        });

        cancelAppointmentText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    ArrayMap<String, String> signCheckParams = new ArrayMap<>();

                    UserEntity user = UserDao.getInstance(context).getCurrentUser();
                    String token = null;
                    if (user != null) {
                        token = user.token;
                    }
                    long time = System.currentTimeMillis() / 1000;

                    // type is fixed at 2 for this tenant action; it is signed together with token
                    // and meet_id before being sent to handleMeetByTenant.
                    int type = 2;
                    signCheckParams.put("token", token);
                    signCheckParams.put("meet_id", "" + info.getMeet_id());
                    signCheckParams.put("type", "" + type);
                    String sign = SignUtil.sign(signCheckParams, time);

                    ApiClient.getRestService().handleMeetByTenant(info.getMeet_id(), type, token, time, sign,
                            new Callback<RequestResult<?>>() {
                                @Override
                                public void success(RequestResult<?> result, Response response) {
                                    if (!ApiClient.handleResponse(context, result)) {
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_COLLECT_CHANGE"));
                                        ToastUtils2.showToast(result.message);
                                        // After success the button is disabled and hidden, and a
                                        // HouseDetailTenantActivity host is asked to finish.
                                        cancelAppointmentText.setEnabled(false);
                                        cancelAppointmentText.setVisibility(View.INVISIBLE);
                                        if (context instanceof HouseDetailTenantActivity) {
                                            ((HouseDetailTenantActivity)context).finishAfterMeetDeleted(true);
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    ApiClient.showRetrofitError(context, error);
                                }
                            }
                    );
                }
                dismiss();
            }
        });
    }


    private void shareToQq() {
        // The context is cast to Activity for shareToQQ below, so the popup must be created from
        // an Activity.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getShareTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getShareDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        if (!FormatUtil.isBlank(imagePath)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        }

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, CommonUtils.getAppName(context));
        mTencent.shareToQQ((Activity)context, params, new QqShareListener());
    }

    /**
     * Wraps shareUrl in a webpage message with the same title and description used for QQ. The
     * thumbnail is PNG bytes of a freshly picked reward icon, so it may be a different icon from
     * the file saved for QQ.
     */
    SendMessageToWX.Req buildWeChatRequest(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getShareTitle();
        msg.description = getShareDescription();
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), pickRewardDrawable());
        byte[] thumbData = BitmapUtils.bitmapToPngBytes(bmp, true);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        // type 0 posts to the timeline; every other value goes to a chat session.
        req.scene = (type == 0) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    public String getShareTitle() {
        return "真实房源出租中";
    }

    /**
     * Concatenates village, district plus street, and rent: village A, district B, street C and
     * rent 2000 give "A，BC，2000元/月".
     */
    public String getShareDescription() {
        return info.getVillage() + "，" + info.getDistrict_name() + info.getStreet_name() +
            "，" + info.getRent() + "元/月";
    }

    void shareToWeChat(int type) {
        MyApplication.getInstance().wxApi.sendReq(buildWeChatRequest(type));
    }

    /**
     * Reports the outcome of the QQ share with a toast for cancel, completion or error.
     */
    class QqShareListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtils2.showToast("分享取消");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils2.showToast("分享完成");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils2.showToast("分享错误");
        }
    }

    /**
     * nextInt(5) yields 0 to 4, so both icon arrays need at least five entries. A blank or "0"
     * reward uses altIconResIds, and any other reward uses iconResIds. For example, reward "50"
     * with randId 3 returns iconResIds[3].
     */
    public int pickRewardDrawable() {
        Random rand = new Random();
        int randId = rand.nextInt(5);

        if (FormatUtil.isBlank(info.getReward_money()) || "0".equals(info.getReward_money())) {
            return ResIds.altIconResIds[randId];
        } else {
            return ResIds.iconResIds[randId];
        }
    }

    /**
     * Order matters: the views must be found before refreshButtons and setClickListeners touch
     * them. The QQ image is then saved under a fixed file name, and its path is kept in imagePath.
     */
    private void initialize() {
        findViews();
        refreshButtons();
        setClickListeners();
        int drawableResId = pickRewardDrawable();
        String fileName = "example_share.png";
        imagePath = BitmapUtils.saveDrawableToFile(drawableResId, fileName, Bitmap.CompressFormat.PNG);
        LogUtil.logDebug("Retrofit", "qqImagePath=" + imagePath);
    }
}
