package com.example.gamesdk_demo;

import static com.selvalix.sdk.cmgame.MainLooper.idleUntil;
import static com.selvalix.sdk.cmgame.MainLooper.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.selvalix.ChildTakePhoto.R;
import com.selvalix.sdk.cmgame.GameSdkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Test
    public void appStartsAndOpensDemoScreenWithSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameSdkApplication);
        assertTrue(logged("onCreate"));
        String text = ((TextView) activity.findViewById(R.id.tv_text)).getText().toString();
        assertTrue(text, text.startsWith("当前物理分辨率为== "));
        assertTrue(logged("getInstance GameInfo{gameCtrlId=-1, gameName=假假的游戏2, minPlayers=1, maxPlayers=4, gameMakerRes="
                + R.drawable.icon_cancel + "}"));
        assertTrue(logged("discoverCtrls"));
    }

    @Test
    public void payButtonPaysDirectlyAndIsDisabledFor2s() throws Exception {
        Button button = activity.findViewById(R.id.btn_pay_test1);
        button.performClick();
        assertFalse(button.isEnabled());
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(logged("pay PaymentInfo{billingIndex=1, propertyId=017, isRepeated=false, cpparam=null, useSms=0}"));
        assertTrue(logged("payResult = 1"));
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
    }
}
