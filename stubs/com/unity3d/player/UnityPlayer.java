/*
 * Stand-in for Unity's player (com.unity3d.player), the engine that hosts the plug-in and can't
 * be had here. UnitySendMessage logs what a Unity script would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
