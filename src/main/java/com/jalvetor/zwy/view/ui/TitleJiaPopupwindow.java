package com.jalvetor.zwy.view.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The title bar's "+" menu: shows the layout in a popup below the anchor and returns its view.
 */
public class TitleJiaPopupwindow {
    /**
     * The popup is focusable. Its background, together with outside touch, lets a tap outside
     * close it. x and y offset it from the anchor's lower left, and the caller binds clicks on the
     * returned view.
     */
    public static View gerPopuwindow(View anchor, Context context, int layout, int x, int y) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, x, y);
        return view;
    }
}
