/*
 * Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves here: the
 * config that RichText.a(String) returns; a(TextView) renders the HTML into the view.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichTextConfig {

    private final String html;

    RichTextConfig(String html) {
        this.html = html;
    }

    public void a(TextView textView) {
        RichText.render(html, textView);
    }
}
