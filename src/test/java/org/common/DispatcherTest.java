/*
 * Robolectric tests of Dispatcher's routing once FulltimeNinja has registered its handlers: the
 * installAPK event, and sync messages that no collector answers.
 */
package org.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ixdarex.ninja.baidu.FulltimeNinja;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

	@Test
	public void installAPKEventStartsInstallerOnlyWithPath() {
		FulltimeNinja activity = Robolectric.buildActivity(FulltimeNinja.class).setup().get();
		// Without a path key, the installAPK handler must start nothing.
		Dispatcher.dispatchEvent("installAPK", "{}");
		assertNull(shadowOf(activity).getNextStartedActivity());

		Dispatcher.dispatchEvent("installAPK", "{\"path\":\"/sdcard/update.apk\"}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The path becomes a file URI, the form Uri.fromFile builds in CommonHelpers.installAPK.
		assertEquals(Uri.parse("file:///sdcard/update.apk"), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void syncMessageWithoutCollectorAnswersEmpty() {
		Robolectric.buildActivity(FulltimeNinja.class).setup();
		// A known function under an unregistered message_type still answers empty.
		assertEquals("", Dispatcher.syncMessage("{\"message_type\":\"nobody\",\"function\":\"quit\"}"));
		// Unparseable JSON is caught inside syncMessage and also answers empty.
		assertEquals("", Dispatcher.syncMessage("not json"));
	}
}
