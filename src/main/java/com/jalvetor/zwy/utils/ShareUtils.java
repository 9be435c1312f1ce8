package com.jalvetor.zwy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app keeps between starts. The current location lives in a file of its own,
 * NAMEADDRESS, so it can be dropped at once.
 */
public class ShareUtils {
    private static final String NAME = "zwy";
    private static final String NAMEADDRESS = "NAMEADDRESS";

    private static SharedPreferences sp(Context context) {
        // Everything except the location goes in the private file "zwy".
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read straight after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    /** A key that the app's own file lacks is looked up among the current location's (poiName, city, ...). */
    public static String getString(Context context, String key, String defValue) {
        // The location file is read on every call, even when this file has the key. With "city"
        // absent here, this gives the location's city, or defValue if neither file has it.
        return sp(context).getString(key, getAddressString(context, key, defValue));
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Ints have no location fallback; only getString has one.
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putAddressString(Context context, String key, String value) {
        context.getSharedPreferences(NAMEADDRESS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getAddressString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAMEADDRESS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    //清空定位信息
    public static void deleAllNAMEADDRESS(Context context) {
        // Only the location file is emptied, and "zwy" keeps its values.
        context.getSharedPreferences(NAMEADDRESS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
