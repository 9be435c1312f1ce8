package com.jalvetor.zwy.bean;

/**
 * What an order message is about: its goods and how they are handed over.
 */
public class MsgOrderBean {
    private String goodsName;
    private String goodsPic;
    /**
     * shoppingMethod is text, passed on as the answer gives it.
     */
    private String shoppingMethod;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getShoppingMethod() {
        return shoppingMethod;
    }
}
