/*
 * Loads the native library megjb when the application process starts.
 */
package com.selvalix.sdk.cmgame;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class GameSdkApplication extends Application {
  @Override
  public void onCreate() {
    Log.i("MyApp", "onCreate");
    try {
      System.loadLibrary("megjb");
    } catch (UnsatisfiedLinkError ule) {
      // The link error is only printed to standard output, so the app keeps starting even if the
      // library cannot be loaded.
      System.out.println(ule);
    }
  }

  public void setHomeSdkVersion() {
    PackageManager pm = this.getPackageManager();

    try {
      PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
      String versionname = pi.versionName;
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
    }
  }


}
