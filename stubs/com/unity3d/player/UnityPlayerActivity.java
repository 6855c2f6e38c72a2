/*
 * Stand-in for Unity's activity (com.unity3d.player): a plain Activity that becomes
 * UnityPlayer.currentActivity, as the engine makes it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
