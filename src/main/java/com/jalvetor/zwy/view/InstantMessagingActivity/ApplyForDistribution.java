/*
 * Defines a custom chat message for a distribution application card holding six strings: supplier
 * store id, goods picture key, goods name, goods info id, target id and open type. encode writes
 * them as a UTF-8 JSON object, and the byte[] constructor reads them back by the same keys.
 * writeToParcel and the Parcel constructor carry them across Android parcels in one fixed order.
 * Every field starts empty, so keys missing from incoming JSON leave empty strings, not null.
 */
package com.jalvetor.zwy.view.InstantMessagingActivity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the object name under which the library decodes messages into this class.
 */
@MessageTag(value = "app:ApplyForDistribution", flag = 3)
@SuppressLint("ParcelCreator")
public class ApplyForDistribution extends MessageContent {

    private String supplyStoreId = "";
    private String goodsPic = "";
    private String goodsName = "";
    private String supplyStoreGoodsInfoId = "";
    private String targetId = "";
    private String OpenType = "";

    /**
     * Decodes the output of encode. Input that does not parse as a JSON object is only logged and
     * leaves every field at its empty default.
     */
    public ApplyForDistribution(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is copied only when present, so a missing key keeps the field's default.
            if (jsonObj.has("supplyStoreId")) {
                setSupplyStoreId(jsonObj.optString("supplyStoreId"));
            }

            if (jsonObj.has("goodsPic")) {
                setGoodPic(jsonObj.optString("goodsPic"));
            }

            if (jsonObj.has("goodsName")) {
                setGoodsName(jsonObj.optString("goodsName"));
            }

            if (jsonObj.has("supplyStoreGoodsInfoId")) {
                setSupplyStoreGoodsInfoId(jsonObj.optString("supplyStoreGoodsInfoId"));
            }

            if (jsonObj.has("targetId")) {
                setTargetId(jsonObj.optString("targetId"));
            }

            // The key is OpenType with a capital O, as encode and NoneMessage write it.
            if (jsonObj.has("OpenType")) {
                setOpenType(jsonObj.optString("OpenType"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

    }


    public String getGoodPic() {
        return goodsPic;
    }

    public void setGoodPic(String goodPic) {
        this.goodsPic = goodPic;
    }

    public String getOpenType() {
        return OpenType;
    }

    public void setOpenType(String openType) {
        OpenType = openType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSupplyStoreGoodsInfoId() {
        return supplyStoreGoodsInfoId;
    }

    public void setSupplyStoreGoodsInfoId(String supplyStoreGoodsInfoId) {
        this.supplyStoreGoodsInfoId = supplyStoreGoodsInfoId;
    }

    public String getSupplyStoreId() {
        return supplyStoreId;
    }

    public void setSupplyStoreId(String supplyStoreId) {
        this.supplyStoreId = supplyStoreId;
    }

    /**
     * Serialises all six fields under the keys the byte[] constructor reads. A put failure is only
     * logged and the partial object is still encoded. The byte[0] fallback is reached only if
     * UTF-8 is unsupported.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("supplyStoreId", getSupplyStoreId());
            jsonObj.put("goodsPic", getGoodPic());
            jsonObj.put("goodsName", getGoodsName());
            jsonObj.put("supplyStoreGoodsInfoId", getSupplyStoreGoodsInfoId());
            jsonObj.put("targetId", getTargetId());
            jsonObj.put("OpenType", getOpenType());


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order of the Parcel constructor, so adding or reordering
     * a field needs the same change in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, supplyStoreId);
        ParcelUtils.writeToParcel(dest, goodsPic);
        ParcelUtils.writeToParcel(dest, goodsName);
        ParcelUtils.writeToParcel(dest, supplyStoreGoodsInfoId);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, OpenType);

    }

    /**
     * Creator that Android uses to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<ApplyForDistribution> CREATOR = new Parcelable.Creator<ApplyForDistribution>() {

        @Override
        public ApplyForDistribution createFromParcel(Parcel source) {
            return new ApplyForDistribution(source);
        }

        @Override
        public ApplyForDistribution[] newArray(int size) {
            return new ApplyForDistribution[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public ApplyForDistribution(Parcel in) {
        supplyStoreId = ParcelUtils.readFromParcel(in);
        goodsPic = ParcelUtils.readFromParcel(in);
        goodsName = ParcelUtils.readFromParcel(in);
        supplyStoreGoodsInfoId = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        OpenType = ParcelUtils.readFromParcel(in);

    }
}
