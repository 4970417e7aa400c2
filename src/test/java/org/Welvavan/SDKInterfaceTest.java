/*
 * Robolectric tests for the platform message handler that FulltimeNinja registers with Dispatcher.
 * Each test sends JSON through Dispatcher.syncMessage, as a script would, then checks the answer,
 * any toast and the last message sent back to scripts. Every test starts from a freshly launched
 * activity with the stub SDK logged out. The stub's expireSession and switchAccount fire the SDK
 * callbacks that the handler installed.
 */
package org.Welvavan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.ixdarex.ninja.baidu.FulltimeNinja;

import org.common.Dispatcher;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKInterfaceTest {
	/**
	 * The pay request is left without its closing brace, so each test appends either an extInfo
	 * key or just the brace. Note that totalPriceCent is a string while exchangeRatio is a number.
	 */
	private static final String PAY = "{\"message_type\":\"platform\",\"function\":\"pay\",\"product_name\":\"gold\","
			+ "\"totalPriceCent\":\"600\",\"exchangeRatio\":10";

	private ActivityController<FulltimeNinja> controller;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(FulltimeNinja.class).setup();
		// The stub SDK keeps its login in static fields, so the login is reset before each test.
		BDGameSDK.logout();
	}

	/**
	 * Builds the smallest platform request, one that names only the function.
	 */
	private static String platform(String function) {
		return Dispatcher.syncMessage("{\"message_type\":\"platform\",\"function\":\"" + function + "\"}");
	}

	/**
	 * The stub bridge logs each script call as the function name, a space, then the JSON, so the
	 * JSON is everything after the first space of the latest line.
	 */
	private static JSONObject lastScriptMessage() throws Exception {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
		String msg = logs.get(logs.size() - 1).msg;
		assertTrue(msg.startsWith(Dispatcher.SCRIPT_FUNCTION + " "));
		return new JSONObject(msg.substring(msg.indexOf(' ') + 1));
	}

	@Test
	public void loginSendsPlayerAndShowsFloatView() throws Exception {
		// The login answer itself is empty; the result reaches scripts as a separate message.
		assertEquals("", platform("login"));
		JSONObject message = lastScriptMessage();
		assertEquals("login", message.getString("function"));
		assertEquals(0, message.getInt("error_code"));
		assertEquals(BDGameSDK.getLoginUid(), message.getString("uid"));
		assertEquals(BDGameSDK.getLoginAccessToken(), message.getString("accesstoken"));
		assertTrue(BDGameSDK.floatViewShown);
	}

	@Test
	public void payNeedsLoginAndIsAnsweredUnpaid() {
		// Before login the request is refused with a toast that shows without running the main
		// looper.
		assertEquals("", Dispatcher.syncMessage(PAY + ",\"extInfo\":\"x\"}"));
		assertEquals("您当前还未登录,请登录再试", ShadowToast.getTextOfLatestToast());

		platform("login");
		assertEquals("", Dispatcher.syncMessage(PAY + ",\"extInfo\":\"x\"}"));
		// After login the failure toast is posted, so the looper must run before it shows; the
		// stub SDK answers every payment with code -31 and the text unpaid.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败：unpaid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithMissingKeySendsNothing() {
		platform("login");
		// Without the extInfo key the request stops before any toast, even after the looper has
		// run.
		assertEquals("", Dispatcher.syncMessage(PAY + "}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void quitSignsOutAndClosesFloatView() {
		platform("login");
		// quit answers empty and must both log the player out and close the float view.
		assertEquals("", platform("quit"));
		assertFalse(BDGameSDK.isLogined());
		assertFalse(BDGameSDK.floatViewShown);
	}

	@Test
	public void unknownOrMissingFunctionAnswersEmpty() {
		assertEquals("", platform("share"));
		assertEquals("", Dispatcher.syncMessage("{\"message_type\":\"platform\"}"));
	}

	@Test
	public void sessionExpiryAsksScriptsToLogInAgain() throws Exception {
		platform("login");
		// Logs out and fires the session-invalid callback that the activity set; the handler must
		// then send re_login to scripts and hide the float view.
		BDGameSDK.expireSession();
		assertEquals("re_login", lastScriptMessage().getString("function"));
		assertFalse(BDGameSDK.floatViewShown);
	}

	@Test
	public void accountSwitchSendsNewPlayer() throws Exception {
		platform("login");
		String oldUid = BDGameSDK.getLoginUid();
		// Signs in a new random player and fires the change-account callback; scripts must get a
		// login message marked change_user yes, carrying the new uid.
		BDGameSDK.switchAccount();
		JSONObject message = lastScriptMessage();
		assertEquals("login", message.getString("function"));
		assertEquals("yes", message.getString("change_user"));
		assertEquals(BDGameSDK.getLoginUid(), message.getString("uid"));
		assertNotEquals(oldUid, message.getString("uid"));
	}

	@Test
	public void adPageClosingAfterStopToastsContinue() {
		// After a pause, stop and restart cycle, the stub ad page closes on resume, and that close
		// is expected to show the toast checked below.
		controller.pause().stop().restart().start().resume();
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
	}
}
