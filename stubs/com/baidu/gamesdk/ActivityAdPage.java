// Stand-in for the Baidu game SDK's ad page: there are no ads, so the page that would show one
// when the activity comes back from a stop closes at once.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	private Listener listener;
	private boolean stopped;

	public ActivityAdPage(Activity activity, Listener listener) {
		this.listener = listener;
	}

	public void onStop() {
		stopped = true;
	}

	public void onResume() {
		if (stopped) {
			stopped = false;
			listener.onClose();
		}
	}
}
