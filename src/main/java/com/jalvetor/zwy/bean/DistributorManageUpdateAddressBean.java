/*
 * A mutable id and name pair; it implements Serializable, so a picked region can be put into an
 * Intent extra or a Bundle.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;

/**
 * A distribution region picked on the region screen.
 */
public class DistributorManageUpdateAddressBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
