/*
 * Bridges a Unity game to the HomeSDK through a singleton that holds the host Activity and the SDK
 * instance. Init creates the SDK on the UI thread, and Pay forwards a payment to it, also on the
 * UI thread, so Init must have run first. The SDK reports purchase outcomes through onPayResult,
 * which moves to the main looper and sends success or failure back to the Unity object
 * SelvalixPayRoot. Every other callback is left empty.
 */
package com.selvalix.sdk.cmgame;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.talrario.homesdk.Controller;
import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.HomeSDK;
import com.talrario.homesdk.HomeSDKCallback;
import com.talrario.homesdk.PayResultInfo;
import com.talrario.homesdk.PaymentInfo;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class CmSDKManager implements HomeSDKCallback{
    /**
     * Created on the first call to Instance and then returned by every later call.
     */
    private static CmSDKManager _instance;
    public static String Tag = "CmgameAdapter";
    /**
     * Static and shared by every method here, so each Init call replaces the Activity that Pay and
     * onPayResult use.
     */
    public static Activity mContext;
    /**
     * Set inside the Runnable posted by Init, so it stays null until the UI thread has run that
     * Runnable.
     */
    public HomeSDK mHomeSDK;
    private GameInfo mGameInfo;
    public static CmSDKManager Instance()
    {
        if(_instance == null)
            _instance = new CmSDKManager();
        return _instance;
    }
    /**
     * mContext and mGameInfo are replaced on every call, but the SDK is only requested while
     * mHomeSDK is null, so later calls keep the first SDK instance.
     */
    public void Init(final Activity context,GameInfo gameInfo){
        mContext = context;
        this.mGameInfo = gameInfo;
        if (mHomeSDK == null)
        {
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    // mGameInfo and mContext are read when the Runnable runs, not when Init was
                    // called, so the SDK gets whatever values are current at that moment.
                    mHomeSDK = HomeSDK.getInstance(mGameInfo,CmSDKManager.this, mContext);
                }
            });

        }
    }

    /**
     * Needs mContext from Init and an mHomeSDK already set by Init's Runnable.
     */
    public void Pay(final PaymentInfo paymentInfo){
        mContext.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mHomeSDK.pay(paymentInfo, mContext);
            }
        });
    }

    @Override
    public void onGameStart() {

    }

    @Override
    public void onPayResult(final PayResultInfo info) {
        // The result code is read on the thread the SDK calls from. The Toasts are posted to the
        // main looper because they need a Looper thread with UI access.
        final int payResut = info.getPayResult();
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(new Runnable(){
            @Override
            public void run() {
                try {
                    switch (payResut) {
                        case 0://成功
                            // Success passes the payment id to SelvalixPayRoot.PayResult. Failure
                            // passes the string "0". Cancel sends nothing, so Unity gets no
                            // message for a cancelled purchase.
                            UnityPlayer.UnitySendMessage("SelvalixPayRoot", "PayResult", info.getPayid());
                            Toast.makeText(mContext,"支付成功", Toast.LENGTH_LONG).show();
                            break;
                        case 2://取消
                            Toast.makeText(mContext, "支付取消", Toast.LENGTH_LONG).show();
                            break;
                        case 1://失败
                            UnityPlayer.UnitySendMessage("SelvalixPayRoot", "PayResult", "0");
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
                            break;
                        // Result codes other than 0, 1 and 2 are ignored, with no Toast and no
                        // Unity message.
                        default:
                            break;
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException inside the switch is printed here instead of being
                    // thrown back into the SDK callback.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onAskToJoin(Controller controller) {

    }

    @Override
    public void onGameEnd() {

    }

    @Override
    public void onOffline(Controller controller) {

    }

    @Override
    public void onLogout(Controller controller) {

    }

    @Override
    public void onCtrlUpdate(Controller controller) {

    }

    @Override
    public void onIsAniming(boolean isAniming) {

    }

    @Override
    public void onCtrlSensorEvent(Controller controller, int i, float[] floats) {

    }

    @Override
    public void onDataRecv(Controller controller, byte[] bytes) {

    }

    @Override
    public void onCtrlKeyEvent(Controller controller, KeyEvent keyEvent) {

    }

    @Override
    public void onCtrlMotionEvent(Controller controller, MotionEvent motionEvent) {

    }

    @Override
    public void onDisComplete(List<Controller> errorDisList) {

    }

    @Override
    public void onGameHelpOpen(boolean isOpen) {

    }
}
