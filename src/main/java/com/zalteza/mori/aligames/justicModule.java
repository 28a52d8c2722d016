/*
 * Implements basic_sdk_father without any SDK behind it. None of its interface methods does
 * anything visible beyond parsing its JSON argument and printing a parse error, and none calls
 * _callback. authCode and userToken start empty, and no shown code assigns them. Its lambda and
 * SDKStatusCode are separate types from those in basic_sdk, so a basic_sdk.lambda cannot be passed
 * to this constructor.
 */
package com.zalteza.mori.aligames;

import android.content.Intent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class justicModule implements basic_sdk_father {

	private static int msg_init = 1;
	private static int msg_login = 2;
	private static int msg_switch = 3;
	private static int msg_pay = 4;
	private static int msg_keep_child_away = 5;
	private static int msg_realname = 6;
	private static int msg_nonsupport_authorize = 7;
	private String authCode = "";
	
	private String userToken = "";
	
	sg _context;

	public sg context() {
		return _context;
	}

	public interface lambda {
		public void rock(int msg, int code, String data);
	}

	/**
	 * Private, so callers cannot read these codes through this class. CANCEL and JUST_IT both
	 * equal -1, as in basic_sdk.
	 */
	private enum SDKStatusCode {
		SUCCESS(0), // SDK操作成功
		FAIL(-2), // SDK操作失败
		CANCEL(-1), // 取消SDK操作状态
		NO_INIT(10), // SDK未进行初始化
		NO_LOGIN(11), // SDK未进行登录
		NO_NETWORK(-12), // SDK网络错误
		INIT_FAIL(-100), // 初始化失败
		LOGIN_GAME_USER_AUTH_FAIL(-201), // 游戏内登录验证失败
		LOGIN_GAME_USER_NETWORK_FAIL(-202), // 游戏内登录网络错误
		LOGIN_GAME_USER_OTHER_FAIL(-203), // 游戏内登录其他错误
		GETFRINDS_FAIL(-300), // 拉取用户列表失败
		VIP_FAIL(-400), // 拉取VIP信息失败
		VIPINFO_FAIL(-401), // 解析VIP信息失败
		PAY_USER_EXIT(-500), // 取消支付
		LOGIN_EXIT(-600), // 取消登录
		SDK_OPEN(-700), // 浮标打开成功
		SDK_CLOSE(-701), // 浮标关闭成功
		GUEST(-800),
		UC_ACCOUNT(-801),
		BIND_EXIT(-900),
		JUST_IT(-1); // 客户端专用，随意的返回状态码，让服务器端进行判断而已

		public int value;

		private SDKStatusCode(int i) {
			value = i;
		}
		
		
	}

	lambda _callback;

	/**
	 * Stores both references as given and checks neither.
	 */
	justicModule(lambda value, sg context) {
		_context = context;
		_callback = value;
	}

	/**
	 * Same encoding as basic_sdk.md5: 32 lowercase hex digits, with bytes below 0x10 zero-padded.
	 */
	public String md5(String str) throws NoSuchAlgorithmException {
		byte[] buf = str.getBytes();
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(buf);
		byte[] tmp = md5.digest();
		StringBuilder sb = new StringBuilder();
		for (byte b : tmp) {
			if ((b & 0xff) < 0x10) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(b & 0xff));
		}
		return sb.toString();
	}

	@Override
	public void paySDK(String orderId, String amount,
			String pszTransactionNum, String pszProductId,
			String pszProductName, String pszRoleId, String pszRoleName,
			String pszNotifyUrl, String pszCustomInfo) {
		// Reads the stored token, which stays empty unless other code sets it.
		String token = userToken;
	}

	@Override
	public void initSDK(String jsonStr) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loginSDK(String jsonStr) {
		// A null jsonStr throws NullPointerException here. An empty string skips parsing.
		if(jsonStr.length() != 0)
		{
			try {
				JSONObject json = new JSONObject(jsonStr);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void logoutSDK(String jsonStr) {
		// There is no empty check here, unlike loginSDK, so an empty string reaches the parser,
		// fails and is printed.
		try {
			JSONObject args = new JSONObject(jsonStr);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void changeLogin(String jsonStr) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserInfo(String jsonStr) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	public String getUserInfo(String jsonStr) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns an empty string whether or not jsonStr parses.
		return "";
	}

	@Override
	public void showFloat(String jsonStr) {

	}

	@Override
	public void processResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void exitSDK() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void rawInit() {
		
	}

	@Override
	public void onResume() {
		
	}
}
