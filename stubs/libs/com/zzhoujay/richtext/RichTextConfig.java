/*
 * Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves here: the
 * config that RichText.fromHtml(String) returns; into(TextView) renders the HTML into the view.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

public class RichTextConfig {

    private final String html;

    RichTextConfig(String html) {
        this.html = html;
    }

    public void into(TextView textView) {
        RichText.render(html, textView);
    }
}
