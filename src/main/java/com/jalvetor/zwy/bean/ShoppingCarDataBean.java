package com.jalvetor.zwy.bean;

/**
 * The cart's goods as the delete dialog hands them back.
 */
public class ShoppingCarDataBean {

    /**
     * DatasBean declares no fields, so it carries no goods data of its own.
     */
    public static class DatasBean {
    }
}
