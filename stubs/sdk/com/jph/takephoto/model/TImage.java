// Stand-in for the TakePhoto library's picked picture (com.jph.takephoto), which no registry here
// serves: the path of a picture taken or picked, handed between screens as a Parcelable.
package com.jph.takephoto.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TImage implements Parcelable {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
    }

    public static final Creator<TImage> CREATOR = new Creator<TImage>() {
        @Override
        public TImage createFromParcel(Parcel in) {
            return new TImage(in.readString());
        }

        @Override
        public TImage[] newArray(int size) {
            return new TImage[size];
        }
    };
}
