/*
 * Each test starts a fresh AppActivity, empties the static reply queue, then sends JSON requests
 * and reads replies after running the main looper. SDK-side events are raised by hand through the
 * notifiers held by the QuickSDK singleton, and calls into the SDK are checked in the log lines
 * tagged QuickSDK. A reply's data field is itself a JSON string, which is why expected endings
 * carry escaped quotes.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Intent;

import com.quicksdk.QuickSDK;
import com.sum.wsdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Plays the game's part through AppActivity and AsynSdkReq's game entry. */
@RunWith(RobolectricTestRunner.class)
public class PfHandlerImpTest {
	private ActivityController<AppActivity> app;
	/**
	 * The singleton whose notifiers the tests fetch to raise login, pay, exit, init and
	 * switch-account events directly.
	 */
	private final QuickSDK sdk = QuickSDK.getInstance();

	@Before
	public void start() {
		// The queue is static, so replies left by startup would otherwise show up as a test's
		// first reply.
		app = Robolectric.buildActivity(AppActivity.class).setup();
		while (AsynSdkReq.getSdkRet() != null) {
		}
	}

	private static String reply() {
		// Runs every task posted to the main looper, including follow-up posts, then takes one
		// reply; null when nothing was queued.
		shadowOf(getMainLooper()).idle();
		return AsynSdkReq.getSdkRet();
	}

	private static String req(String req) {
		// Every single quote becomes a double quote, so a request literal cannot hold an
		// apostrophe meant as text.
		AsynSdkReq.sdkReq(req.replace('\'', '"'));
		return reply();
	}

