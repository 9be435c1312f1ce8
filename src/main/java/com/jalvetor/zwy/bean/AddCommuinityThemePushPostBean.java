package com.jalvetor.zwy.bean;

/**
 * Body of a new community post: its title, text, the uploaded images' names joined by commas and
 * where it was posted.
 */
public class AddCommuinityThemePushPostBean {
    /**
     * Write-only: nothing in this class reads a field back, and every field is a String.
     */
    private String themeTitle;
    private String themeText;
    private String themeImages;
    /**
     * Coordinates are text too, and unset they stay null rather than 0.
     */
    private String latitude;
    private String longitude;

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public void setThemeText(String themeText) {
        this.themeText = themeText;
    }

    public void setThemeImages(String themeImages) {
        this.themeImages = themeImages;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
