// Stand-in for the city picker library (citypickerview), which no registry here serves. The app
// makes the picker and gives it its screen; it picks regions through its own lists, so this
// picker is never shown.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

public class CityPickerView {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }
}