	private static String sdkLog() {
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
			// A newline after each message lets endsWith checks look at the most recent call.
			log += item.msg + "\n";
		}
		return log;
	}

	@Test
	public void startInitsTheSdkAndRequestsWaitForIt() {
		// Setup called Sdk.init with these two values; the Sdk stub reports success for any pair
		// where neither is empty.
		assertTrue(sdkLog().contains("init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY"));
		// Once init has succeeded, a request with a cmd is answered within one looper run, echoing
		// cmd 77 and carrying no data key.
		assertEquals("{\"ret\":1,\"type\":2,\"code\":0,\"cmd\":77}", req("{'cmd':77}"));
		assertNull(req("{'data':{}}"));
		// Text that is not JSON ends in sdkReq's catch and queues nothing.
		assertNull(req("not json"));
		// An init failure raised by hand turns answering off again, so even a request with a cmd
		// then gets no reply.
		sdk.getInitNotifier().onFailed("down", "-1");
		assertNull(req("{'cmd':77}"));
	}

	@Test
	public void loginAnswersCmd1() throws Exception {
		// data is a JSON string inside the reply, so it is parsed a second time.
		JSONObject data = new JSONObject(new JSONObject(req("{'cmd':1}")).getString("data"));
		assertEquals(1, data.getInt("errno"));
		assertTrue(data.getString("uid").startsWith("guest-"));
		// 36 is the length of a UUID string, which the User stub uses as the token.
		assertEquals(36, data.getString("token").length());
		assertEquals("Guest", data.getString("nickName"));
		assertEquals("{\"channelUid\":\"1\"}", data.getString("extra"));
		// Cancel and failure on the login notifier queue replies with cmd 1 and errno 2 and 3.
		sdk.getLoginNotifier().onCancel();
		assertTrue(reply().endsWith("{\\\"errno\\\":2}\",\"cmd\":1}"));
		sdk.getLoginNotifier().onFailed("no", "-1");
		assertTrue(reply().endsWith("{\\\"errno\\\":3}\",\"cmd\":1}"));
	}

	@Test
	public void logoutAnswersCmd8() {
		// Logging in first means the first logout finds a user, so the User stub answers success
		// (errno 21); the second finds none and fails (errno 23).
		req("{'cmd':1}");
		assertTrue(req("{'cmd':8}").endsWith("{\\\"errno\\\":21}\",\"cmd\":8}"));
		assertTrue(req("{'cmd':8}").endsWith("{\\\"errno\\\":23}\",\"cmd\":8}"));
	}

	@Test
	public void payAnswersAtOnceThenThroughThePayNotifier() {
		// The pay request is answered with code 0, and the Payment stub posts its unpaid failure,
		// which the same idle runs, so the errno 13 reply is already next in the queue.
		assertTrue(req("{'cmd':2,'data':{'orderId':'o1','productName':'Gem','productPrice':'6','itemId':'g6','srvId':'s1',"
				+ "'srvName':'S','roleName':'Hero','roleId':'r1','roleLevel':'9'}}").endsWith("\"code\":0,\"cmd\":2}"));
		assertTrue(AsynSdkReq.getSdkRet().endsWith("{\\\"errno\\\":13}\",\"cmd\":2}"));
		// The order takes a count of 1 and amount 6.0 parsed from productPrice '6'.
		assertTrue(sdkLog().contains("pay {cpOrderID=o1, goodsName=Gem, count=1, amount=6.0, goodsID=g6,"));
		assertTrue(sdkLog().contains("{serverID=s1, serverName=S, gameRoleName=Hero, gameRoleID=r1, roleCreateTime=1473141432, gameUserLevel=9"));
		// Success and cancel on the pay notifier map to errno 11 and 12.
		sdk.getPayNotifier().onSuccess("ok", "q1", "o1");
		assertTrue(reply().endsWith("{\\\"errno\\\":11}\",\"cmd\":2}"));
		sdk.getPayNotifier().onCancel("back");
		assertTrue(reply().endsWith("{\\\"errno\\\":12}\",\"cmd\":2}"));
	}

	@Test
	public void quitShowsTheGamesDialog() {
		// isShowExitDialog is false, so the game's own dialog is expected, built from the four
		// texts in the request.
		assertTrue(req("{'cmd':3,'data':{'title':'Quit','msg':'Leave?','ok':'Yes','cancel':'No'}}").endsWith("\"cmd\":3}"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Idling after the click runs its posted work before the dialog is checked as dismissed.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Even an exit failure raised by hand yields a cmd 3 reply with code 0.
		sdk.getExitNotifier().onFailed("no", "-1");
		assertTrue(reply().endsWith("\"code\":0,\"cmd\":3}"));
	}

	@Test
	public void roleReportAnswersCmd5() {
		assertTrue(req("{'cmd':5,'data':{'srvId':'s1','srvName':'S','roleName':'Hero','roleId':'r1','roleLevel':'9','isCreateRole':true}}")
				.endsWith("\"cmd\":5}"));
		assertTrue(sdkLog().contains("{serverID=s1, serverName=S, gameRoleName=Hero, gameRoleID=r1, gameUserLevel=9,"));
		// setGameRoleInfo logs the flag last, so endsWith checks exactly that value.
		assertTrue(sdkLog().endsWith("isCreateRole=true\n"));
		// A cmd 5 with no data is expected to report isCreateRole=false.
		req("{'cmd':5}");
		assertTrue(sdkLog().endsWith("isCreateRole=false\n"));
	}

	@Test
	public void openWebAndInviteStartActivities() {
		assertTrue(req("{'cmd':40,'data':{'url':'https://example.com/x'}}").endsWith("\"cmd\":40}"));
		// getNextStartedActivity removes and returns the oldest started intent, so each request is
		// checked against its own intent.
		Intent view = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/x", view.getDataString());
		assertTrue(req("{'cmd':101,'data':{'content':'Join'}}").endsWith("\"cmd\":101}"));
		Intent chooser = shadowOf(app.get()).getNextStartedActivity();
		// The invite is wrapped in a chooser titled by R.string.send_to, with the ACTION_SEND
		// intent as its extra.
		assertEquals(app.get().getText(R.string.send_to), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Join", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void switchAccountAnswersCmd4() {
		// No request precedes these: success (with a null user), cancel and failure map to errno
		// 31, 32 and 33 under cmd 4.
		sdk.getSwitchAccountNotifier().onSuccess(null);
		assertTrue(reply().endsWith("{\\\"errno\\\":31}\",\"cmd\":4}"));
		sdk.getSwitchAccountNotifier().onCancel();
		assertTrue(reply().endsWith("{\\\"errno\\\":32}\",\"cmd\":4}"));
		sdk.getSwitchAccountNotifier().onFailed("no", "-1");
		assertTrue(reply().endsWith("{\\\"errno\\\":33}\",\"cmd\":4}"));
	}

	@Test
	public void lifecycleReachesTheSdk() {
		app.pause().stop().restart().start().resume().newIntent(new Intent("game.NEW"));
		// The Sdk stub logs the Intent's toString and the raw result values, which gives the
		// strings matched below.
		app.get().onActivityResult(7, 1, null);
		app.pause().stop().destroy();
		for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onNewIntent Intent { act=game.NEW", "onActivityResult 7 1 null", "onDestroy"}) {
			assertTrue(call, sdkLog().contains(call));
		}
	}
}
