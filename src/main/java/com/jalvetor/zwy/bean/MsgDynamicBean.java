package com.jalvetor.zwy.bean;

/**
 * What a like or comment message is about: who made it, and the post.
 */
public class MsgDynamicBean {
    private String userPortrait;
    private String themeId;
    /**
     * themeImages is one String; nothing here splits it into a list.
     */
    private String themeImages;

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getThemeImages() {
        return themeImages;
    }
}
