/*
 * Stand-in for the outside TV game SDK's pay result (com.talrario.homesdk).
 */
package com.talrario.homesdk;

public class PayResultInfo {
    private final int mPayResult;
    private final String mPayid;

    PayResultInfo(int payResult, String payid) {
        mPayResult = payResult;
        mPayid = payid;
    }

    public int getPayResult() {
        return mPayResult;
    }

    public String getPayid() {
        return mPayid;
    }
}
