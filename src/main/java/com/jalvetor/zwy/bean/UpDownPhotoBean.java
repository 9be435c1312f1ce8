package com.jalvetor.zwy.bean;

/**
 * Answer of an image upload: data is the stored image's name.
 */
public class UpDownPhotoBean {
    /**
     * The stored image's name. It is null when the upload answer carries no data.
     */
    private String data;

    public String getData() {
        return data;
    }
}
