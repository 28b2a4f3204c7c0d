package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's way in and out of the SDK bridge. The game calls sdkReq with a request
 * {"cmd": N, "data": {...}} and takes the replies that setRet queues from getSdkRet.
 */
public abstract class AsynSdkReq {
	protected static Activity curActivity;
	private static AsynSdkReq sdkReqHandler;
	private static final ConcurrentLinkedQueue<String> sdkRets = new ConcurrentLinkedQueue<String>();

	protected boolean isSdkInit = false;
	protected int mSdkCmd;

	public AsynSdkReq() {
		sdkReqHandler = this;
	}

	public abstract void init(Activity curActivity);

	public abstract void doSdkReq(JSONObject req);

	protected abstract void doSdkQuit(JSONObject req);

	/** Called by the game: the UI thread runs the request; a string that is not JSON gets no answer. */
	public static void sdkReq(final String req) {
		curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					sdkReqHandler.doSdkReq(new JSONObject(req));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Called by the game: the oldest queued reply, or null. */
	public static String getSdkRet() {
		return sdkRets.poll();
	}

	/** Sets mSdkCmd and returns the request's data; null without a cmd or before the SDK's init succeeded. */
	protected JSONObject parseReq(JSONObject req) {
		if (!isSdkInit || !req.has("cmd")) {
			return null;
		}
		mSdkCmd = req.optInt("cmd");
		JSONObject data = req.optJSONObject("data");
		return data == null ? new JSONObject() : data;
	}

	/** Queues one reply for the game; data is left out when null. */
	protected void setRet(int ret, int type, int code, String data, int cmd) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("ret", ret).put("type", type).put("code", code).put("data", data).put("cmd", cmd);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		sdkRets.add(reply.toString());
	}

	protected void onCreate(Bundle savedInstanceState) {
	}

	protected void onStart() {
	}

	protected void onRestart() {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void onStop() {
	}

	protected void onDestroy() {
	}

	protected void onNewIntent(Intent intent) {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
