package com.jalvetor.zwy.bean;

/**
 * One specification row of the goods form: the two specification names it is under, its values
 * for them, its price, stock and item number. Every field starts as "".
 */
public class SpecificationsGoodsBean {
    /**
     * The "" defaults mean the getters return "" rather than null, unless a setter is given null.
     */
    private String guige1 = "";
    private String guige2 = "";
    private String guigename1 = "";
    private String guigename2 = "";
    /**
     * prices and kunCun are text. An untouched row holds "", which Integer.parseInt and
     * Double.parseDouble reject with NumberFormatException.
     */
    private String prices = "";
    private String kunCun = "";
    private String shopnumber = "";

    public String getGuige1() {
        return guige1;
    }

    public void setGuige1(String guige1) {
        this.guige1 = guige1;
    }

    public String getGuige2() {
        return guige2;
    }

    public void setGuige2(String guige2) {
        this.guige2 = guige2;
    }

    public String getGuigename1() {
        return guigename1;
    }

    public void setGuigename1(String guigename1) {
        this.guigename1 = guigename1;
    }

    public String getGuigename2() {
        return guigename2;
    }

    public void setGuigename2(String guigename2) {
        this.guigename2 = guigename2;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public String getKunCun() {
        return kunCun;
    }

    public void setKunCun(String kunCun) {
        this.kunCun = kunCun;
    }

    public String getShopnumber() {
        return shopnumber;
    }

    public void setShopnumber(String shopnumber) {
        this.shopnumber = shopnumber;
    }
}
