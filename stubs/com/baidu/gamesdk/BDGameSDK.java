// Stand-in for the Baidu game SDK: signs in local players, never takes a payment, and keeps
// whether the float window shows. expireSession and switchAccount fire the SDK's events.
package com.baidu.gamesdk;

import java.util.UUID;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * Login here succeeds at once with a fresh random uid and token, and pay always answers -31
 * without charging, unlike the real SDK, which asks the player to sign in and to pay.
 */
public class BDGameSDK {
	private static String uid;
	private static String accessToken;
	private static IResponse<Void> sessionInvalidListener;
	private static IResponse<Void> changeAccountListener;
	public static boolean floatViewShown;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		response.onResponse(0, "init", null);
	}

	public static void destroy() {
		floatViewShown = false;
	}

	public static void login(IResponse<Void> response) {
		signIn();
		response.onResponse(0, "login", null);
	}

	private static void signIn() {
		uid = UUID.randomUUID().toString();
		accessToken = UUID.randomUUID().toString();
	}

	public static void logout() {
		uid = null;
		accessToken = null;
	}

	public static boolean isLogined() {
		return uid != null;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		response.onResponse(-31, "unpaid", order);
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void expireSession() {
		logout();
		sessionInvalidListener.onResponse(0, "session invalid", null);
	}

	public static void switchAccount() {
		signIn();
		changeAccountListener.onResponse(0, "account changed", null);
	}
}
