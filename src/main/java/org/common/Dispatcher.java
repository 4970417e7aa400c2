/*
 * Two static registries route calls from scripts. dispatchEvent is fire-and-forget and finds its
 * listener by event name. syncMessage reads message_type from the JSON and returns the matching
 * collector's string as its answer. Handlers must be registered before scripts call in. Both maps
 * are shared across the whole process, and a later registration under the same key replaces the
 * earlier one.
 */
package org.common;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the game's Lua scripts and Java. Scripts call dispatchEvent and syncMessage
 * through the engine's Lua-Java bridge; Java answers through sendMessageToScript.
 */
public class Dispatcher {
	/** The global script function that receives messages from Java. */
	public static final String SCRIPT_FUNCTION = "onJavaMessage";

	/**
	 * These maps are static and unsynchronised, and they outlive each activity, which is why the
	 * tests empty them through reflection.
	 */
	private static HashMap<String, DispatcherHandler.IScriptEventListener> listeners = new HashMap<String, DispatcherHandler.IScriptEventListener>();
	private static HashMap<String, DispatcherHandler.IScriptInfoCollector> collectors = new HashMap<String, DispatcherHandler.IScriptInfoCollector>();

	public static void addEventListener(String name, DispatcherHandler.IScriptEventListener listener) {
		listeners.put(name, listener);
	}

	public static void addInfoCollector(String msg_type, DispatcherHandler.IScriptInfoCollector collector) {
		collectors.put(msg_type, collector);
	}

	/**
	 * An unknown name is ignored. The JSON is parsed only once a listener is found, and a parse
	 * failure only prints a stack trace.
	 */
	public static void dispatchEvent(String name, String json) {
		DispatcherHandler.IScriptEventListener listener = listeners.get(name);
		try {
			if (listener != null) {
				listener.onMessage(name, new JSONObject(json));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the JSON does not parse or when no collector is registered for its
	 * message_type. Otherwise it returns the collector's answer unchanged, which may itself be
	 * empty.
	 */
	public static String syncMessage(String json) {
		try {
			JSONObject info = new JSONObject(json);
			String msg_type = info.optString("message_type");
			DispatcherHandler.IScriptInfoCollector collector = collectors.get(msg_type);
			if (collector != null) {
				return collector.syncMessage(msg_type, info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Calls the script function named by SCRIPT_FUNCTION with the JSON as its one string argument;
	 * nothing comes back to Java.
	 */
	public static void sendMessageToScript(String json) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(SCRIPT_FUNCTION, json);
	}
}
