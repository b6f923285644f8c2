/*
 * Counts down in whole seconds on a resend button. While it runs, each tick keeps the button
 * disabled and shows the seconds left in the timing colour. onFinish then re-enables it with the
 * normal colour.
 */
package com.garvarex.tutor.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码后的倒计时：按钮在倒计时中不可点，显示剩余秒数，结束后恢复。
 */
public class MyCountTimer extends CountDownTimer {

    private final TextView mButton;
    private final int mNormalColor;
    private final int mTimingColor;

    /**
     * @param normalColor 结束后的文字颜色
     * @param timingColor 倒计时中的文字颜色
     * @param seconds     倒计时秒数
     */
    public MyCountTimer(TextView button, int normalColor, int timingColor, int seconds) {
        // Using 1000L keeps the milliseconds in a long; the tick interval is one second.
        super(seconds * 1000L, 1000);
        mButton = button;
        mNormalColor = normalColor;
        mTimingColor = timingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setTextColor(mTimingColor);
        // Rounds up, so 59,990 ms left shows 60 and 1 ms left shows 1.
        mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setFocusable(true);
        mButton.setTextColor(mNormalColor);
        mButton.setText("重新发送");
    }
}
