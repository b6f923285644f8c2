/*
 * Clips the image to the largest circle centred in the view. onSizeChanged builds a path that
 * covers the area outside that circle for the current size. onDraw draws the image into an
 * offscreen layer and then erases the area that path covers.
 */
package com.garvarex.tutor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image inside a circle (head photos).
 */
public class RoundImageView extends ImageView {

    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOutside = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mOutside.reset();
        // For a 100×60 view, the circle is centred at (50,30) with radius 30.
        mOutside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // INVERSE_WINDING makes the path fill everything outside the circle, so drawing it with
        // the CLEAR paint erases only the corners.
        mOutside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the image on its own layer, then clear everything outside the circle.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(mOutside, mClearPaint);
        // Restoring to the saved count puts the layer, now with transparent corners, back onto the
        // view's canvas.
        canvas.restoreToCount(save);
    }
}
