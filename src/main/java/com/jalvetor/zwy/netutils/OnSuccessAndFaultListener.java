package com.jalvetor.zwy.netutils;

import org.json.JSONException;

/**
 * What a request's caller does with its answer: the whole body when the server's code is 200,
 * the server's message (or the failure's) otherwise.
 */
public interface OnSuccessAndFaultListener {
    /**
     * May throw JSONException while reading the body. OnSuccessAndFaultSub then reports it through
     * onFault.
     */
    void onSuccess(String result) throws JSONException;

    void onFault(String errorMsg);
}
