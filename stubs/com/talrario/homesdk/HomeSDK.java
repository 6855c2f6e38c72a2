/*
 * Stand-in for the outside TV game SDK (com.talrario.homesdk), which can't be had here: its
 * billing and controller service is not rebuilt. Only the members this project calls. No
 * controller can be found and no payment is made: every payment answers unpaid (1, failed)
 * unless a test's own call sets another result with setPayResult.
 */
package com.talrario.homesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

public class HomeSDK {
    private static final String TAG = "HomeSDK";
    private static volatile int sPayResult = 1;
    private final HomeSDKCallback mCallback;

    private HomeSDK(HomeSDKCallback callback) {
        mCallback = callback;
    }

    public static HomeSDK getInstance(GameInfo gameInfo, HomeSDKCallback callback, Activity activity) {
        Log.d(TAG, "getInstance " + gameInfo + " for " + activity.getClass().getName());
        return new HomeSDK(callback);
    }

    /** For tests only: the result that later payments report. */
    public static void setPayResult(int payResult) {
        sPayResult = payResult;
    }

    public void discoverCtrls(Context context) {
        Log.d(TAG, "discoverCtrls: no controller service here");
        mCallback.onDisComplete(new ArrayList<Controller>());
    }

    public void showGameKeyMap() {
        Log.d(TAG, "showGameKeyMap");
        mCallback.onGameHelpOpen(true);
    }

    public void pay(PaymentInfo info, Activity activity) {
        Log.d(TAG, "pay " + info);
        mCallback.onPayResult(new PayResultInfo(sPayResult, info.getBillingIndex()));
    }

    public void reqPayToken(PaymentInfo info, String ip, OnTokenStatusListener listener) {
        String token = UUID.randomUUID().toString();
        Log.d(TAG, "reqPayToken " + info + " for " + ip);
        listener.onTokenGot(token, ip);
        listener.onTokenPayResult(ip, token, new PayResultInfo(sPayResult, info.getBillingIndex()));
    }

    public void exitGame() {
        Log.d(TAG, "exitGame");
        mCallback.onGameEnd();
    }
}
