package com.jalvetor.zwy.bean;

/**
 * A letter heading of the contacts list.
 */
public class TitleStringBean {
    /**
     * One letter, or "#" for names that start with no letter, matching communicationbean's lists.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
