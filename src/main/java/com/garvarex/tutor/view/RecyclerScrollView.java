/*
 * Decides on each touch whether the ScrollView may take the gesture. It records where the finger
 * went down, and on each move it declines while the drag is more sideways than vertical, which
 * leaves the gesture to the child.
 */
package com.garvarex.tutor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The home page's ScrollView. It takes over vertical drags only, so the horizontal RecyclerViews
 * inside it keep their sideways swipes.
 */
public class RecyclerScrollView extends ScrollView {

    private float mDownX;
    private float mDownY;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100), move to (130,110) gives 30 > 10, so no interception.
                // Any other move falls through to ScrollView's usual check.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
