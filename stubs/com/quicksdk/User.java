// QuickSDK stand-in (a sign-in and billing service): only what PfHandlerImp uses.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();
	private final String guestUid = "guest-" + UUID.randomUUID().toString().substring(0, 8);
	private UserInfo user;

	public static User getInstance() {
		return instance;
	}

	/** Logs in a guest user with a fresh token. */
	public void login(Activity activity) {
		// No login screen: the real User.login opens the channel's login UI, while this answers
		// onSuccess before returning.
		user = new UserInfo(guestUid, UUID.randomUUID().toString(), "Guest");
		QuickSDK.log("login " + user);
		QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
	}

	public void logout(Activity activity) {
		QuickSDK.log("logout " + user);
		if (user == null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed("no user logged in", "-1");
		} else {
			user = null;
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
		QuickSDK.log("setGameRoleInfo " + role + " isCreateRole=" + isCreateRole);
	}
}
