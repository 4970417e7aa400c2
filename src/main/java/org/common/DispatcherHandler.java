/*
 * Only holds the two callback interfaces that Dispatcher keys by event name and by message_type;
 * it keeps no state.
 */
package org.common;

import org.json.JSONObject;

public class DispatcherHandler {
	/** Receives the events that scripts fire by name. */
	public interface IScriptEventListener {
		void onMessage(String func_name, JSONObject json);
	}

	/** Answers the sync messages of one message_type. */
	public interface IScriptInfoCollector {
		/**
		 * Whatever string this returns goes straight back to the calling script as
		 * Dispatcher.syncMessage's result.
		 */
		String syncMessage(String msg_type, JSONObject info);
	}
}
