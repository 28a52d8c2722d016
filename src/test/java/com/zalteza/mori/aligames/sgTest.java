/*
 * Drives the basic_sdk bridge held by sg through each job the game calls, checking the SDK's log
 * of what each call received and sg's log of each lambda callback, both read from ShadowLog. Most
 * SDK answers are posted to the main looper, so tests idle it before checking. The account and SDK
 * singletons outlive a test, so launch and unregister reset them.
 */
package com.zalteza.mori.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import cn.uc.gamesdk.UCGameSdk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Each job of the bridge, as the game calls it on the basic_sdk that sg holds. */
@RunWith(RobolectricTestRunner.class)
public class sgTest {

	private sg activity;
	private basic_sdk sdk;

	private void launch() {
		// The account singleton keeps its sid across tests, so it is cleared before the Activity
		// logs in again.
		AccountInfo.instance().setSid(null);
		activity = Robolectric.buildActivity(sg.class).setup().get();
		sdk = (basic_sdk) activity.sdk;
		idle();
	}

	@After
	public void unregister() {
		// The SDK singleton keeps its receivers across tests; without this, an earlier test's
		// receiver would also get later events.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdk.eventReceiver);
	}

	private static void idle() {
		// Runs everything posted to the main looper, including the SDK's delayed answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What sg logged of the lambda callback. */
	private static List<String> rocks() {
		return logs("sg", "rock ");
	}

	/** What the SDK logged it received for call. */
	private static List<String> received(String call) {
		return logs("UCGameSdk", call + " ");
	}

	/**
	 * Keeps, in logging order, each message under tag starting with prefix; the trailing space in
	 * the prefixes stops a call name from matching a longer one.
	 */
	private static List<String> logs(String tag, String prefix) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	@Test
	public void startInitsSdkAndLogsIn() {
		launch();
		String init = received("initSdk").get(0);
		assertTrue(init, init.contains("gameId=848644") && init.contains("orientation=LANDSCAPE"));
		String sid = AccountInfo.instance().getSid();
		assertFalse(sid.isEmpty());
		// Launch alone both initialises and logs in, so exactly one callback, msg 2 with the new
		// sid, is logged.
		assertEquals(Arrays.asList("rock msg=2 code=0 data=" + sid), rocks());
		assertEquals(CCNotifitionService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkAsksForSettingsAndSdkIsNotInitialised() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, launch shows the settings dialog and never reaches initSdk.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch();
		assertTrue(received("initSdk").isEmpty());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// The SDK's refusal is expected on System.err as a stack trace, so stderr is captured and
		// restored in finally even if the call throws.
		System.setErr(new PrintStream(trace, true));
		try {
			sdk.loginSDK("");
			idle();
		} finally {
			System.setErr(err);
		}
		// The SDK still logs the login before refusing it, and no callback follows.
		assertEquals(1, received("login").size());
		assertTrue(trace.toString().contains("AliNotInitException"));
		assertTrue(rocks().isEmpty());
	}

	@Test
	public void loginCallsBackWithNewSid() {
		launch();
		String first = AccountInfo.instance().getSid();
		sdk.loginSDK("");
		idle();
		String sid = AccountInfo.instance().getSid();
		assertNotEquals(first, sid);
		// Index 0 is the login done by launch; the second login gives a different sid.
		assertEquals("rock msg=2 code=0 data=" + sid, rocks().get(1));
	}

	@Test
	public void logoutCallsBackAtOnceAndOnLogoutEvent() {
		launch();
		sdk.logoutSDK("");
		// One logout callback arrives before idling; the SDK's logout event adds a second,
		// identical one once the looper runs.
		assertEquals(Arrays.asList("rock msg=3 code=0 data="), rocks().subList(1, 2));
		idle();
		assertEquals(Collections.nCopies(2, "rock msg=3 code=0 data="), rocks().subList(1, 3));
		assertEquals("", AccountInfo.instance().getSid());
	}

	@Test
	public void payHandsOrderToSdkAndTakesUnpaidAnswer() {
		launch();
		sdk.paySDK("o1", "6", "t1", "p1", "gem", "id1", "r1", "http://localhost/notify", "s1");
		idle();
		String pay = received("pay").get(0);
		// The price "6" reaches the SDK as "6.00", the order id goes as both cpOrderId and
		// callbackInfo, the seventh argument becomes accountId and the last the sign.
		for (String param : new String[] { "amount=6.00", "cpOrderId=o1", "callbackInfo=o1", "accountId=r1",
				"signType=MD5", "sign=s1", "notifyUrl=http://localhost/notify" }) {
			assertTrue(pay, pay.contains(param));
		}
		// The unpaid answer adds no callback beyond launch's.
		assertEquals(1, rocks().size());
	}

	@Test
	public void roleDataIsSentOnlyWithCtimeAndAllFields() throws Exception {
		launch();
		String role = "\"roleid\":\"7\",\"rolename\":\"r1\",\"rolelevel\":12,\"zoneid\":\"3\",\"zonename\":\"z3\"";
		sdk.setUserInfo("{" + role + "}");
		sdk.setUserInfo("{\"ctime\":1700000000,\"roleid\":\"7\",\"rolename\":\"r1\",\"rolelevel\":12,\"zoneid\":\"3\"}");
		// Neither call is sent: the first lacks ctime, the second lacks zonename.
		assertTrue(received("submitRoleData").isEmpty());
		sdk.setUserInfo("{\"ctime\":1700000000," + role + "}");
		String sent = received("submitRoleData").get(0);
		for (String param : new String[] { "roleId=7", "roleName=r1", "roleLevel=12", "roleCTime=1700000000",
				"zoneId=3", "zoneName=z3" }) {
			assertTrue(sent, sent.contains(param));
		}
	}

	@Test
	public void initCallsBackSuccess() {
		launch();
		sdk.initSDK("{}");
		// Index 0 is the login callback from launch.
		assertEquals("rock msg=1 code=0 data=success", rocks().get(1));
	}

	@Test
	public void signLeavesOutSignFieldsNullsAndAmpersands() throws Exception {
		launch();
		Map<String, String> req = new HashMap<String, String>();
		req.put("b", "2");
		req.put("a", "1");
		assertEquals("57a26dc481b2a4d5d884f735527a518e", sdk.signMD5(req, "K"));
		req.put("sign", "x");
		req.put("signType", "MD5");
		req.put("c", null);
		req.put("a", "1&");
		// The unchanged digest shows that sign, signType and null values are left out and that
		// ampersands are dropped from values and key before hashing.
		assertEquals("57a26dc481b2a4d5d884f735527a518e", sdk.signMD5(req, "K&"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", sdk.md5(""));
	}

	@Test
	public void identityIsKeptInLoginCache() {
		launch();
		String identity = sdk.getIdentity();
		// A second call returns the same identity, which is also stored under identity in the
		// LoginCache preferences.
		assertEquals(identity, sdk.getIdentity());
		assertEquals(identity, activity.getSharedPreferences("LoginCache", Context.MODE_PRIVATE)
				.getString("identity", null));
	}

	@Test
	public void exitUnregistersFinishesAndKillsProcess() {
		launch();
		// Earlier kills are cleared so that wasKilled below reflects only exitSDK.
		ShadowProcess.clearKilledProcesses();
		sdk.exitSDK();
		idle();
		assertNull(sdk.eventReceiver);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		sdk.loginSDK("");
		idle();
		// After exit the receiver is gone: the SDK logs a second login, but no callback beyond
		// launch's arrives.
		assertEquals(1, rocks().size());
		assertEquals(2, received("login").size());
	}
}
