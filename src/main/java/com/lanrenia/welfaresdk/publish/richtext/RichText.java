package com.lanrenia.welfaresdk.publish.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * HTML text shown in a TextView, with its links clickable.
 */
public class RichText {

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        // null becomes "", so into() shows empty text rather than failing.
        return new RichText(html == null ? "" : html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html));
        // Without this movement method, links from the HTML render but don't respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
