// Stand-in for RichText (com.zzhoujay.richtext): this project's own small replacement; not the library's code.
// Renders the HTML with android.text.Html into the TextView, links clickable. Pictures are not fetched, so
// the picture options (border, size, autoplay) and the cache directory have nothing to act on here.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String mSource;

    private RichText(String source) {
        mSource = source;
    }

    public static void initCacheDir(Context context) {
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public static void recycle() {
    }

    public RichText bind(Object tag) {
        return this;
    }

    public RichText showBorder(boolean showBorder) {
        return this;
    }

    public RichText size(int width, int height) {
        return this;
    }

    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mSource));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
