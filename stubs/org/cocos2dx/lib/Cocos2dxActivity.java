// Stand-in for the cocos2d-x engine's activity: keeps the names it is given and ends the game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	public static String storageName;
	public static Cocos2dxActivity runningActivity;
	public String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		runningActivity = this;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public static void setStorageName(String name) {
		storageName = name;
	}

	/** The engine calls this when the scripts end the game. */
	public static void endGame() {
		runningActivity.onKill();
		runningActivity.finish();
	}

	protected void onKill() {
	}
}
