package com.jalvetor.zwy.utils;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;

public class CommonUtils {
    //屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Fills a list row's field for the item just bound and gives it watcher in place of the one an
     * earlier bind gave it (kept in a tag under the field's id). A recycled field so keeps one
     * watcher, and the new text is not reported as an edit.
     */
    public static void rebindField(EditText field, CharSequence text, TextWatcher watcher) {
        Object old = field.getTag(field.getId());
        if (old instanceof TextWatcher) {
            // Removed before setText, or the old watcher would take the new text as an edit of its
            // item.
            field.removeTextChangedListener((TextWatcher) old);
        }
        field.setText(text);
        field.addTextChangedListener(watcher);
        // Kept so that the next bind can remove it.
        field.setTag(field.getId(), watcher);
    }
}
