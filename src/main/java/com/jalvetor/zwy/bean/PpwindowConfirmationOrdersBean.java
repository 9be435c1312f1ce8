/*
 * Pairs a date string with a selection flag that starts false. The class is Serializable, and the
 * flag is read by isSelect and written by setSelect.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;

public class PpwindowConfirmationOrdersBean implements Serializable{
    private String selfMentionDate;

    private boolean  isSelect;

    public String getSelfMentionDate() {
        return selfMentionDate;
    }

    public void setSelfMentionDate(String selfMentionDate) {
        this.selfMentionDate = selfMentionDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
