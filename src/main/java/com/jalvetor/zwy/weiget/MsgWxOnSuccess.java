/*
 * Value object carrying one integer result code, which the constructor always sets.
 */
package com.jalvetor.zwy.weiget;

public class MsgWxOnSuccess {
    public int errorCode = -1;

    public MsgWxOnSuccess(int index) {
        errorCode = index;
    }
}
