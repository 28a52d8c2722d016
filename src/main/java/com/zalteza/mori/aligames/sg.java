package com.zalteza.mori.aligames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's Activity: it creates the platform bridge, starts the SDK and the notification service,
 * and hands its lifecycle on to the bridge.
 */
public class sg extends Activity {

	/**
	 * sgTest finds the callback lines by this tag, so changing it breaks those tests.
	 */
	private static final String TAG = "sg";

	/**
	 * Package-private so the tests can reach the bridge through the activity.
	 */
	basic_sdk_father sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk = new basic_sdk(new basic_sdk.lambda() {
			@Override
			public void rock(int msg, int code, String data) {
				// sgTest compares these lines whole after the prefix "rock ", so keep this format.
				Log.i(TAG, "rock msg=" + msg + " code=" + code + " data=" + data);
			}
		}, this);
		sdk.rawInit();
		startService(new Intent(this, CCNotifitionService.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.processResult(requestCode, resultCode, data);
	}
}
