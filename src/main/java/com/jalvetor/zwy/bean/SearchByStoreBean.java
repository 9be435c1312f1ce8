package com.jalvetor.zwy.bean;

/**
 * The answer of search/esGoods/searchByStore; SearchDetailActivity declares it and reads nothing of it.
 */
public class SearchByStoreBean {
}
