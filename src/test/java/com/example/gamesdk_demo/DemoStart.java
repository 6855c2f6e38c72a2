/*
 * Boots the app under Robolectric the way a launcher would, then prints the visible text and the
 * log. start() asks the package manager for the launch intent and loads the activity class that
 * intent names. It drives that activity through setup, walks the content view tree with print, and
 * dumps every ShadowLog entry.
 */
package com.example.gamesdk_demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does from the manifest's launcher (the application, then the launcher
 * activity) and prints what the screen shows and the app's log. Run: mvn -B test -Dtest=DemoStart
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // If the merged manifest declares no launcher activity this gives null, and the next line
        // then throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed so the activity sees the same intent a real launch gives;
        // setup() runs create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + app.getClass().getName() + " started " + launcher.getName() + " ==");
        print(activity.findViewById(android.R.id.content));
        System.out.println("== log ==");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }

    /**
     * Depth-first walk that prints only TextView leaves, Buttons included since they extend
     * TextView; any other view that is not a group prints nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
