// QuickSDK stand-in (a sign-in and billing service): only what PfHandlerImp uses.
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String message, String sdkOrderId, String cpOrderId);

	void onFailed(String message, String cpOrderId, String status);

	void onCancel(String message);
}
