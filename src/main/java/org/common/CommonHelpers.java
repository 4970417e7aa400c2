/*
 * A stateless static helper that starts the installer activity for an APK file on disk.
 */
package org.common;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonHelpers {
	/** Hands the APK file at path to the system's package installer. */
	public static void installAPK(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Lets the call come from a context that is not an Activity, where Android otherwise
		// refuses to start one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
