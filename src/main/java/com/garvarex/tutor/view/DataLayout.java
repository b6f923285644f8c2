package com.garvarex.tutor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvarex.tutor.R;

/**
 * Sits over a list and shows what the list can't: an empty-data image and text (tap to reload),
 * or a no-network text with a refresh button. {@link #setRight()} hides it again.
 */
public class DataLayout extends LinearLayout {

    public interface onDataerrorClickListener {
        void onClick();
    }

    public interface onRefreshClickListener {
        void onClick();
    }

    private ImageView mImg;
    private TextView mText;
    private Button mRefresh;

    public DataLayout(Context context) {
        this(context, null);
    }

    public DataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        if (getBackground() == null) {
            setBackgroundResource(R.color.view_page_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.view_data_layout, this);
        mImg = (ImageView) findViewById(R.id.view_data_img);
        mText = (TextView) findViewById(R.id.view_data_text);
        mRefresh = (Button) findViewById(R.id.view_data_refresh);
        setVisibility(GONE);
    }

    /** Data came as expected: nothing to show. */
    public void setRight() {
        setOnClickListener(null);
        setVisibility(GONE);
    }

    public void setdataerrorImg(int resId) {
        mImg.setImageResource(resId);
    }

    /** Shows the empty-data state with the given text; a tap on it calls the listener. */
    public void setOnDataerrorClickListener(String text, final onDataerrorClickListener listener) {
        mImg.setVisibility(VISIBLE);
        mText.setText(text);
        mRefresh.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        setVisibility(VISIBLE);
    }

    /** Shows the no-network state; the refresh button calls the listener. */
    public void setOnRefreshClickListener(final onRefreshClickListener listener) {
        mImg.setVisibility(GONE);
        mText.setText("网络不给力，请检查网络设置");
        mRefresh.setVisibility(VISIBLE);
        mRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }
}
