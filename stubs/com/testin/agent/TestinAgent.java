// Stand-in for Testin's crash and analytics agent: reports nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
	public static void init(Context context, String appKey) {
	}

	public static void onStop(Context context) {
	}

	public static void onResume(Context context) {
	}
}
