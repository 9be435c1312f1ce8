package com.jalvetor.zwy.bean;

/**
 * A store's part of a freight count.
 */
public class StoreFreightCountVoBean {
}
