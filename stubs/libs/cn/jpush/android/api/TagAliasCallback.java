/*
 * Stand-in for the JPush Android client, which no registry serves here: the callback that
 * JPushInterface.setAliasAndTags would answer with the code (0 = done), the alias
 * and the tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
