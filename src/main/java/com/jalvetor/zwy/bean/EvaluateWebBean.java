/*
 * Lets one product pass between screens as a Parcelable. writeToParcel writes six strings, and
 * CREATOR rebuilds the object through the Parcel constructor. With no setters and only that
 * constructor, the fields get their values from the parcel.
 */
package com.jalvetor.zwy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of an order that the order page asks to review ("evaluate"), handed to PingLunActivity.
 */
public class EvaluateWebBean implements Parcelable {
    private String storeId;
    private String id;
    private String goodsAttr;
    private String goodsId;
    private String goodsName;
    private String orderSn;

    public String getStoreId() {
        return storeId;
    }

    public String getId() {
        return id;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getOrderSn() {
        return orderSn;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side and not the other shifts every later value into the wrong
     * field.
     */
    protected EvaluateWebBean(Parcel in) {
        storeId = in.readString();
        id = in.readString();
        goodsAttr = in.readString();
        goodsId = in.readString();
        goodsName = in.readString();
        orderSn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeId);
        dest.writeString(id);
        dest.writeString(goodsAttr);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(orderSn);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    public static final Creator<EvaluateWebBean> CREATOR = new Creator<EvaluateWebBean>() {
        @Override
        public EvaluateWebBean createFromParcel(Parcel in) {
            return new EvaluateWebBean(in);
        }

        @Override
        public EvaluateWebBean[] newArray(int size) {
            return new EvaluateWebBean[size];
        }
    };
}
