/*
 * Robolectric tests that launch the FulltimeNinja activity against the stub engine and SDK
 * classes, then check what the activity hands them. They cover the names given to the engine, the
 * script handlers registered with Dispatcher, lifecycle forwarding to the GL view, SDK teardown,
 * toasts and the Alipay entry points. Stubs that only log are observed through ShadowLog, and
 * messages() reads those logs back.
 */
package com.ixdarex.ninja.baidu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;

import org.Welvavan.SDKInterface;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.common.Dispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FulltimeNinjaTest {

	/**
	 * Collects the message text of every log line recorded under tag, in the order they were
	 * logged.
	 */
	private static List<String> messages(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchHandsNamesToEngineAndRegistersScriptHandlers() {
		// Dispatcher's maps are static and survive between tests, so they are emptied first;
		// otherwise registrations from an earlier launch would satisfy the asserts below.
		Map<?, ?> collectors = ReflectionHelpers.getStaticField(Dispatcher.class, "collectors");
		Map<?, ?> listeners = ReflectionHelpers.getStaticField(Dispatcher.class, "listeners");
		collectors.clear();
		listeners.clear();
		// The extra value 3 must reach the static FulltimeNinja.appStartSource during launch.
		Intent intent = new Intent().putExtra("app_start_source", 3);
		FulltimeNinja activity = Robolectric.buildActivity(FulltimeNinja.class, intent).setup().get();

		assertEquals("com.ixdarex.ninja.baidu", activity.packageName);
		assertEquals(activity.getString(R.string.directory_name), Cocos2dxActivity.storageName);
		assertEquals(3, FulltimeNinja.appStartSource);
		Cocos2dxGLSurfaceView view = activity.findViewById(R.id.test_demo_gl_surfaceview);
		// The activity must keep the inflated view in its mGLView field, which is read here by
		// reflection.
		assertSame(view, ReflectionHelpers.getField(activity, "mGLView"));
		assertSame(activity.findViewById(R.id.textField), view.textField);
		assertSame(SDKInterface.getSingleton(), collectors.get("platform"));
		assertTrue(listeners.containsKey("installAPK"));
	}

	@Test
	public void lifecycleReachesGLViewAndDestroysSDK() {
		// setup runs create, start and resume, so the GL view logs onResume before the pause, stop
		// and destroy below.
		ActivityController<FulltimeNinja> controller = Robolectric.buildActivity(FulltimeNinja.class).setup();
		// The float view is shown first, so finding it hidden afterwards proves that destroy
		// reached the SDK.
		BDGameSDK.showFloatView(controller.get());
		controller.pause().stop().destroy();

		// Exactly three lines are expected, so stop must add nothing to the view's log.
		assertEquals(List.of("onResume", "onPause", "onDestroy"), messages("Cocos2dxGLSurfaceView"));
		assertFalse(BDGameSDK.floatViewShown);
	}

	@Test
	public void gameEndRunsOnKill() {
		FulltimeNinja activity = Robolectric.buildActivity(FulltimeNinja.class).setup().get();
		BDGameSDK.showFloatView(activity);
		// The stub's endGame calls onKill on the running activity and then finishes it; the
		// activity is expected to log onKill under the fulltimeninja tag and to close the float
		// view.
		Cocos2dxActivity.endGame();

		assertTrue(messages("fulltimeninja").contains("onKill"));
		assertFalse(BDGameSDK.floatViewShown);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showToastShowsItsText() {
		FulltimeNinja activity = Robolectric.buildActivity(FulltimeNinja.class).setup().get();
		// Counts live threads so the last assert can tell whether showToast left a looping thread
		// behind.
		int threads = Thread.activeCount();
		FulltimeNinja.showToast("hello", activity);
		// Runs the work queued on the main looper, since the toast may be posted rather than shown
		// at once.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals("no thread is left looping", threads, Thread.activeCount());
	}

	@Test
	public void alipayIsNeverAvailable() {
		assertFalse(FulltimeNinja.isExistAlipay());
		// Both calls are static and are made here with no activity launched.
		assertFalse(FulltimeNinja.payAlipay("600"));
	}
}
