/*
 * Drives MainActivity under Robolectric against the HomeSDK stub, checking behaviour by what lands
 * in the log, in toasts and in sent broadcasts. The activity is built through setup() when each
 * test instance is made, so the SDK creation and controller discovery are already logged before a
 * test body runs. Work that must finish before a check is awaited with MainLooper.idleUntil, which
 * idles the main looper until a condition holds; other tests idle it once.
 */
package com.example.gamesdk_demo;

import static com.selvalix.sdk.cmgame.MainLooper.idleUntil;
import static com.selvalix.sdk.cmgame.MainLooper.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.selvalix.ChildTakePhoto.R;
import com.selvalix.sdk.cmgame.GameSdkApplication;
import com.talrario.homesdk.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Action of the token request broadcast: the int extra policy picks the payment (2 gives
     * billingIndex 2, propertyId 002) and ip names the requester to answer.
     */
    private static final String TV_REQ_TOKEN = "com.talrario.gamesdk.tv.reqtoken";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test method, so each test starts from a freshly created and
     * resumed activity.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Test
    public void appStartsAndOpensDemoScreenWithSdk() {
        assertTrue(app instanceof GameSdkApplication);
        assertTrue(logged("onCreate"));
        String text = ((TextView) activity.findViewById(R.id.tv_text)).getText().toString();
        assertTrue(text, text.startsWith("当前物理分辨率为== "));
        // Matches the stub GameInfo.toString, so id -1, players 1 to 4 and the drawable id must
        // equal what MainActivity passes to getInstance.
        assertTrue(logged("getInstance GameInfo{gameCtrlId=-1, gameName=假假的游戏2, minPlayers=1, maxPlayers=4, gameMakerRes="
                + R.drawable.icon_cancel + "}"));
        assertTrue(logged("discoverCtrls"));
    }

    @Test
    public void payButtonsPayDirectlyAndAreDisabledFor2s() throws Exception {
        // Buttons map in order to these property ids, and billingIndex is the position plus one:
        // the third button pays billingIndex 3 with propertyId 003.
        int[] ids = {R.id.btn_pay_test1, R.id.btn_pay_test2, R.id.btn_pay_test3, R.id.btn_pay_test4, R.id.btn_pay_test5};
        String[] propertyIds = {"017", "002", "003", "004", "005"};
        for (int i = 0; i < ids.length; i++) {
            Button button = activity.findViewById(ids[i]);
            button.performClick();
            // No looper idling happens before this check, so the click itself must disable the
            // button.
            assertFalse(button.isEnabled());
            // An effectively final copy the lambda can capture; toast counts restart per test, so
            // click i is toast i + 1.
            int toasts = i + 1;
            idleUntil(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertTrue(logged("pay PaymentInfo{billingIndex=" + toasts + ", propertyId=" + propertyIds[i]
                    + ", isRepeated=false, cpparam=null, useSms=0}"));
            // Advancing the main looper's clock by 2 s runs what was posted with a delay up to
            // then, which must re-enable the button before the next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(button.isEnabled());
        }
        // The stub reports result 1 unless a test sets another, so at least one payment must log
        // that code.
        assertTrue(logged("payResult = 1"));
    }

    @Test
    public void tokenRequestFromPhoneSendsTokenBack() {
        // sendBroadcast only queues delivery; the idle() below dispatches it to any registered
        // receiver.
        app.sendBroadcast(new Intent(TV_REQ_TOKEN).putExtra("policy", 2).putExtra("ip", "127.0.0.1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The stub calls onTokenGot and onTokenPayResult inside reqPayToken itself, so one idle
        // covers the whole exchange.
        assertTrue(logged("reqPayToken PaymentInfo{billingIndex=2, propertyId=002, isRepeated=false, cpparam=null, useSms=0} for 127.0.0.1"));
        // The reply to the phone is a broadcast with another action carrying the token; get()
        // throws NoSuchElementException, failing the test, if none was sent.
        Intent toPhone = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.talrario.gamesdk.phone.reqtoken".equals(intent.getAction()))
                .findFirst().get();
        String token = toPhone.getStringExtra("token");
        assertNotNull(token);
        // The stub makes the token from a random UUID, so it is read back from the broadcast
        // instead of hard-coded.
        assertEquals("127.0.0.1 : " + token, ShadowToast.getTextOfLatestToast());
        assertTrue(logged("127.0.0.1 got token: " + token + " ,result:1"));
    }

    @Test
    public void tokenRequestChecksPolicyAndIp() throws Exception {
        // With policy 6 the receiver must not start a payment, so the payDoingTest log entry stays
        // absent.
        app.sendBroadcast(new Intent(TV_REQ_TOKEN).putExtra("policy", 6).putExtra("ip", "127.0.0.1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("payDoingTest"));

        // no policy means 5; an empty ip pays directly
        app.sendBroadcast(new Intent(TV_REQ_TOKEN).putExtra("ip", ""));
        // The direct payment is awaited by polling for its toast rather than by a single idle.
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(logged("pay PaymentInfo{billingIndex=5, propertyId=005"));
        assertFalse(logged("reqPayToken"));
    }

    @Test
    public void keyMapButtonShowsKeyMap() {
        activity.findViewById(R.id.btn_showkeymap).performClick();
        assertTrue(logged("showGameKeyMap"));
    }

    @Test
    public void optionsMenuIsInflated() {
        // as the window asks for the options panel's menu
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void backKeyFinishesAndDestroyEndsGame() {
        // A full down and up pair is sent because the activity's default back handling acts on key
        // up, after tracking the down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // Destroy must call HomeSDK.exitGame; afterwards a token request with a valid policy must
        // go unanswered.
        controller.pause().stop().destroy();
        assertTrue(logged("exitGame"));
        app.sendBroadcast(new Intent(TV_REQ_TOKEN).putExtra("policy", 1).putExtra("ip", "127.0.0.1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logged("payDoingTest"));
    }

    @Test
    public void controllerCallbacksLogEvents() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        // obtain(downTime, eventTime, action, x, y, metaState); the event is only passed on, and
        // it is matched by its toString in the log.
        MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 2f, 0);
        // Controller has no state here, so a new instance is enough for each callback.
        activity.onCtrlKeyEvent(new Controller(), key);
        activity.onCtrlSensorEvent(new Controller(), 3, new float[] {0.5f});
        activity.onCtrlMotionEvent(new Controller(), motion);
        assertTrue(logged("keyEvent = " + key));
        assertTrue(logged("sensor = 3"));
        assertTrue(logged("motionEvent = " + motion));

        activity.onIsAniming(false);
        controller.pause().stop();
        assertTrue(logged("--mIsAniming--false"));
    }
}
