// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): this project's own small replacement, written
// from the app's calls; not the library's code.
// A FrameLayout around the content child. Dragging down while the content cannot scroll up and letting go
// starts a refresh; dragging up while it cannot scroll down starts a load-more (when enabled). A status line
// shows at the top or bottom until finishRefresh()/finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float PULL_DP = 48;

    private TextView mHeader;
    private TextView mFooter;
    private boolean mEnableLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = makeStatusView(context, "正在刷新...", Gravity.TOP);
        mFooter = makeStatusView(context, "正在加载...", Gravity.BOTTOM);
    }

    private TextView makeStatusView(Context context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(GONE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mHeader);
        addView(mFooter);
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * The library slides the header away with an animation; in this stub it disappears at once.
     */
    @Override
    public void finishRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
        mFooter.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * Unlike the library, whose header follows the finger and pushes the content down during a
     * drag, this stub moves nothing while dragging: it only compares where the finger went down
     * with where it came up, and passes every event on to the children unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                float min = PULL_DP * getResources().getDisplayMetrics().density;
                View content = content();
                if (mRefreshing || mLoading || content == null) {
                    break;
                }
                if (dy > min && !content.canScrollVertically(-1) && mRefreshListener != null) {
                    mRefreshing = true;
                    mHeader.setVisibility(VISIBLE);
                    mRefreshListener.onRefresh(this);
                } else if (dy < -min && mEnableLoadMore && !content.canScrollVertically(1)
                        && mLoadMoreListener != null) {
                    mLoading = true;
                    mFooter.setVisibility(VISIBLE);
                    mLoadMoreListener.onLoadMore(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
