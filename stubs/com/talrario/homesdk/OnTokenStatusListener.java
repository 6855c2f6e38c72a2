/*
 * Stand-in for the outside TV game SDK's pay token listener (com.talrario.homesdk).
 */
package com.talrario.homesdk;

public interface OnTokenStatusListener {
    void onTokenGot(String token, String ip);

    void onTokenPayResult(String ip, String token, PayResultInfo payResult);
}
