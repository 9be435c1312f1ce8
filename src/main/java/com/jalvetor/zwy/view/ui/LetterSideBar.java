/*
 * Draws 27 labels in equal rows down the view and maps each touch's y to one of them. Every touch
 * event is reported, so a drag across the bar reports each letter passed, with isTouched false on
 * the final up or cancel.
 */
package com.jalvetor.zwy.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and "#") bar beside the contacts list: touching a letter tells the listener which one,
 * and its place in the bar; letting go tells it the touch has ended.
 */
public class LetterSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterTouchListener listener;

    public interface LetterTouchListener {
        void touch(CharSequence letter, boolean isTouched, int position);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 is scaled by scaledDensity, so the text follows the user's font size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterTouchListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into 27 equal rows, with each baseline 0.8 of the way down its row.
        // With a height of 540, row is 20 and A's baseline is at y 16.
        float row = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, row * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y as a share of the height picks the row: y 130 of 540 gives 6.5, truncated to 6, which
        // is "G". The cast truncates toward zero, so a y just above the top still gives 0. Indexes
        // outside 0..26, from further above or below, are dropped by the range check.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        boolean touched = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
        if (listener != null && i >= 0 && i < LETTERS.length) {
            listener.touch(LETTERS[i], touched, i);
        }
        // Returning true for every event keeps the moves and the final up coming to this view.
        return true;
    }
}
