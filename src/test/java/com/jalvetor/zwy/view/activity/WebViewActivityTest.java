package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jalvetor.zwy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void thePagesShoppingCartCallOpensTheCart() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "/commodity?storeId=1&goodsId=2")).setup().get();

        ((BridgeWebView) activity.findViewById(R.id.webView))
                .callHandler("handleCallNative", "{\"method\":\"shoppingcart\"}", "1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopCatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/commodity?storeId=1&goodsId=2", started.getStringExtra("web"));
    }
}
