/*
 * A request body that the caller fills through setters and then sends: goods id, store id and a
 * note at the top, and in stockVos one StockVosBean per SKU. Every value, the counts included, is
 * a String, so numbers go out as JSON strings exactly as the caller wrote them.
 */
package com.jalvetor.zwy.bean;

import java.util.List;

/**
 * Body of a stock change: the goods, the store, a note and each SKU's change.
 */
public class UpdateGoodsSkuStockBean {
    private String goodsId;
    private String notes;
    private String storeId;
    private List<StockVosBean> stockVos;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public List<StockVosBean> getStockVos() {
        return stockVos;
    }

    public void setStockVos(List<StockVosBean> stockVos) {
        this.stockVos = stockVos;
    }

    /**
     * Pairs a SKU id with addStock and stock as text; nothing here checks that they are numbers or
     * ties one to the other.
     */
    public static class StockVosBean {
        private String id;
        private String addStock;
        private String stock;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddStock() {
            return addStock;
        }

        public void setAddStock(String addStock) {
            this.addStock = addStock;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }
}
