/*
 * Demo activity that drives the HomeSDK: it builds a GameInfo, gets the SDK instance and starts
 * controller discovery, then runs test payments from five buttons. Each pay button writes a
 * billing index and property id into shared fields, then either requests a pay token for the IP
 * stored in the button's tag or pays directly on a background thread. A broadcast receiver can set
 * that tag and press a button remotely, and the token listener rebroadcasts any token it receives.
 * Most SDK callbacks only log or do nothing; pay results become toasts on the main thread, and the
 * animation flag decides whether onStop ends the process.
 */
package com.example.gamesdk_demo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talrario.homesdk.Controller;
import com.talrario.homesdk.GameInfo;
import com.talrario.homesdk.HomeSDK;
import com.talrario.homesdk.HomeSDKCallback;
import com.talrario.homesdk.OnTokenStatusListener;
import com.talrario.homesdk.PayResultInfo;
import com.talrario.homesdk.PaymentInfo;
import com.selvalix.ChildTakePhoto.R;

import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener, HomeSDKCallback {
	private static final String TAG = "MainActivity";
	private HomeSDK mHomeSDK;
	/**
	 * Written only by onIsAniming when the SDK reports an animation state, and read in onStop.
	 */
	private boolean mIsAniming = false;
	private Button mBtnPayTest1;
	private Button mBtnPayTest2;
	private Button mBtnPayTest3;
	private Button mBtnPayTest4;
	private Button mBtnPayTest5;
	private Button mBtnShowKeymap;
	// 计费标识
	private String mBilingPolicyTest;
	/**
	 * Set together with mBilingPolicyTest by every pay case in onClick just before payDoingTest,
	 * so the most recent click decides what requestToken or the payment thread sends.
	 */
	private String mPropertyId;
	// 计费参数类
	private PaymentInfo mPaymentInfo = new PaymentInfo();
	/**
	 * Created on the thread that builds the activity, the main thread, so posted button re-enables
	 * and token toasts run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mBtnPayTest1 = findViewById(R.id.btn_pay_test1);
		mBtnPayTest2 = findViewById(R.id.btn_pay_test2);
		mBtnPayTest3 = findViewById(R.id.btn_pay_test3);
		mBtnPayTest4 = findViewById(R.id.btn_pay_test4);
		mBtnPayTest5 = findViewById(R.id.btn_pay_test5);
		mBtnShowKeymap = findViewById(R.id.btn_showkeymap);
		TextView textTV = findViewById(R.id.tv_text);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int phonicWidth = dm.widthPixels;// 物理分辨率
		int phonicHeight = dm.heightPixels;

		float densityDpi = dm.density;
		// The pixel size is multiplied by density, so 1080 x 1920 at density 2.0 becomes 2160 x
		// 3840; the result is only shown in the text view.
		int wishWidth = (int) (phonicWidth * densityDpi);
		int wishHeight = (int) (phonicHeight * densityDpi);

		GameInfo gameInfo = new GameInfo();
		textTV.setText("当前物理分辨率为== " + phonicWidth + " X " + phonicHeight
				+ "\n 屏幕分辨率为==" + wishWidth + " X" + wishHeight + "\n==density=="
				+ densityDpi);
		gameInfo.setGameCtrlId(-1);
		gameInfo.setGameName("假假的游戏2");
		gameInfo.setMinPlayers(1);
		gameInfo.setMaxPlayers(4);
		gameInfo.setGameMakerRes(R.drawable.icon_cancel);
		System.out.println("gameInfo = " + gameInfo);
		// 获取homeSDK实例
		if (mHomeSDK == null) {
			// The null check means the SDK is fetched and discovery started only once per activity
			// instance; the activity is passed both as the Context and as the HomeSDKCallback.
			mHomeSDK = HomeSDK.getInstance(gameInfo, this, this);
			// 启用控制器搜索
			mHomeSDK.discoverCtrls(this);
		}

		// All six buttons go through onClick; the receiver registered below is unregistered in
		// onDestroy, so the two calls must stay paired.
		mBtnPayTest1.setOnClickListener(this);
		mBtnPayTest2.setOnClickListener(this);
		mBtnPayTest3.setOnClickListener(this);
		mBtnPayTest4.setOnClickListener(this);
		mBtnPayTest5.setOnClickListener(this);
		mBtnShowKeymap.setOnClickListener(this);

		// request token
		registerReceiver(mReqTokenReceiver, new IntentFilter(
				"com.talrario.gamesdk.tv.reqtoken"));
	}

	// 动画进行中离开界面时直接退出进程
	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "--mIsAniming--" + mIsAniming);
		// If the SDK last reported an animation in progress, leaving the screen ends the whole
		// process instead of just stopping the activity.
		if (mIsAniming) {
			Log.d(TAG, "--exit the game--");
			System.exit(0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_test1:
			Log.d(TAG, "payDoingTest-->billingPolicy ==1");
			mPropertyId = "017";
			mBilingPolicyTest = "1";

			// The tag is null unless mReqTokenReceiver stored an IP on this button; the tag is
			// never cleared, so after one broadcast later manual taps also request a token for
			// that IP.
			payDoingTest((String) v.getTag());

			// Disabling the button for 2000 ms blocks rapid repeat payments; the re-enable runs
			// through mHandler on the main thread.
			mBtnPayTest1.setEnabled(false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBtnPayTest1.setEnabled(true);
				}
			}, 2000);
			break;
		case R.id.btn_pay_test2:
			Log.d(TAG, "payDoingTest-->billingPolicy ==2");
			mPropertyId = "002";
			mBilingPolicyTest = "2";
			payDoingTest((String) v.getTag());

			mBtnPayTest2.setEnabled(false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBtnPayTest2.setEnabled(true);
				}
			}, 2000);
			break;
		case R.id.btn_pay_test3:
			Log.d(TAG, "payDoingTest-->billingPolicy ==3");
			mPropertyId = "003";
			mBilingPolicyTest = "3";
			payDoingTest((String) v.getTag());

			mBtnPayTest3.setEnabled(false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBtnPayTest3.setEnabled(true);
				}
			}, 2000);
			break;
		case R.id.btn_pay_test4:
			Log.d(TAG, "payDoingTest-->billingPolicy ==4");
			mPropertyId = "004";
			mBilingPolicyTest = "4";
			payDoingTest((String) v.getTag());

			mBtnPayTest4.setEnabled(false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBtnPayTest4.setEnabled(true);
				}
			}, 2000);
			break;
		case R.id.btn_pay_test5: {
			Log.d(TAG, "payDoingTest-->billingPolicy ==5");
			mPropertyId = "005";
			mBilingPolicyTest = "5";
			payDoingTest((String) v.getTag());

			mBtnPayTest5.setEnabled(false);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBtnPayTest5.setEnabled(true);
				}
			}, 2000);
		}
			break;
		case R.id.btn_showkeymap:
			Log.e(TAG, "--click to show game key map--");
			mHomeSDK.showGameKeyMap();
			break;
		default:
			break;
		}
	}

	// 请求TOKEN
	private void requestToken(String ip) {
		// Both values are fixed here: no pass-through parameter and SMS billing off.
		String cpParam;// 透传参
		String useSms;// 是否采用短信计费
		
		cpParam = null;

		useSms = "0";

		// The shared mPaymentInfo is filled from the fields set by onClick, then handed to
		// reqPayToken; the outcome arrives later through mTokenListener.
		mPaymentInfo.setBillingIndex(mBilingPolicyTest);
		mPaymentInfo.setPropertyId(mPropertyId);
		Log.d(TAG, "TO requestToken propertyId ==" + mPropertyId);
		mPaymentInfo.setUseSms(useSms);
		mPaymentInfo.setCpparam(cpParam);
		mHomeSDK.reqPayToken(mPaymentInfo, ip, mTokenListener);
	}

	// 计费测试入口
	private void payDoingTest(String ip) {
		// A null or empty IP takes the direct payment path.
		if (!TextUtils.isEmpty(ip)) { // 如果有IP，申请TOKEN，让手机进行计费
			requestToken(ip);
		} else { // 没有IP直接计费
			// The payment runs on a new thread and reads mPropertyId and mBilingPolicyTest when
			// the thread runs, not at click time.
			new Thread() {

				@Override
				public void run() {
					// An unset property id only logs an error and no payment is made.
					if (mPropertyId == null) {
						Log.e(TAG, "TO DO PAY TEST the propertyId is null!!!!!!!!!");
					} else {
						String cpParam;// 透传参
						String useSms;// 是否采用短信计费

						cpParam = null;
						useSms = "0";

						mPaymentInfo.setBillingIndex(mBilingPolicyTest);
						mPaymentInfo.setPropertyId(mPropertyId);
						Log.d(TAG, "TO DO PAY TEST propertyId ==" + mPropertyId);
						mPaymentInfo.setUseSms(useSms);
						mPaymentInfo.setCpparam(cpParam);

						// The activity is passed as the second argument; pay results are expected
						// back through onPayResult.
						mHomeSDK.pay(mPaymentInfo, MainActivity.this);
						super.run();
					}
				}
			}.start();
		}
	}

	@Override
	public void onDisComplete(List<Controller> controller) {

	}

	@Override
	public void onDataRecv(final Controller controller, byte[] gameData) {
	}

	@Override
	public void onCtrlKeyEvent(final Controller controller, KeyEvent keyEvent) {
		Log.d(TAG, "keyEvent = " + keyEvent);
	}

	@Override
	public void onCtrlSensorEvent(Controller controller, final int sensor,
			float[] values) {
		Log.d(TAG, "sensor = " + sensor);
	}

	@Override
	public void onCtrlMotionEvent(Controller controller, MotionEvent motionEvent) {
		Log.d(TAG, "motionEvent = " + motionEvent);

	}

	@Override
	public void onAskToJoin(Controller controller) {
	}

	@Override
	public void onOffline(Controller controller) {

	}

	@Override
	public void onPayResult(PayResultInfo payResult) {
		Log.d(TAG, "payResult = " + payResult.getPayResult());
		final int payResut = payResult.getPayResult();
		// The result is posted to the main looper because toasts must be shown on the UI thread,
		// whichever thread the SDK calls back on.
		Handler mainHandler = new Handler(getMainLooper());
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					// Codes 0, 1 and 2 each show a different long toast; any other code shows
					// nothing.
					switch (payResut) {
					case 0:
						Toast.makeText(getApplicationContext(),
								R.id.dialog_cancel, Toast.LENGTH_LONG).show();
						break;
					case 1:
						Toast.makeText(getApplicationContext(),
								R.id.button_layout, Toast.LENGTH_LONG).show();
						break;
					case 2:
						Toast.makeText(getApplicationContext(),
								R.id.checkBoxprompt, Toast.LENGTH_LONG).show();
						break;
					default:
						break;
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private BroadcastReceiver mReqTokenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing policy extra defaults to 5, so such a broadcast presses the fifth button;
			// values outside 1 to 5 are ignored.
			int policy = intent.getIntExtra("policy", 5);
			String ip = intent.getStringExtra("ip");
			Log.d("proman", "reqeust token, policy: " + policy);

			switch (policy) {
			case 1:
				// The tag must be set before performClick because onClick reads it with getTag;
				// for example policy 3 with an IP sets property "003", index "3" and requests a
				// token for that IP.
				mBtnPayTest1.setTag(ip);
				mBtnPayTest1.performClick();
				break;
			case 2:
				mBtnPayTest2.setTag(ip);
				mBtnPayTest2.performClick();
				break;
			case 3:
				mBtnPayTest3.setTag(ip);
				mBtnPayTest3.performClick();
				break;
			case 4:
				mBtnPayTest4.setTag(ip);
				mBtnPayTest4.performClick();
				break;
			case 5:
				mBtnPayTest5.setTag(ip);
				mBtnPayTest5.performClick();
				break;
			default:
				break;
			}
		}
	};

	private OnTokenStatusListener mTokenListener = new OnTokenStatusListener() {
		@Override
		public void onTokenGot(String token, String ip) {
			// Posting to mHandler moves the toast and broadcast onto the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Log.d("proman", ip + " got token: " + token);
					Toast.makeText(MainActivity.this, ip + " : " + token,
							Toast.LENGTH_SHORT).show();

					// The token is rebroadcast under a different action with only a "token" extra;
					// the IP is not included.
					Intent intent = new Intent("com.talrario.gamesdk.phone.reqtoken");
					intent.putExtra("token", token);
					sendBroadcast(intent);
				}
			});
		}

		@Override
		public void onTokenPayResult(String ip, String token,
				PayResultInfo payResult) {
			// The token payment result is only logged; no UI shows it.
			int payResultCode = payResult.getPayResult();
			Log.d("proman", ip + " got token: " + token + " ,result:" + payResultCode);
		}
	};

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");

		// The SDK is told the game is exiting before the receiver is removed and the activity is
		// torn down.
		mHomeSDK.exitGame();
		unregisterReceiver(mReqTokenReceiver);
		super.onDestroy();
	}

	@Override
	public void onGameEnd() {

	}

	@Override
	public void onLogout(Controller controller) {

	}

	@Override
	public void onCtrlUpdate(Controller controller) {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retFlag = false;
		// The back key finishes the activity and is consumed; every other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "玩家:从电视端退出了!");
			finish(); /* 该函数实现监听电视端返回按键 */
			retFlag = true;
		} else {
			retFlag = super.onKeyUp(keyCode, event);
		}
		return retFlag;

	}

	@Override
	public void onGameStart() {

	}

	@Override
	public void onGameHelpOpen(boolean show) {

	}

	@Override
	public void onIsAniming(boolean isAniming) {
		// The stored flag decides in onStop whether the process exits.
		mIsAniming = isAniming;
	}
}
