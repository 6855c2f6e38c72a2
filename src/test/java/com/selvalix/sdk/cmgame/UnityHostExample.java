package com.selvalix.sdk.cmgame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Plays Unity's part for the plug-in and no more: starts Unity's activity, calls InitCmSDK and
 * both Pay entry points as a Unity script does, and prints what Unity receives and the toasts.
 * Run: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        CmbillingUnityActivity activity =
                Robolectric.buildActivity(CmbillingUnityActivity.class).setup().get();
        CmgameAdapter.InitCmSDK(null);

        HashMap<String, String> map = new HashMap<>();
        map.put("billingIndex", "1");
        map.put("propertyId", "017");
        map.put("isRepeated", "0");
        map.put("useSms", "0");

        CmgameAdapter.Pay(map);
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        activity.Pay(map);
        MainLooper.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
