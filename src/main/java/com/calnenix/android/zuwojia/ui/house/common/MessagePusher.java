/*
 * Shared helpers for house messages and contract prompts: label lookups for payment periods,
 * joining message ids, cutting the decimal part off an amount string, and showing a contract
 * confirmation prompt. The static fields lastPushTime, pushPaused and pushedContractIds gate
 * showContractPush across calls. pushPaused and pushedContractIds are only read here, so other
 * code must set them. showContractPush builds a Push and then sends the user to login, to
 * authentication or to the dialog activity, depending on the current user.
 */
package com.calnenix.android.zuwojia.ui.house.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.model.MessageHouseBean;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MessagePusher {
    /**
     * Four entries, one for each index 0 to 3 accepted by getRentPeriodName and
     * getPaymentTypeName.
     */
    public static int[] paymentPeriods = {1, 3, 6, 12};
    public static long lastPushTime = 0;
    /**
     * Parallel to messageTitles: index i of one pairs with index i of the other.
     */
    public static int[] messageIcons = {R.mipmap.icon_message_house, R.mipmap.icon_message_bill, R.mipmap.icon_message_bank};
    public static String[] messageTitles = {"房务消息", "账单消息", "金融消息"};
    public static boolean pushPaused = false;
    public static ArrayList<String> pushedContractIds = new ArrayList<>();

    /**
     * Valid indexes are 0 to 3; any other value throws ArrayIndexOutOfBoundsException. A new array
     * is built on each call.
     */
    public static String getRentPeriodName(int periodPosition) {
        return new String[]{"每月", "每季", "每半年", "每年"}[periodPosition];
    }

    public static String getPaymentTypeName(int paymentType) {
        return new String[]{"月付", "季付", "半年付", "年付"}[paymentType];
    }

    /**
     * Gives the ids as a comma-separated string in the map's iteration order, so ids 5 and 9 give
     * "5,9". An empty map gives an empty string. The loop leaves a trailing comma, which the check
     * below removes.
     */
    public static String joinMessageIds(ArrayMap<Long, MessageHouseBean> messages) {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<Long, MessageHouseBean>> iterator = messages.entrySet().iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().getValue().id).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Drops everything from the first dot onward with no rounding, so "1200.50" becomes "1200".
     * Strings without a dot come back unchanged. A null amount throws inside the try, is caught,
     * and null is returned.
     */
    public static String trimDecimal(String amount) {
        try {
            if (amount.contains(".")) {
                return amount.substring(0, amount.indexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Synchronized on the class, so two callers cannot both pass the 10-second check before
     * lastPushTime is updated. The prompt appears only while an activity is running,
     * HouseMainActivity is in the stack and pushes are not paused.
     */
    public static synchronized void showContractPush(Context context, String contractId, boolean isLandlord, boolean isInput) {
        try {
            // At most one prompt every 10 seconds, and once per contract
            if (((MyApplication) Utils.getApp()).getActivityCount() > 0 && ActivityUtils.isActivityExistsInStack(HouseMainActivity.class) && !pushPaused && System.currentTimeMillis() - lastPushTime > 10000 && !pushedContractIds.contains(contractId)) {
                // The timestamp is set before the user checks, so the 10-second window starts even
                // when the call ends in login or authentication.
                lastPushTime = System.currentTimeMillis();
                Push push = new Push();
                push.contract_id = contractId;
                push.title = "房东喊你去确认了";
                UserEntity user = UserDao.getInstance(context).getCurrentUser();
                if (user != null) {
                    // A landlord always gets type 4. Otherwise the type is 5 for input and 1 for
                    // non-input. input_type is 1 or 0, following isInput.
                    if (isInput) {
                        if (isLandlord) {
                            push.type = 4;
                        } else {
                            push.type = 5;
                        }
                        push.input_type = 1;
                    } else {
                        if (isLandlord) {
                            push.type = 4;
                        } else {
                            push.type = 1;
                        }
                        push.input_type = 0;
                    }
                    push.subtitle = "房东喊你去确认了";
                    push.type_name = "contract";
                    // Users not in the AUTHORIZED state go to authentication instead, and the
                    // built Push is not delivered.
                    if (user.state != UserAuthorizationState.AUTHORIZED.getValue()) {
                        context.startActivity(new Intent(context, AuthenticActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        Intent intent = new Intent(context, MyDialogActivity.class);
                        intent.putExtra("EXTRA_BEAN", push);
                        // Needed when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    // No current user: the caller is sent to login.
                    ApiClient.redirectToLogin(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
