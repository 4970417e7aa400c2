/*
 * Holds shared constants: the JSON keys and function names for messages exchanged with script, the
 * log tag, and the app id, keys and secret passed to the SDK when it is set up.
 */
package org.Welvavan;

public class SDKConfig {
	
	public static final String MESSAGE_TYPE_KEY = "message_type";
	public static final String FUNCTION_KEY = "function";
	public static final String ERROR_CODE = "error_code";
	public static final String MESSAGE_TYPE = "platform";
	public static final String FUNC_LOGIN = "login";
	public static final String FUNC_RE_LOGIN ="re_login";
	public static final String FUNC_PAY = "pay";
	public static final String FUNC_QUIT = "quit";
	public static final String TestinAppKey = "YOUR_TESTIN_APP_KEY";
	public static String GAME_TAG = "quanmingrenzhe";
	public final static int AppID = 0;
	public final static String AppKey =  "YOUR_BAIDU_APP_KEY";
	public final static String App_Secret = "YOUR_BAIDU_APP_SECRET";
	
}
