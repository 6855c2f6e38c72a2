/*
 * Stand-in for the outside TV game SDK's callback interface (com.talrario.homesdk).
 */
package com.talrario.homesdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

public interface HomeSDKCallback {
    void onGameStart();

    void onPayResult(PayResultInfo payResult);

    void onAskToJoin(Controller controller);

    void onGameEnd();

    void onOffline(Controller controller);

    void onLogout(Controller controller);

    void onCtrlUpdate(Controller controller);

    void onIsAniming(boolean isAniming);

    void onCtrlSensorEvent(Controller controller, int sensor, float[] values);

    void onDataRecv(Controller controller, byte[] gameData);

    void onCtrlKeyEvent(Controller controller, KeyEvent keyEvent);

    void onCtrlMotionEvent(Controller controller, MotionEvent motionEvent);

    void onDisComplete(List<Controller> controllers);

    void onGameHelpOpen(boolean show);
}
