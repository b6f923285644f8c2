package com.garvarex.tutor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvarex.tutor.R;

/**
 * The screens' title bar: a centred title with an image button on the left (back) and, in the
 * double style, one on the right. {@link #init(HeaderStyle)} picks the style.
 */
public class HeaderLayout extends RelativeLayout {

    public enum HeaderStyle {
        /** Title and a left button. */
        TITLE_LIFT_IMAGEBUTTON,
        /** Title and buttons on both sides. */
        TITLE_DOUBLE_IMAGEBUTTON
    }

    /** The activities' OnLeftButtonClickListener types extend this one. */
    public interface onLeftImageButtonClickListener {
        void onClick();
    }

    public interface onRightImageButtonClickListener {
        void onClick();
    }

    private TextView mTitle;
    private ImageButton mLeftButton;
    private ImageButton mRightButton;
    private HeaderStyle mStyle = HeaderStyle.TITLE_LIFT_IMAGEBUTTON;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.view_header_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.view_header, this);
        mTitle = (TextView) findViewById(R.id.view_header_title);
        mLeftButton = (ImageButton) findViewById(R.id.view_header_left);
        mRightButton = (ImageButton) findViewById(R.id.view_header_right);
    }

    public void init(HeaderStyle style) {
        mStyle = style;
        mLeftButton.setVisibility(VISIBLE);
        mRightButton.setVisibility(style == HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON ? VISIBLE : GONE);
    }

    /** Sets the title and the left button; an image of 0 leaves the bar without a left button. */
    public void setTitleAndLeftImageButton(String title, int imageId,
                                           final onLeftImageButtonClickListener listener) {
        mTitle.setText(title);
        if (imageId == 0) {
            mLeftButton.setVisibility(GONE);
            return;
        }
        mLeftButton.setImageResource(imageId);
        mLeftButton.setVisibility(VISIBLE);
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /** Sets the title and the right button (shown in the double style). */
    public void setTitleAndRightImageButton(String title, int imageId,
                                            final onRightImageButtonClickListener listener) {
        mTitle.setText(title);
        mRightButton.setImageResource(imageId);
        mRightButton.setVisibility(mStyle == HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON ? VISIBLE : GONE);
        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
