/*
 * Passes each scroll-position change that ScrollView reports through onScrollChanged on to one
 * optional listener, together with the view itself. The listener can be set or replaced at any
 * time, and null stops the callbacks.
 */
package com.garvarex.tutor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to a listener.
 */
public class ObservableScrollView2 extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView2 scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is held, so setting another one replaces the first.
     */
    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView2(Context context) {
        super(context);
    }

    public ObservableScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so ScrollView's own handling is done before the listener sees
        // the new position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
