/*
 * Wraps the map Alipay's payV2 returns and keeps its resultStatus and result entries; a null map
 * leaves both fields null, which callers must treat as not paid.
 */
package com.jalvetor.zwy.utils;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answers: resultStatus "9000" is paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
