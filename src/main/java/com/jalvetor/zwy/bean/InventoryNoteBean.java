/*
 * Wraps a single package-private note string with a getter and setter.
 */
package com.jalvetor.zwy.bean;

public class InventoryNoteBean {
    String note;//盘点说明

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
