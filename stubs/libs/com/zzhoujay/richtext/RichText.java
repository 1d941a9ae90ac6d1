/*
 * Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves here: fromHtml(String)
 * starts rendering an HTML text, and the returned config's into(TextView) renders it into the
 * TextView with android.text.Html (links become clickable). recycle() clears the cache of rendered
 * texts.
 */
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.widget.TextView;

public class RichText {

    private static final LruCache<String, Spanned> cache = new LruCache<>(16);

    private RichText() {
    }

    /** Starts rendering html; nothing is shown until into(TextView). */
    public static RichTextConfig fromHtml(String html) {
        return new RichTextConfig(html == null ? "" : html);
    }

    /** Recycles the cached rendered texts. */
    public static void recycle() {
        cache.evictAll();
    }

    static void render(String html, TextView textView) {
        Spanned spanned = cache.get(html);
        if (spanned == null) {
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(html);
            }
            cache.put(html, spanned);
        }
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
