/*
 * Keeps the signed-in user as one in-memory UserEntity backed by a JSON file, user.dat, in the
 * app's files directory. getCurrentUser loads the file lazily into currentUser. saveUser writes
 * the file back and then sends the user's alias and tags to JPush through PushTagAliasManager.
 * refreshUserWithAction fetches a fresh user from the server, saves it, then may broadcast an
 * action and open a dialog. logout tells the server, clears the push settings, and deletes both
 * the file and the cache. All callers share one singleton, so currentUser is the state every
 * caller sees.
 */
package com.calnenix.android.zuwojia.model.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.service.jpush.PushTagAliasManager;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;
import com.calnenix.android.zuwojia.util.FormatUtil;
import com.calnenix.android.zuwojia.util.LogUtil;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * 用户的数据缓存类
 */
public class UserDao {
    private static UserDao instance;

    /**
     * Absolute path of user.dat, fixed at construction, so every read, write and delete uses the
     * same file.
     */
    private final String filePath;
    private Context context;

    /**
     * Cached user. Null means either not yet loaded or logged out, and in both cases
     * getCurrentUser tries the file again.
     */
    private UserEntity currentUser;

    private UserDao(Context context) {
        // The passed context supplies only the files directory. The stored context is always the
        // application context, so the singleton holds no activity.
        File dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        this.filePath = dir + "/user.dat";
        this.context = MyApplication.getInstance().getApplicationContext();
    }

    /**
     * The first call builds the instance, and any context given to later calls is ignored. The
     * handler field is created with Handler() during construction, so this first call must run on
     * a thread that has a Looper.
     */
    public static UserDao getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Handles only message 1001. It sets the JPush alias carried in msg.obj with no tags and
     * reports back to aliasCallback, so retries can chain.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    LogUtil.logError("UserDao", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(MyApplication.getInstance().getApplicationContext(),
                            (String) msg.obj, null, aliasCallback);
                    break;
                default:
                    LogUtil.logDebug("UserDao", "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 only logs. Code 6002 reposts message 1001 with the same alias after 1000 * 10
            // = 10,000 ms. Any other code is logged as a warning and is not retried.
            switch (code) {
                case 0:
                    LogUtil.logDebug("UserDao", "Set tag and alias success");
                    break;

                case 6002:
                    LogUtil.logDebug("UserDao", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 10);
                    break;
                default:
                    LogUtil.logWarning("UserDao", "Failed with errorCode = " + code);
            }
        }

    };

    /**
     * Submits the same empty-alias and empty-tag requests that updatePushSettings uses when the
     * user has no alias or tags.
     */
    private void clearPushSettings() {
        PushTagAliasManager.getInstance().submitTagAlias(3, "", null, true);
        PushTagAliasManager.getInstance().submitTagAlias(4, "", null, false);
    }

