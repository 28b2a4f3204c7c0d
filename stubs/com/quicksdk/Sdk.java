// QuickSDK stand-in (a sign-in and billing service): only what PfHandlerImp uses.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		QuickSDK.log("init " + productCode + " " + productKey);
		if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
			QuickSDK.getInstance().getInitNotifier().onFailed("empty product code or key", "-1");
		} else {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	public void exit(Activity activity) {
		QuickSDK.log("exit " + activity);
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	/**
	 * Lifecycle calls only log in this stub; the real Sdk passes them on to the channel's SDK.
	 */
	public void onCreate(Activity activity) {
		QuickSDK.log("onCreate " + activity);
	}

	public void onStart(Activity activity) {
		QuickSDK.log("onStart " + activity);
	}

	public void onRestart(Activity activity) {
		QuickSDK.log("onRestart " + activity);
	}

	public void onPause(Activity activity) {
		QuickSDK.log("onPause " + activity);
	}

	public void onResume(Activity activity) {
		QuickSDK.log("onResume " + activity);
	}

	public void onStop(Activity activity) {
		QuickSDK.log("onStop " + activity);
	}

	public void onDestroy(Activity activity) {
		QuickSDK.log("onDestroy " + activity);
	}

	public void onNewIntent(Intent intent) {
		QuickSDK.log("onNewIntent " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		QuickSDK.log("onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
