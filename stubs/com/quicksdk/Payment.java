// QuickSDK stand-in (a sign-in and billing service): only what PfHandlerImp uses.
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	/** No billing service stands behind the stand-in: every order is answered unpaid, after pay returns. */
	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		QuickSDK.log("pay " + order + " " + role);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				QuickSDK.getInstance().getPayNotifier().onFailed("unpaid", "", "-1");
			}
		});
	}
}
