/*
 * Checks the Unity pay plug-in: CmgameAdapter's static entry points and CmbillingUnityActivity's
 * own Pay both drive the HomeSDK stub. Results reach Unity through UnityPlayer.UnitySendMessage,
 * whose stub logs under tag Unity. CmgameAdapter.mContext and the mHomeSDK reached through
 * CmSDKManager.Instance() outlive a test, so @Before clears them. @After puts the stub's static
 * pay result back, keeping tests independent of order. Each payment ends in a toast, which the
 * tests await with MainLooper.idleUntil.
 */
package com.selvalix.sdk.cmgame;

import static com.selvalix.sdk.cmgame.MainLooper.idleUntil;
import static com.selvalix.sdk.cmgame.MainLooper.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talrario.homesdk.HomeSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginTest {
    private CmbillingUnityActivity activity;

    @Before
    public void startUnityActivity() {
        CmgameAdapter.mContext = null;
        CmSDKManager.Instance().mHomeSDK = null;
        // InitCmSDK(null) is expected to fall back to this activity once it is running.
        activity = Robolectric.buildActivity(CmbillingUnityActivity.class).setup().get();
    }

    @After
    public void unpaidAgain() {
        // sPayResult is static in the stub and survives between tests, so any value a test set
        // goes back to the default 1.
        HomeSDK.setPayResult(1);
    }

    private static HashMap<String, String> payMap(String billingIndex, String isRepeated) {
        HashMap<String, String> map = new HashMap<>();
        map.put("billingIndex", billingIndex);
        map.put("propertyId", "017");
        map.put("isRepeated", isRepeated);
        map.put("useSms", "0");
        return map;
    }

    /** Pays through CmgameAdapter, then through the activity, waiting for each toast. */
    private void payBoth(String billingIndex) throws InterruptedException {
        // Counts are taken relative to toasts already shown, so the helper can run twice in one
        // test.
        int toasts = ShadowToast.shownToastCount();
        CmgameAdapter.Pay(payMap(billingIndex, "0"));
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        activity.Pay(payMap(billingIndex, "0"));
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
    }

    @Test
    public void initFallsBackToUnityActivityAndCreatesSdk() {
        CmgameAdapter.InitCmSDK(null);
        // A null context makes InitCmSDK use the running Unity activity, and the same object must
        // reach CmSDKManager's static context.
        assertSame(activity, CmgameAdapter.mContext);
        assertSame(activity, CmSDKManager.mContext);
        assertNotNull(CmSDKManager.Instance().mHomeSDK);
    }

    @Test
    public void adapterPaySendsResultToUnity() throws Exception {
        CmgameAdapter.InitCmSDK(null);
        // Here isRepeated "1" gives true, while in the next test "2" gives false.
        CmgameAdapter.Pay(payMap("3", "1"));
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(logged("pay PaymentInfo{billingIndex=3, propertyId=017, isRepeated=true, cpparam=null, useSms=0}"));
        // With the stub's default result 1, Unity receives 0, and the toast text is checked too.
        assertTrue(logged("UnitySendMessage SelvalixPayRoot PayResult 0"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityPaySendsResultToUnity() throws Exception {
        activity.Pay(payMap("4", "2"));
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(logged("pay PaymentInfo{billingIndex=4, propertyId=017, isRepeated=false, cpparam=null, useSms=0}"));
        assertTrue(logged("UnitySendMessage SelvalixPayRoot PayResult 0"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultCodesMapToUnity() throws Exception {
        CmgameAdapter.InitCmSDK(null);
        // Result 0 makes both entry points send the billingIndex itself to Unity (7 here), so
        // exactly two matching messages must appear.
        HomeSDK.setPayResult(0);
        payBoth("7");
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream()
                .filter(item -> item.msg.equals("UnitySendMessage SelvalixPayRoot PayResult 7")).count());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Result 2 sends nothing to Unity; the log is cleared first so earlier messages can't
        // match.
        HomeSDK.setPayResult(2);
        ShadowLog.clear();
        payBoth("8");
        assertFalse(logged("UnitySendMessage"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithoutIsRepeatedThrows() {
        // A null isRepeated must end in NumberFormatException on both entry points, as
        // Integer.parseInt(null) throws.
        HashMap<String, String> map = payMap("5", null);
        assertThrows(NumberFormatException.class, () -> CmgameAdapter.Pay(map));
        assertThrows(NumberFormatException.class, () -> activity.Pay(map));
    }
}
