/*
 * Holds an address string and a YN flag, both package-private; the address starts non-null and the
 * flag starts false.
 */
package com.jalvetor.zwy.bean;

public class PeiSongBean {
    String addresspeisong="";
    boolean YN=false;

    public String getAddresspeisong() {
        return addresspeisong;
    }

    public void setAddresspeisong(String addresspeisong) {
        this.addresspeisong = addresspeisong;
    }

    public boolean isYN() {
        return YN;
    }

    public void setYN(boolean YN) {
        this.YN = YN;
    }
}