    /**
     * A missing file counts as success. Only an exception from forceDelete returns false, and that
     * exception is logged.
     */
    private boolean deleteUserFile() {
        boolean success;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileUtils.forceDelete(file);
            }
            success = true;
        } catch (Exception e) {
            success = false;
            LogUtil.logException("UserDao", "delete", e);
        }

        return success;
    }

    /**
     * Reads the token through getCurrentUser, so it must run while the user is still cached or on
     * disk.
     */
    private void logoutRemote() {
        UserEntity user = getCurrentUser();
        if (user != null) {
            String token = user.token;
            // The timestamp is in seconds. The same value goes into the request and into
            // SignUtil.sign together with the token.
            long timestamp = System.currentTimeMillis() / 1000;
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            params.put("timestamp", "" + timestamp);
            params.put("token", token);

            // Fire-and-forget on the io scheduler: both the result and any error are dropped.
            ApiClient.getRestService().logout(token, timestamp, SignUtil.sign(params, timestamp))
                    .subscribeOn(Schedulers.io())
                    .subscribe(Actions.empty(), Actions.empty());
        }
    }

    /**
     * Re-reads the user through getCurrentUser, so with no cache it loads the file, and with no
     * user it does nothing. Push is resumed first if it was stopped, then the alias and the tags
     * go out as two separate requests.
     */
    public void updatePushSettings() {

        currentUser = getCurrentUser();

        if (currentUser != null) {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }

            //1.alias
            if (FormatUtil.isBlank(currentUser.jpush_alias)) {
                //屏蔽别名
                PushTagAliasManager.getInstance().submitTagAlias(3, "", null, true);
            } else {
                PushTagAliasManager.getInstance().submitTagAlias(2, currentUser.jpush_alias, null, true);
            }


            //2.tag
            if (currentUser.tags == null || currentUser.tags.length == 0) {
                PushTagAliasManager.getInstance().submitTagAlias(4, "", null, false);
            } else {
                // Copying the array into a set drops duplicate tags; for example, [a, a, b]
                // becomes {a, b}.
                Set<String> tags = new HashSet<>();
                for (String tag : currentUser.tags) {
                    tags.add(tag);
                }
                PushTagAliasManager.getInstance().submitTagAlias(2, null, tags, false);
            }

        }


    }
    public void refreshUser(final String action) {
        // Passes -1, so the blacklist dialog shows whenever the server sends a message. Only 0
        // suppresses it.
        refreshUserWithAction(action, -1); //默认
    }

    public void refreshUserWithAction(final String action, final int hubblistType) {

        UserEntity user = getCurrentUser();
        if (user != null) {
            long timestamp = System.currentTimeMillis() / 1000;
            final Context context = MyApplication.getInstance().getApplicationContext();
            String password = PrefsManager.getInstance().getString("LAST_LOGIN_PASSWORD");
            String token = user.token;
            // The request is skipped when either the stored password or the token is blank.
            if (!FormatUtil.isBlank(password) && !FormatUtil.isBlank(token)) {
                ArrayMap<String, String> params = new ArrayMap<String, String>();
                params.put("token", token);
                String appType = 3 + "";
                params.put("app_type", appType);
                params.put("client_type", 3 + "");

                ApiClient.getRestService().refreshUser(
                        3,
                        3,
                        token,
                        timestamp,
                        SignUtil.sign(params, timestamp),
                        new Callback<RequestResult<UserEntity>>() {
                            @Override
                            public void success(RequestResult<UserEntity> result, Response response) {

                                try {
                                    // The user is saved and the follow-ups run only when
                                    // ApiClient.handleResponse returns false. Any exception inside
                                    // is printed and swallowed, including one from a null
                                    // result.data.
                                    if (!ApiClient.handleResponse(context, result)) {
                                        UserDao.getInstance(context).saveUser(result.data);

                                        // Any given action is broadcast: ACTION_TENANT_EVICTION
                                        // after the dialog, any other before it.
                                        if (!FormatUtil.isBlank(action)&&!"ACTION_TENANT_EVICTION".equals(action)) {
                                            LocalBroadcastManager
                                                    .getInstance(context)
                                                    .sendBroadcast(new Intent(action));
                                        }
                                        String blackListMsg = result.data.blackListMsg;
                                        if (!FormatUtil.isBlank(blackListMsg)) {
                                            if (hubblistType != 0) { //通知不弹框
                                                Intent intent = new Intent(context, MyDialogActivity.class);
                                                intent.putExtra("EXTRA_BLACKLISTMSG", blackListMsg);
                                                // The context is the application context, and
                                                // starting an activity from outside an activity
                                                // needs FLAG_ACTIVITY_NEW_TASK.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }
                                        }
                                        if (!FormatUtil.isBlank(action)&&"ACTION_TENANT_EVICTION".equals(action)) {
                                            LocalBroadcastManager
                                                    .getInstance(context)
                                                    .sendBroadcast(new Intent(action));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Errors are handed to ApiClient.showRetrofitError, and the cached
                                // user stays unchanged.
                                ApiClient.showRetrofitError(context, error);
                            }
                        });
            }
        }
    }

    /**
     * 保存用户，会在当时线程写入本地文件
     */
    public boolean saveUser(UserEntity user) {
        boolean success = false;
        try {
            if (user != null) {
                File file = new File(filePath);
                // Returns false for a null user or any swallowed exception. The cache and push
                // settings change only after the file write succeeds.
                FileUtils.writeStringToFile(file, ApiClient.gson.toJson(user));
                currentUser = user;
                // updatePushSettings reads currentUser back, so currentUser must be assigned
                // first.
                updatePushSettings();
                success = true;
            }
        } catch (Exception e) {
        }

        return success;
    }

    public UserEntity getCurrentUser() {
        // The file is read only while nothing is cached. A missing file or bad JSON leaves the
        // cache null, so the next call tries again.
        if (currentUser == null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    String userJson = FileUtils.readFileToString(file);
                    currentUser = ApiClient.gson.fromJson(userJson, UserEntity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentUser;
    }

    /**
     * Drops the cached user; the next getCurrentUser reads it from the file again.
     */
    public void clear() {
        currentUser = null;
    }

    public String getToken() {
        UserEntity user = getCurrentUser();
        return user == null ? null : user.token;
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public void refreshUserDefault() {
        String action=null;

        // Same as refreshUser(null): nothing is broadcast, and the dialog still shows if the
        // server sends a blacklist message.
        refreshUser(action);
    }


    public void logout() {
        // Order matters: logoutRemote needs the token, so it runs before the file is deleted and
        // the cache is cleared. The delete result is ignored.
        logoutRemote();
        clearPushSettings();
        deleteUserFile();
        currentUser = null;
        // Blanking the saved password makes refreshUserWithAction skip its request until a later
        // login stores one again.
        PrefsManager.getInstance().putString("LAST_LOGIN_PASSWORD", "");
    }
    /**
     * 合同是否已签署
     */
    public boolean isContractSigned() {
        UserEntity user = getCurrentUser();
        // True only for contractStatus 1, 2 or 3. Any other value, or no user at all, gives false.
        return user != null && (user.contractStatus == 1
                || user.contractStatus == 2
                || user.contractStatus == 3);
    }
}
