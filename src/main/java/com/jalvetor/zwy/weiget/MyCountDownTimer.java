/*
 * Drives a countdown on a text view. Each tick shows the whole seconds left and blocks clicks, and
 * finishing shows the retry text and makes the view clickable again.
 */
package com.jalvetor.zwy.weiget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {
    private TextView timeButton;
    public MyCountDownTimer(long millisInFuture, long countDownInterval,TextView timeButton) {
        super(millisInFuture, countDownInterval);
        this.timeButton = timeButton;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        timeButton.setClickable(false);
        // Integer division truncates, so 59,900 ms left shows as 59秒.
        timeButton.setText(millisUntilFinished/1000+"秒");
    }

    @Override
    public void onFinish() {
        timeButton.setText("重新获取");
        timeButton.setClickable(true);
    }
}
