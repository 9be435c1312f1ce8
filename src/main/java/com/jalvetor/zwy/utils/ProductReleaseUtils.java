package com.jalvetor.zwy.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The goods being put together on a form, kept while the form's screens come and go. So far only
 * its pictures ("commodity"): the paths picked, with "" for the add cell.
 */
public class ProductReleaseUtils {
    private static ArrayList<String> commodity = new ArrayList<>();

    /** Forgets the goods being put together. */
    public static void clearShop() {
        commodity = new ArrayList<>();
    }

    /** Starts from a saved draft (the goods as JSON), or from nothing when it is empty. */
    public static void initDate(String draft) {
        clearShop();
        if (!TextUtils.isEmpty(draft)) {
            JsonElement pictures = new JsonParser().parse(draft).getAsJsonObject().get("commodity");
            if (pictures != null && pictures.isJsonArray()) {
                commodity = new Gson().fromJson(pictures, new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
    }

    public static ArrayList<String> getCommodity() {
        return commodity;
    }
}
