// Stand-in for the TakePhoto library's picker (com.jph.takephoto), which no registry here serves:
// a device's camera and gallery. The pictures it holds are the files it is given (give); taking a
// picture hands back the first, picking several hands back up to the limit, and with none given the
// pick is cancelled. A pick uses up what was given.
package com.jph.takephoto.app;

import android.content.Intent;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TakePhotoImpl {
    public interface TakeResultListener {
        void takeSuccess(ArrayList<TImage> images);

        void takeCancel();
    }

    private static final List<String> given = new ArrayList<>();
    private final TakeResultListener listener;

    public TakePhotoImpl(TakeResultListener listener) {
        this.listener = listener;
    }

    /** The files the camera takes or the gallery offers next. */
    public static synchronized void give(String... paths) {
        given.clear();
        given.addAll(Arrays.asList(paths));
    }

    public void onPickFromCapture() {
        hand(1);
    }

    public void onPickMultiple(int limit) {
        hand(limit);
    }

    /** A device's camera or gallery answers through the activity's result; this one answers at the pick. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void hand(int limit) {
        ArrayList<TImage> images = new ArrayList<>();
        synchronized (TakePhotoImpl.class) {
            for (int i = 0; i < given.size() && i < limit; i++) {
                images.add(new TImage(given.get(i)));
            }
            given.clear();
        }
        if (images.isEmpty()) {
            listener.takeCancel();
        } else {
            listener.takeSuccess(images);
        }
    }
}
