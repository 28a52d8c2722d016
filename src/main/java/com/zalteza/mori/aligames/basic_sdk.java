/*
 * Connects the game to the UCGameSdk library. rawInit starts the SDK on the UI thread and
 * registers eventReceiver, and the handlers in that receiver turn SDK events into calls to the
 * lambda callback given at construction. A successful init starts login automatically, a failed
 * init is retried, and a successful login stores the session id in AccountInfo before handing it
 * on. Payment, logout, role data and exit are passed to the SDK under fixed parameter names. SDK
 * exceptions are printed, not reported back. The msg_* values tell the callback which flow a
 * result belongs to, and the code comes from SDKStatusCode.
 */
package com.zalteza.mori.aligames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.zalteza.mori.aligames.util.APNUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class basic_sdk implements basic_sdk_father {

	private static final String TAG = "99";

	/**
	 * msg is one of the msg_* values, code an SDKStatusCode value, and data a payload such as the
	 * session id or an empty string.
	 */
	public interface lambda {
		public void rock(int msg, int code, String data);
	}

	/**
	 * CANCEL and JUST_IT both carry -1, so a numeric code cannot always be mapped back to a single
	 * constant.
	 */
	public enum SDKStatusCode {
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

	/**
	 * These are public and not final. The shown code sends only msg_init, msg_login and
	 * msg_switch.
	 */
	public static int msg_init = 1;
	public static int msg_login = 2;
	public static int msg_switch = 3;
	public static int msg_pay = 4;
	public static int msg_keep_child_away = 5;
	public static int msg_realname = 6;
	public static int msg_nonsupport_authorize = 7;

	sg _context;
	lambda _callback;

	public sg context() {
		return _context;
	}

	/**
	 * Both references are stored as given. Nearly every request and event handler dereferences
	 * them, so they must be non-null by the time those run.
	 */
	basic_sdk(lambda value, sg context) {
		_context = context;
		_callback = value;
	}

	@Override
	public void rawInit() {
		// Init and receiver registration run in one UI-thread task, which keeps them in this order
		// relative to each other.
		context().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ucNetworkAndInitUCGameSDK(null);
				UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		
			}
		});
	}

	/**
	 * Without a network it only shows a dialog: Settings opens the system settings and does not
	 * retry init, and Exit ends the process. With a network it builds landscape parameters, with
	 * pay history on and user change off, and calls initSdk; a missing-activity error is only
	 * printed.
	 */
	public void ucNetworkAndInitUCGameSDK(String pullUpInfo) {

		// 网络未连接，提示用户设置网络
		if (!APNUtil.isNetworkAvailable(context())) {
			AlertDialog.Builder ab = new AlertDialog.Builder(context());
			ab.setMessage("网络未连接,请设置网络");
			// 发现没有网络,则弹出网络设置对话框供用户设置
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					context().startActivity(intent);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();

		} else {

			// 创建初始化参数，并设置
			GameParamInfo gameParamInfo = new GameParamInfo();
			gameParamInfo.setGameId(UCSdkConfig.gameId);// 必须正确配置
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
			gameParamInfo.setEnablePayHistory(true);
			gameParamInfo.setEnableUserChange(false);
			// 创建SDK参数
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("debugMode", UCSdkConfig.debugMode);// 是否是调试模式
			sdkParams.put("gameParams", gameParamInfo);

			try {
				// 初始化
				UCGameSdk.defaultSdk().initSdk(context(), sdkParams);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hex-encodes the MD5 of the string's bytes in the platform default charset. b & 0xff maps a
	 * signed byte into 0..255, so -1 becomes ff. Values below 0x10 get a leading zero, so 10
	 * becomes 0a, which gives 32 characters every time.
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

	/**
	 * Only orderId, amount, role name, notify URL and the sign reach the SDK. orderId is sent as
	 * both callbackInfo and cpOrderId.
	 */
	@Override
	public void paySDK(String orderId, String amount,
			String pszTransactionNum, String pszProductId,
			String pszProductName, String pszRoleId, String pszRoleName,
			String pszNotifyUrl, String pszCustomInfo) {

		SDKParams sdkParams = new SDKParams();
		sdkParams.put("callbackInfo", orderId);
		sdkParams.put("notifyUrl", pszNotifyUrl);
		// Expects a whole-number string: "6" is sent as "6.00".
		sdkParams.put("amount", amount + ".00");
		sdkParams.put("cpOrderId", orderId);
		sdkParams.put("accountId", pszRoleName /* 用户角色名*/);
		sdkParams.put("signType", "MD5");
		// The caller must compute the signature, because it is forwarded unchanged.
		sdkParams.put("sign", pszCustomInfo);

		// Each of the three exceptions is printed and dropped, and no failure reaches _callback.
		try {
			UCGameSdk.defaultSdk().pay(context(), sdkParams);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorts the keys and skips sign, signType and null values. The pairs are joined as key=value
	 * with no separator, signKey is appended, and every & is then removed, including any inside
	 * values. Example: {b=2, a=1, sign=x} with key K hashes "a=1b=2K".
	 */
	public String signMD5(Map<String, String> reqMap, String signKey)
			throws NoSuchAlgorithmException {
		// The TreeMap copy puts the keys in natural String order, which fixes the concatenation
		// order. A null key in reqMap throws here.
		Map<String, String> signMap = new TreeMap<String, String>(reqMap);
		StringBuilder stringBuilder = new StringBuilder(1024);
		Iterator<Map.Entry<String, String>> iterator = signMap.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			if (!"sign".equals(entry.getKey())
					&& !"signType".equals(entry.getKey())
					&& entry.getValue() != null) {
				stringBuilder.append(entry.getKey()).append("=")
						.append(entry.getValue());
			}
		}
		stringBuilder.append(signKey);
		String signSrc = stringBuilder.toString().replaceAll("&", "");
		return this.md5(signSrc).toLowerCase();
	}

	/**
	 * Reports success to the callback whether or not jsonStr parses; a parse error is only
	 * printed.
	 */
	@Override
	public void initSDK(String jsonStr) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		_callback.rock(msg_init, SDKStatusCode.SUCCESS.value, "success");
	}

	/**
	 * Returns an id for this install: a random UUID made on the first call and kept in the
	 * LoginCache preferences. Later calls return the same value until the app data is cleared.
	 */
	public String getIdentity() {
		SharedPreferences preference = context().getSharedPreferences(
				"LoginCache", Context.MODE_PRIVATE);
		String identity = preference.getString("identity", null);

		if (identity == null) {
			identity = UUID.randomUUID().toString();

			SharedPreferences.Editor editor = preference.edit();
			editor.putString("identity", identity);
			// commit writes synchronously, so the id is stored before it is returned.
			editor.commit();
		}

		return identity;
	}

	/**
	 * jsonStr is ignored. The same login also starts automatically after the SDK reports a
	 * successful init.
	 */
	@Override
	public void loginSDK(String jsonStr) {
		ucSdkLogin();
	}

	void ucSdkLogin() {
		try {
			// 调用接口
			UCGameSdk.defaultSdk().login(context(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports msg_switch success right after asking for logout, even if the request threw.
	 * onLogoutSucc reports msg_switch again when the SDK confirms, so the callback may receive it
	 * twice.
	 */
	@Override
	public void logoutSDK(String jsonStr) {
		try {
			// 调用接口
			UCGameSdk.defaultSdk().logout(context(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
		_callback.rock(msg_switch, SDKStatusCode.SUCCESS.value, "");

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

	/**
	 * Submits role data only when jsonStr has ctime. In that case rolelevel, ctime, roleid,
	 * rolename, zoneid and zonename are all required, and a missing or non-numeric value takes the
	 * JSONException path and skips the submission. SDK exceptions propagate to the caller.
	 */
	@Override
	public void setUserInfo(String jsonStr) throws AliNotInitException,
			AliLackActivityException {
		JSONObject json;
		try {
			Log.i(TAG,"setUserInfo:");
			json = new JSONObject(jsonStr);

			if (json.has("ctime")) {
				SDKParams sdkParams = new SDKParams();
				// getInt limits these values to int range before they are widened to long.
				long lv = json.getInt("rolelevel");
				long ctime = json.getInt("ctime");
				sdkParams.put("roleId", json.getString("roleid"));
				sdkParams.put("roleName", json.getString("rolename"));
				sdkParams.put("roleLevel", lv);
				sdkParams.put("roleCTime", ctime);
				sdkParams.put("zoneId", json.getString("zoneid"));
				sdkParams.put("zoneName", json.getString("zonename"));
				UCGameSdk.defaultSdk().submitRoleData(context(), sdkParams);// 请务必在游戏内角色信息变化时调用，否则将会影响数据分析的准确性
																// 数据统计
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Integer division truncates; for example, 1999 ms gives 1 s.
	 */
	private long getRoleCreateTime() {
		// 获取系统时间，单位为秒
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Returns an empty string in every case.
	 */
	@Override
	public String getUserInfo(String jsonStr) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void showFloat(String jsonStr) {
		JSONObject arg;
		try {
			arg = new JSONObject(jsonStr);
			if (arg.has("visible")) {
				if (arg.getBoolean("visible")) {

				} else {

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onPause() {

	}

	/**
	 * onExit calls this too, before it ends the process.
	 */
	@Override
	public void exitSDK() {
		// 退出游戏
		try {
			UCGameSdk.defaultSdk().exit(context(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {

	}

	/**
	 * 拼接订单信息
	 * 
	 * @param orderInfo
	 */
	private void dumpOrderInfo(OrderInfo orderInfo) {
		// A null order is ignored. Otherwise the four fields are formatted as 'name':'value', one
		// after another with no separator.
		if (orderInfo != null) {
			StringBuilder payInfo = new StringBuilder();
			payInfo.append(String.format("'orderId':'%s'",
					orderInfo.getOrderId()));
			payInfo.append(String.format("'orderAmount':'%s'",
					orderInfo.getOrderAmount()));
			payInfo.append(String.format("'payWay':'%s'",
					orderInfo.getPayWay()));
			payInfo.append(String.format("'payWayName':'%s'",
					orderInfo.getPayWayName()));
		}
	}

	SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		/**
		 * 初始化成功, 必须 在初始化成功后调用自动登录
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {

			// Login is posted to the UI thread, the same thread rawInit uses for init.
			context().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ucSdkLogin();
				}
			});

		}

		/**
		 * 初始化失败, 在此回调中重新初始化
		 * 
		 * @data 包含异常信息 (可选 )
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			// Retries init with no limit. Each failure event starts another attempt, and with no
			// network the settings dialog appears again.
			ucNetworkAndInitUCGameSDK(null);
		}

		/**
		 * 登入成功
		 * 
		 * @data 登入成功后返回的用于游戏服务器验证的 sid值
		 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The sid is stored before the callback runs, so AccountInfo already holds it during
			// the callback.
			AccountInfo.instance().setSid(sid);
			_callback.rock(msg_login, SDKStatusCode.SUCCESS.value, AccountInfo
					.instance().getSid());
		}

		/**
		 * 登录失败
		 */
		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
		}

		/**
		 * 注销成功
		 */
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// The stored sid is set to an empty string, not null.
			AccountInfo.instance().setSid("");
			_callback.rock(msg_switch, SDKStatusCode.SUCCESS.value, "");
		}

		/**
		 * 注销失败
		 */
		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		/**
		 * 创建订单成功
		 * 
		 * @data 携带用于支付流程的 orderinfo 对象
		 */
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			dumpOrderInfo(orderInfo);

			if (orderInfo != null) {
				StringBuilder payInfo = new StringBuilder();
				payInfo.append(String.format("'orderId':'%s'",
						orderInfo.getOrderId()));
				payInfo.append(String.format("'orderAmount':'%s'",
						orderInfo.getOrderAmount()));
				payInfo.append(String.format("'payWay':'%s'",
						orderInfo.getPayWay()));
				payInfo.append(String.format("'payWayName':'%s'",
						orderInfo.getPayWayName()));

			}
		}

		/**
		 * 支付用户退出
		 * 
		 * @data 支付用户退出携带 orderinfo 对象
		 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			dumpOrderInfo(orderInfo);
			if (orderInfo != null) {
				StringBuilder payInfo = new StringBuilder();
				payInfo.append(String.format("'orderId':'%s'",
						orderInfo.getOrderId()));
				payInfo.append(String.format("'orderAmount':'%s'",
						orderInfo.getOrderAmount()));
				payInfo.append(String.format("'payWay':'%s'",
						orderInfo.getPayWay()));
				payInfo.append(String.format("'payWayName':'%s'",
						orderInfo.getPayWayName()));
			}
		}

		/**
		 * 退出游戏
		 * 
		 * @data 描述信息 ( 可选 )
		 */
		@Subscribe(event = 15)
		private void onExit(String desc) {
			// The receiver is unregistered while the field still refers to it, and only then is
			// the field cleared. killProcess comes last because nothing after it runs.
			exitSDK();
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
			eventReceiver = null;
			// context() 为 Activity 的对象
			context().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		/**
		 * 取消退出游戏
		 * 
		 * @data 描述信息 ( 不用关心 )
		 */
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
		}

		@Subscribe(event = 15)
		private void onExitSucc() {
		}

		/**
		 * 取消退出游戏
		 */
		@Subscribe(event = 16)
		private void onExitCanceled() {
		}
	};
}
