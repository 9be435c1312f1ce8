package com.jalvetor.zwy.bean;

import java.io.Serializable;

/**
 * What a QR code of the app carries: a type and its data.
 */
public class QrBean implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or renaming a field changes the computed one and
     * old serialized copies fail to read.
     */
    private String type;
    private String data;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
