/*
 * Schedules, cancels and clears local notifications for Unity code. Send sets an alarm that later
 * broadcasts the LOCAL_NOTIFY action with a code extra, which a receiver such as
 * LocalNotificationEventReceiver can pick up. CancelNotification removes that pending alarm, and
 * CancelAllNotification clears notifications already shown.
 */
package com.norvarix.uniframework;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

public class LocalNotificationBridge {

	public static final String ACTION_LOCAL_NOTIFY = "LOCAL_NOTIFY";

	public static void Send(Context context, String code, int timeInMillisecond) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The elapsed-realtime clock counts from boot including sleep, so a delay of 90000 ms
		// fires 90 s from now whatever the wall clock does.
		long timeInSystemClockTime = SystemClock.elapsedRealtime() + timeInMillisecond;

		Intent myIntent = new Intent(ACTION_LOCAL_NOTIFY);
		myIntent.putExtra("code", code);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 and the fixed action give every call the same PendingIntent, since extras
		// are not compared; FLAG_UPDATE_CURRENT swaps in the new code, so only the latest
		// scheduled code stays pending.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(pendingIntent);

		// Newer releases use setAndAllowWhileIdle so the alarm can fire in Doze, API 19 and up use
		// setExact to avoid batching, and older ones fall back to set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			alarmMgr.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, timeInSystemClockTime, pendingIntent);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alarmMgr.setExact(AlarmManager.ELAPSED_REALTIME, timeInSystemClockTime, pendingIntent);
			} else {
				alarmMgr.set(AlarmManager.ELAPSED_REALTIME, timeInSystemClockTime, pendingIntent);
			}
		}
		// Integer division truncates, so a 1500 ms delay logs as 1 sec.
		Log.d("unity", "LocalNotificationBridge: will send local notify: code[" + code + "] on [" + (timeInMillisecond / 1000) + "] sec after");
	}

	public static void CancelNotification(Context context, String notificationID) {
		final Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
		// Matches the alarm set by Send through the same action and request code 0.
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

	public static void CancelAllNotification(Context context) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications this app has already posted; alarms still pending are left in
		// place.
		manager.cancelAll();
	}
}
