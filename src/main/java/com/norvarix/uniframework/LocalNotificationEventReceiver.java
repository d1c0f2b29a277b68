/*
 * Receives the broadcast raised when a scheduled local notification fires, logs its action and
 * hands the intent to ProcessAlarmEvent, which here only logs and can be overridden.
 */
package com.norvarix.uniframework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocalNotificationEventReceiver extends BroadcastReceiver {
	
	
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Log.d("unity", "LocalNotificationEventReceiver:onReceive");
		Log.d("unity", "intent action: " + action);
		ProcessAlarmEvent(context, intent);
	}

	//subclasses override this method to handle the received alarm
	protected void ProcessAlarmEvent(Context context, Intent intent){
		Log.d("unity", "MyClosetNotificationReceiver:ProcessAlarmEvent");
		
	}
}
