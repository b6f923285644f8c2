/*
 * Adds nothing of its own: both constructors pass straight to ObservableScrollView2, so it scrolls
 * and reports to its listener the same way.
 */
package com.garvarex.tutor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name HomeTabActivity uses for {@link ObservableScrollView2}.
 */
public class ObservableScrollView extends ObservableScrollView2 {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
