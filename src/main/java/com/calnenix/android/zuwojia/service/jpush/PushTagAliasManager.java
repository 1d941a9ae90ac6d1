/*
 * Issues JPush alias and tag operations and matches their asynchronous results to the requests
 * that caused them. submitTagAlias builds a TagAliasBean, and executeOperation stores it in
 * pendingBeans under its sequence number before calling JPushInterface. The result methods, called
 * from MyJPushMessageReceiver, look the bean up by the returned sequence and remove it on success.
 * On error 6002 or 6014 with a network connection they schedule a retry after 60 seconds through
 * the handler, under a new sequence. Action codes are 1 add, 2 set, 3 delete, 4 clean, 5 get and 6
 * check.
 */
package com.calnenix.android.zuwojia.service.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.blankj.utilcode.util.NetworkUtils;
import com.calnenix.android.zuwojia.MyApplication;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class PushTagAliasManager {

    private static final String TAG = PushTagAliasManager.class.getSimpleName();
    private static PushTagAliasManager instance;
    /**
     * Alias submits always use sequence 1 and tag submits 2; this counter only numbers handler
     * retries, which always get values above 2.
     */
    public static int sequence = 1;

    public static class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        /**
         * Selects which switch in executeOperation interprets action; only alias or only tags is
         * filled, to match.
         */
        boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }

    /**
     * Keyed by sequence; an entry stays until a success result for that sequence arrives.
     */
    private HashMap<Integer, TagAliasBean> pendingBeans =
            new HashMap<>();
    private Context context;

    public static PushTagAliasManager getInstance() {
        // Created lazily on the first call; the handler field is built then too.
        if (instance == null) {
            synchronized (PushTagAliasManager.class) {
                if (instance == null) {
                    instance = new PushTagAliasManager();
                }
            }
        }
        return instance;
    }

    private PushTagAliasManager() {
        // init(null) sets the application context, so a later init with a non-null context changes
        // nothing.
        init(null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the singleton, so
     * that thread needs one, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // on delay operation
                    if (msg.obj == null || !(msg.obj instanceof TagAliasBean)) {
                        Log.w(TAG, "#unexcepted - msg obj was incorrect");
                        break;
                    }
                    Log.i(TAG, "on delay time");
                    // The first retry from the initial value 1 gives max(1,2)+1 = 3, the next 4,
                    // so retries never clash with the fixed sequences 1 and 2.
                    sequence = Math.max(sequence, 2) + 1;
                    TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                    // The bean also stays under its old sequence; executeOperation stores it again
                    // under this one.
                    pendingBeans.put(sequence, tagAliasBean);
                    if (context != null) {
                        executeOperation(context, sequence, tagAliasBean);
                    } else {
                        Log.e(TAG, "#unexcepted - context was null");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private String operationName(int action) {
        // Codes outside 1 to 6 get this fallback text.
        String actionName = "unkonw operation";
        switch (action) {
            case 1:
                actionName = "add";
                break;
            case 2:
                actionName = "set";
                break;
            case 3:
                actionName = "delete";
                break;
            case 4:
                actionName = "clean";
                break;
            case 5:
                actionName = "get";
                break;
            case 6:
                actionName = "check";
                break;
            default:
                break;
        }
        return actionName;
    }

    private String buildErrorMessage(boolean isAlias, int action, int errorCode) {
        // Only 6002 and 6014 reach here, so every code other than 6002 is described as a busy
        // server.
        String message = errorCode == 6002 ? "timeout" : "server too busy";
        String type = isAlias ? "alias" : " tags";
        return String.format(Locale.ENGLISH, "Failed to %s %s due to %s. Try again after 60s.", operationName(action), type, message);
    }

    private void showMessage(String message, Context context) {
    }

    /**
     * Returns true only when the network is connected, the code is 6002 or 6014 and the bean is
     * non-null; the result callers then skip their own failure message.
     */
    private boolean retryIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        if (!NetworkUtils.isConnected()) {
            Log.w(TAG, "no network");
        } else if (errorCode == 6002 || errorCode == 6014) {
            Log.d(TAG, "need retry");
            if (tagAliasBean != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = tagAliasBean;
                // Message what 1 is the retry case in handleMessage, and 60 * 1000 ms matches the
                // 60 s in the error text.
                handler.sendMessageDelayed(message, 60 * 1000);
                showMessage(buildErrorMessage(tagAliasBean != null && tagAliasBean.isAliasAction,
                        tagAliasBean == null ? -1 : tagAliasBean.action, errorCode), context);
                return true;
            }
        }
        return false;
    }

    public void storeBean(int sequence, TagAliasBean tagAliasBean) {
        // A later bean with the same sequence overwrites the earlier one.
        pendingBeans.put(sequence, tagAliasBean);
    }

    public void submitTagAlias(int action, String alias, Set<String> tags, boolean isAliasAction) {
        int currentSequence;
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = action;
        if (isAliasAction) {
            // Because the sequence is fixed, a second alias submit before the first result
            // replaces its pending bean, and its result resolves whichever bean is stored last.
            currentSequence = 1;
            tagAliasBean.alias = alias;
        } else {
            currentSequence = 2;
            tagAliasBean.tags = tags;
        }
        tagAliasBean.isAliasAction = isAliasAction;
        if (context != null) {
            executeOperation(context, currentSequence, tagAliasBean);
        }
    }

    public void init(Context context) {
        // Without a context the application context is always used; a given context is kept only
        // when none is set yet.
        if (context == null) {
            this.context = MyApplication.getInstance().getApplicationContext();
        } else if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public void executeOperation(Context context, int currentSequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null) {
            Log.w(TAG, "tagAliasBean was null");
            return;
        }
        // Stored before the JPush call so the result callback can find the bean by sequence.
        storeBean(currentSequence, tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            // Alias actions support only set, delete and get; other codes log and still leave the
            // bean pending.
            switch (tagAliasBean.action) {
                case 2:
                    JPushInterface.setAlias(context,
                            currentSequence,
                            tagAliasBean.alias);
                    break;
                case 3:
                    JPushInterface.deleteAlias(context, currentSequence);
                    break;
                case 5:
                    JPushInterface.getAlias(context, currentSequence);
                    break;
                default:
                    Log.w(TAG, "unsupport alias action type");
                    break;
            }
        } else {
            switch (tagAliasBean.action) {
                case 1:
                    JPushInterface.addTags(context, currentSequence, tagAliasBean.tags);
                    break;
                case 2:
                    JPushInterface.setTags(context, currentSequence, tagAliasBean.tags);
                    break;
                case 3:
                    JPushInterface.deleteTags(context, currentSequence, tagAliasBean.tags);
                    break;
                case 4:
                    JPushInterface.cleanTags(context, currentSequence);
                    break;
                case 5:
                    JPushInterface.getAllTags(context, currentSequence);
                    break;
                case 6:
                    // Check binds to the first tag in the set's iteration order, so the set must
                    // hold at least one tag.
                    JPushInterface.checkTagBindState(context, currentSequence, (String) tagAliasBean.tags.toArray()[0]);
                    break;
                default:
                    Log.w(TAG, "unsupport tag action type");
                    break;
            }
        }
    }

    public void onTagResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags());
        Log.i(TAG, "tags size:" + jPushMessage.getTags().size());
        // A missing bean means the sequence was never recorded or was already resolved; nothing
        // further happens.
        TagAliasBean tagAliasBean = pendingBeans.get(sequence);
        if (tagAliasBean == null) {
            showMessage("获取缓存记录失败", context);
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
            pendingBeans.remove(sequence);
            String logs = operationName(tagAliasBean.action) + " tags success";
            Log.i(TAG, logs);
            showMessage(logs, context);
        } else {
            String logs = "Failed to " + operationName(tagAliasBean.action) + " tags";
            // Error 6018 adds a note that the tag limit was exceeded and the tags need cleaning.
            String errorCode = jPushMessage.getErrorCode() == 6018 ? ", tags is exceed limit need to clean" : "";
            logs += errorCode;
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            // On failure the bean stays pending, whether or not a retry was scheduled.
            if (!retryIfNeeded(jPushMessage.getErrorCode(), tagAliasBean)) {
                showMessage(logs, context);
            }
        }
    }

    public void onCheckTagResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:" + jPushMessage.getCheckTag());
        TagAliasBean tagAliasBean = pendingBeans.get(sequence);
        if (tagAliasBean == null) {
            showMessage("获取缓存记录失败", context);
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "tagBean:" + tagAliasBean);
            pendingBeans.remove(sequence);
            // On success the log reports the checked tag and its bind state.
            String logs = operationName(tagAliasBean.action) + " tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult();
            Log.i(TAG, logs);
            showMessage(logs, context);
        } else {
            String logs = "Failed to " + operationName(tagAliasBean.action) + " tags" + ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            if (!retryIfNeeded(jPushMessage.getErrorCode(), tagAliasBean)) {
                showMessage(logs, context);
            }
        }
    }

    public void onAliasResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        // Alias results are looked up the same way, usually under sequence 1 or a retry sequence.
        TagAliasBean tagAliasBean = pendingBeans.get(sequence);
        if (tagAliasBean == null) {
            showMessage("获取缓存记录失败", context);
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify alias Success,sequence:" + sequence);
            pendingBeans.remove(sequence);
            String logs = operationName(tagAliasBean.action) + " alias success";
            Log.i(TAG, logs);
            showMessage(logs, context);
        } else {
            String logs = "Failed to " + operationName(tagAliasBean.action) + " alias" + ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            if (!retryIfNeeded(jPushMessage.getErrorCode(), tagAliasBean)) {
                showMessage(logs, context);
            }
        }
    }
}
