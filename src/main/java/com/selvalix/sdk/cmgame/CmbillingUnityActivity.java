/*
 * Provides the same HomeSDK billing bridge as an Activity that extends Unity's player activity,
 * with no use of CmSDKManager. onCreate builds a GameInfo with controller id -1 and obtains the
 * SDK, passing this Activity as both callback and context. Pay turns a string map into a
 * PaymentInfo and calls the SDK on a new background thread. onPayResult reports the outcome to
 * Unity's SelvalixPayRoot object on the main thread.
 */
package com.selvalix.sdk.cmgame;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.List;

public class CmbillingUnityActivity extends UnityPlayerActivity implements HomeSDKCallback {

  public HomeSDK mHomeSDK;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GameInfo gameInfo = new GameInfo();
    gameInfo.setGameCtrlId(-1);
    // Runs on the UI thread during onCreate, so mHomeSDK is already set when a later Pay call
    // reaches this Activity.
    mHomeSDK = HomeSDK.getInstance(gameInfo, this, this);
  }


  /**
   * 支付
   */
  public void Pay(HashMap<String, String> map) {
    // Missing keys come back as null and are passed to the PaymentInfo setters unchanged.
    String billingIndex = map.get("billingIndex");
    String propertyId = map.get("propertyId");
    // Only the value 1 means repeated, so "0" or "2" give false. A missing or non-numeric value
    // makes parseInt throw NumberFormatException before any payment starts.
    boolean isRepeated = Integer.parseInt(map.get("isRepeated")) == 1;
    // No cp parameter is sent: the SDK always receives null here.
    String cpparam = null;
    String useSms = map.get("useSms");

    final PaymentInfo paymentInfo = new PaymentInfo();
    paymentInfo.setBillingIndex(billingIndex);
    paymentInfo.setPropertyId(propertyId);
    paymentInfo.setIsRepeated(isRepeated);
    paymentInfo.setCpparam(cpparam);
    paymentInfo.setUseSms(useSms);
    // The log output uses PaymentInfo's own toString.
    Log.d("CmbillingUnityActivity", "paymentInfo--------------------" + paymentInfo);
    // CmSDKManager.Pay posts to the UI thread, but this calls the SDK from a fresh worker thread.
    // onPayResult works either way because it posts its work to the main looper.
    new Thread(new Runnable() {
      @Override
      public void run() {
        mHomeSDK.pay(paymentInfo, CmbillingUnityActivity.this);
      }
    }).start();

  }


  public void onGameStart() {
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
  public void onIsAniming(boolean b) {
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
  public void onPayResult(final PayResultInfo info) {
    final int payResut = info.getPayResult();
    // Binding the Handler to the main looper makes the Toasts and Unity messages run on the UI
    // thread, whatever thread the SDK reports from.
    Handler mainHandler = new Handler(getMainLooper());
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          switch (payResut) {
            case 0://成功
              // Uses the same protocol as CmSDKManager: success sends the payment id, failure
              // sends "0", and cancel sends nothing to Unity.
              UnityPlayer.UnitySendMessage("SelvalixPayRoot", "PayResult", info.getPayid());
              Toast.makeText(CmbillingUnityActivity.this, "支付成功", Toast.LENGTH_LONG).show();
              break;
            case 2://取消
              Toast.makeText(CmbillingUnityActivity.this, "支付取消", Toast.LENGTH_LONG).show();
              break;
            case 1://失败
              UnityPlayer.UnitySendMessage("SelvalixPayRoot", "PayResult", "0");
              Toast.makeText(CmbillingUnityActivity.this, "支付失败", Toast.LENGTH_LONG).show();

              break;
            default:
              break;
          }
        } catch (NullPointerException e) {
          // Only a NullPointerException is caught and printed here. Other exceptions propagate out
          // of the posted Runnable.
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onGameHelpOpen(boolean b) {

  }
}
