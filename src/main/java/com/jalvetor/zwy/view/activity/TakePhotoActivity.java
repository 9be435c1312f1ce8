/*
 * Opens the camera or the gallery picker as soon as the activity is created and sets no layout of
 * its own. The picker's result comes back through onActivityResult, which passes it to
 * TakePhotoImpl; that calls takeSuccess or takeCancel, and both set a result and finish.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * Takes a picture (flag 1) or picks up to "seletedNum" pictures from the gallery (flag 3). The
 * result's "data" is the picture's path for the camera and an ArrayList of TImage for the gallery.
 */
public class TakePhotoActivity extends BaseActivity implements TakePhotoImpl.TakeResultListener {
    private int flag;
    private TakePhotoImpl takePhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        // A missing "flag" defaults to 1; any value other than 3 opens the camera.
        flag = getIntent().getIntExtra("flag", 1);
        takePhoto = new TakePhotoImpl(this);
        if (flag == 3) {
            takePhoto.onPickMultiple(getIntent().getIntExtra("seletedNum", 1));
        } else {
            takePhoto.onPickFromCapture();
        }
    }

    @Override
    protected void initLsn() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so that TakePhotoImpl can read the result and call takeSuccess or
        // takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(ArrayList<TImage> images) {
        Intent data = new Intent();
        if (flag == 3) {
            data.putParcelableArrayListExtra("data", images);
        } else {
            // In camera mode only the first image is used, and only its original path is returned.
            data.putExtra("data", images.get(0).getOriginalPath());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void takeCancel() {
        // Even a cancel returns an Intent, with no "data" extra.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
