/*
 * PopupWindow set up through a Builder. create() inflates the layout, applies size, outside touch,
 * focus, animation and dimming, then hands the view to the ViewInterface before returning. Dimming
 * changes the alpha of the host activity's window, so it only works when the context is an
 * Activity. dismiss always puts the alpha back to 1.0.
 */
package com.jalvetor.zwy.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout. The builder inflates the layout and hands it to the
 * ViewInterface at once, so the caller's view fields are set when create() returns.
 * setBackGroundLevel dims the activity behind the popup; dismiss lights it again.
 */
public class CommonPopupWindow extends PopupWindow {
    /**
     * Kept so that dimming and undimming can reach the host activity's window.
     */
    private final Context context;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CommonPopupWindow(Context context, View view, int width, int height) {
        super(view, width, height);
        this.context = context;
    }

    /** 1.0 is no dimming, 0.5 half. */
    public void setBackGroundLevel(float level) {
        // With a context that is not an Activity, dimming and undimming do nothing.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The alpha of the whole activity window is changed, so 0.5 makes everything behind
            // the popup half transparent.
            params.alpha = level;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset even if the popup never dimmed; the window is left at full opacity after any
        // dismiss.
        setBackGroundLevel(1.0f);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set before create(), which inflates it.
         */
        private int layoutResId;
        /**
         * Width and height stay 0 unless setWidthAndHeight is called, and are passed to the
         * PopupWindow as given.
         */
        private int width;
        private int height;
        /**
         * 1.0 means no dimming, and create() then skips setBackGroundLevel.
         */
        private float level = 1.0f;
        private boolean outsideTouchable = true;
        /**
         * -1 means no style was set, so the PopupWindow keeps its default animation.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(context, view, width, height);
            // A background drawable is set, fully transparent so only the layout's own look shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(outsideTouchable);
            // Focusable, so the popup takes key input such as back while it shows.
            popupWindow.setFocusable(true);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // The dimming starts here, when the popup is built, not when it is shown.
            if (level != 1.0f) {
                popupWindow.setBackGroundLevel(level);
            }
            if (listener != null) {
                // Called at once with the inflated view, so fields the caller sets in getChildView
                // are ready when create() returns.
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
