/*
 * Stand-in for blankj utilcode (only 1.30.7 is served, and it needs AndroidX): builds styled text piece by piece. Each setter applies to the piece appended
 * last; create() returns the text.
 */
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

public final class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart = -1;

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    /** Makes the last appended piece clickable (the TextView needs a LinkMovementMethod). */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        if (lastStart >= 0 && clickSpan != null) {
            builder.setSpan(clickSpan, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
