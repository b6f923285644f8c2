package com.garvarex.tutor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The learning report's line chart: answer accuracy (0-100 %) over the test dates. The Y axis
 * has a ruler line every {@code rulerYSpace} percent, the points are {@code stepSpace} dp apart
 * (closer when the view is too narrow for all of them), the line is straight or a smooth curve,
 * and {@link #playAnim()} draws it in from the left.
 */
public class LineChartView extends View {

    /** One point: the accuracy in percent and its date label. */
    public static class Data {
        private int answerAccuracy;
        private String createdTime = "";

        public Data() {
        }

        public void setAnswerAccuracy(int answerAccuracy) {
            this.answerAccuracy = answerAccuracy;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }
    }

    private static final int LINE_COLOR = Color.rgb(0x49, 0xC5, 0xDB);

    private List<Data> mDatas = new ArrayList<>();
    private int mRulerYSpace = 20;
    private int mStepSpace = 40;
    private boolean mShowTable;
    private boolean mBezierLine;
    private boolean mCubePoint;
    /** Part of the line drawn so far, 0..1. */
    private float mProgress = 1f;

    private final float mDensity;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
        mTextPaint.setTextSize(11 * mDensity);
        mTablePaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        mTablePaint.setStrokeWidth(1);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mPointPaint.setColor(LINE_COLOR);
    }

    public void setData(List<Data> datas) {
        mDatas = datas;
        requestLayout();
        invalidate();
    }

    /** The accuracy between two ruler lines, in percent. */
    public void setRulerYSpace(int rulerYSpace) {
        mRulerYSpace = rulerYSpace;
        invalidate();
    }

    /** The distance between two points, in dp. */
    public void setStepSpace(int stepSpace) {
        mStepSpace = stepSpace;
        requestLayout();
        invalidate();
    }

    public void setShowTable(boolean showTable) {
        mShowTable = showTable;
        invalidate();
    }

    public void setBezierLine(boolean bezierLine) {
        mBezierLine = bezierLine;
        invalidate();
    }

    public void setCubePoint(boolean cubePoint) {
        mCubePoint = cubePoint;
        invalidate();
    }

    public void playAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float left() {
        return 40 * mDensity;
    }

    private float right() {
        return 16 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (left() + mStepSpace * mDensity * Math.max(1, mDatas.size()) + right());
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize((int) (200 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = left();
        float top = 16 * mDensity;
        float bottom = getHeight() - 28 * mDensity;
        float chartRight = getWidth() - right();
        int count = mDatas.size();
        float step = Math.min(mStepSpace * mDensity, (chartRight - left) / Math.max(1, count));

        // Y ruler: labels and, with the table, a line for every step from 0 to 100 %.
        for (int value = 0; value <= 100 && mRulerYSpace > 0; value += mRulerYSpace) {
            float y = yOf(value, top, bottom);
            String label = value + "%";
            canvas.drawText(label, left - mTextPaint.measureText(label) - 6 * mDensity,
                    y + mTextPaint.getTextSize() / 3, mTextPaint);
            if (mShowTable || value == 0) {
                canvas.drawLine(left, y, chartRight, y, mTablePaint);
            }
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Data data = mDatas.get(i);
            xs[i] = left + step * (i + 0.5f);
            ys[i] = yOf(data.answerAccuracy, top, bottom);
            if (mShowTable) {
                canvas.drawLine(xs[i], top, xs[i], bottom, mTablePaint);
            }
            if (data.createdTime != null) {
                canvas.drawText(data.createdTime, xs[i] - mTextPaint.measureText(data.createdTime) / 2,
                        bottom + 18 * mDensity, mTextPaint);
            }
        }
        if (count == 0) {
            return;
        }

        mPath.reset();
        mPath.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            if (mBezierLine) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                mPath.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                mPath.lineTo(xs[i], ys[i]);
            }
        }
        // The animation uncovers the line from left to right.
        canvas.save();
        canvas.clipRect(0, 0, xs[0] + (xs[count - 1] - xs[0]) * mProgress + 4 * mDensity, getHeight());
        canvas.drawPath(mPath, mLinePaint);
        // A single point has no line: it is drawn as a point.
        if (mCubePoint || count == 1) {
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], 3 * mDensity, mPointPaint);
            }
        }
        canvas.restore();
    }

    private static float yOf(int value, float top, float bottom) {
        return bottom - (bottom - top) * value / 100f;
    }
}
