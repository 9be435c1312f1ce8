/*
 * Lets the single child of a scroll view be pulled past the top or bottom edge by moving it with
 * translationY, and animates it back to zero on release. lastY and dragging carry state from one
 * touch event to the next; moves that are away from an edge, with no offset, go to normal
 * ScrollView scrolling.
 */
package com.jalvetor.zwy.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows a drag past its top or bottom by half the distance and
 * springs back when it is let go.
 */
public class SpringBackScrollView extends ScrollView {
    private float lastY;
    /**
     * Set once a move is taken as an edge pull, so that up or cancel animates back instead of
     * passing to ScrollView.
     */
    private boolean dragging;

    public SpringBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // True when pulling down with nothing above, or pulling up with nothing below.
                    boolean atEdge = !canScrollVertically(-1) && dy > 0 || !canScrollVertically(1) && dy < 0;
                    // A non-zero offset keeps the pull going after the finger reverses, so the
                    // finger can bring the content back.
                    if (atEdge || content.getTranslationY() != 0) {
                        dragging = true;
                        // A 20 px move shifts the content by 10 px.
                        content.setTranslationY(content.getTranslationY() + dy / 2);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Returning true keeps ScrollView from treating this release as a fling.
                        content.animate().translationY(0).setDuration(200).start();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
