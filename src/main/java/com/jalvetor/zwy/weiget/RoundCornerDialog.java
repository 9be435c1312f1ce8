package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows the given view in its style's rounded frame. A width or height of 0 keeps
 * the view's own size.
 */
public class RoundCornerDialog extends Dialog {

    /**
     * Any width or height of 0 or below becomes WRAP_CONTENT, including
     * ViewGroup.LayoutParams.MATCH_PARENT (-1), so only a positive pixel size is kept as given.
     */
    public RoundCornerDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
    }
}
