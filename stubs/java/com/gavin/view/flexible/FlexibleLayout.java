// Stand-in for FlexibleLayout (com.gavin.view.flexible): this project's own small replacement, written from
// the app's calls; not the library's code.
// A FrameLayout that, while its ready listener says so, turns a downward drag into a stretch (scale from the
// top edge) of the header view, which springs back when the finger lifts.
package com.gavin.view.flexible;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.gavin.view.flexible.callback.OnReadyPullListener;

public class FlexibleLayout extends FrameLayout {
    private static final float MAX_SCALE = 1.5f;

    private View mHeader;
    private OnReadyPullListener mReadyListener;
    private float mDownY;
    private boolean mPulling;
    private final int mTouchSlop;

    public FlexibleLayout(Context context) {
        this(context, null);
    }

    public FlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FlexibleLayout setHeader(View header) {
        mHeader = header;
        return this;
    }

    public FlexibleLayout setReadyListener(OnReadyPullListener listener) {
        mReadyListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeader != null && mReadyListener != null && ev.getY() - mDownY > mTouchSlop
                        && mReadyListener.isReady()) {
                    mPulling = true;
                }
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = Math.max(0, ev.getY() - mDownY);
                float h = Math.max(1, mHeader.getHeight());
                float scale = Math.min(MAX_SCALE, 1 + dy / h / 2);
                mHeader.setPivotX(mHeader.getWidth() / 2f);
                mHeader.setPivotY(0);
                mHeader.setScaleX(scale);
                mHeader.setScaleY(scale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                mHeader.animate().scaleX(1).scaleY(1).setDuration(200).start();
                break;
        }
        return true;
    }
}
