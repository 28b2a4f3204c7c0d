/*
 * Builds a fresh bridge handler in each activity instance's onCreate and forwards nine Android
 * callbacks to it, each only after the superclass call has run.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The game's activity: it starts the SDK bridge and hands it every lifecycle call. */
public class AppActivity extends Activity {
	/**
	 * Null until onCreate runs; Android calls onCreate before every other callback below on the
	 * same instance, so each forward finds it set.
	 */
	private PfHandlerImp pfHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pfHandler = new PfHandlerImp();
		// init receives the activity before any forward, including onCreate with the saved state,
		// reaches the handler.
		pfHandler.init(this);
		pfHandler.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		pfHandler.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		pfHandler.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pfHandler.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pfHandler.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		pfHandler.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pfHandler.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		pfHandler.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pfHandler.onActivityResult(requestCode, resultCode, data);
	}
}
