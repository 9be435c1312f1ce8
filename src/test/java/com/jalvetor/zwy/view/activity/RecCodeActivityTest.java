/*
 * Checks that RecCodeActivity shows the logged-in user's invitation code as text and as a QR
 * image. It reads the image's bitmap and decodes it with ZXing, then compares the decoded payload
 * with the expected JSON.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecCodeActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void showsMyCodeAsTextAndAsAQrImage() throws Exception {
        Backend.loginApp("13800001001", "pass1001");
        RecCodeActivity activity = Robolectric.buildActivity(RecCodeActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.rec_code_tv);
        // The code is the account's phone, loaded asynchronously.
        Backend.waitFor(() -> code.getText().toString().equals("13800001001"));

        // The poster must hold a BitmapDrawable; its pixels are copied out as ARGB ints for ZXing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.rec_code_poster)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance of the pixels into black and white before
        // QRCodeReader decodes them.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The QR carries a JSON object with type "6" and the code as its data, not the bare code.
        assertEquals("{\"type\":\"6\",\"data\":\"13800001001\"}", content);
    }
}
