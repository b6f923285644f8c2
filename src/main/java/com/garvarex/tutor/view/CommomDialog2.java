package com.garvarex.tutor.view;

import android.content.Context;

/**
 * The name Lecture_Activity uses for {@link CommomDialog}; {@code new CommomDialog2.Builder(..)}
 * is CommomDialog's Builder.
 */
public class CommomDialog2 extends CommomDialog {

    public CommomDialog2(Context context, int theme) {
        super(context, theme);
    }
}
