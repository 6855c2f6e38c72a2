/*
 * Static entry points for the game. InitCmSDK resolves an Activity and starts CmSDKManager, and
 * Pay converts a string map into a PaymentInfo for CmSDKManager to submit. InitCmSDK must run
 * before Pay.
 */
package com.selvalix.sdk.cmgame;

import android.app.Activity;
import android.util.Log;

import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.PaymentInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class CmgameAdapter {
    public static String Tag = "CmgameAdapter";
    public static Activity mContext;
    public static void InitCmSDK(Activity context)
    {
        // A null argument falls back to Unity's current Activity. If that is also null, the error
        // is logged and initialisation continues with null.
        if(context == null)
        {
            context = UnityPlayer.currentActivity;
            if(context == null)
            {
                Log.e(Tag,"Can't found UnityPlayer.currentActivity");
            }
        }
        // Only the first non-null context is kept here, while CmSDKManager still receives the one
        // from this call.
        if(mContext == null) {
            mContext = context;
        }

        GameInfo gameInfo = new GameInfo();
        // Uses the same controller id, -1, as CmbillingUnityActivity.
        gameInfo.setGameCtrlId(-1);
        CmSDKManager.Instance().Init(context,gameInfo);
    }

    public static void Pay(HashMap<String, String> map)
    {
        String billingIndex = map.get("billingIndex");
        String propertyId = map.get("propertyId");

        // Only the value 1 counts as repeated. A missing or non-numeric value throws
        // NumberFormatException before anything reaches the SDK.
        boolean isRepeated = Integer.parseInt(map.get("isRepeated")) == 1;
        String cpparam = null;
        String useSms = map.get("useSms");

        final PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setBillingIndex(billingIndex);
        paymentInfo.setPropertyId(propertyId);
        paymentInfo.setIsRepeated(isRepeated);
        paymentInfo.setCpparam(cpparam);
        paymentInfo.setUseSms(useSms);
        Log.d(Tag,"java android Pay --------------- " + billingIndex);
        CmSDKManager.Instance().Pay(paymentInfo);

    }
}
