/* Stand-in for the UC game SDK (a sign-in and billing service), not the real one: only what basic_sdk calls. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Logs each call with what it received and answers through the registered receivers later on the
 * main looper. initSdk binds the SDK to its Activity: calls from any other Activity are refused
 * as not initialised. Payments are never taken: pay always ends with the user leaving it unpaid.
 * Role data is taken only with roleLevel and roleCTime as long.
 */
public class UCGameSdk {

	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();

	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private Activity initActivity;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		received(activity, "initSdk", params);
		initActivity = activity;
		send(1);
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		initialised(activity, "login", params);
		send(4, UUID.randomUUID().toString());
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		initialised(activity, "logout", params);
		send(13);
	}

	public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		initialised(activity, "pay", params);
		send(8, new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount")));
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		initialised(activity, "submitRoleData", params);
		if (!(params.get("roleLevel") instanceof Long) || !(params.get("roleCTime") instanceof Long)) {
			throw new IllegalArgumentException("roleLevel and roleCTime must be long");
		}
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		initialised(activity, "exit", params);
		send(15, "user confirmed exit");
	}

	private void received(Activity activity, String call, SDKParams params) throws AliLackActivityException {
		Log.i(TAG, call + " " + params);
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void initialised(Activity activity, String call, SDKParams params) throws AliLackActivityException, AliNotInitException {
		received(activity, call, params);
		if (activity != initActivity) {
			throw new AliNotInitException();
		}
	}

	/** Invokes, on the main looper, each receiver method subscribed to event with as many parameters as args. */
	private void send(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe != null && subscribe.event() == event
								&& method.getParameterTypes().length == args.length) {
							method.setAccessible(true);
							try {
								method.invoke(receiver, args);
							} catch (IllegalAccessException e) {
								throw new IllegalStateException(e);
							} catch (InvocationTargetException e) {
								throw new RuntimeException(e.getCause());
							}
						}
					}
				}
			}
		});
	}
}
