/*
 * Stand-in for the JPush Android client, which no registry serves here: the result of one alias or
 * tag operation, as JPushMessageReceiver hands it to the app. No tag check is ever made here
 * (the app never reaches JPushInterface.checkTagBindState), so it names no checked tag.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return null;
    }

    public boolean getTagCheckStateResult() {
        return false;
    }
}
