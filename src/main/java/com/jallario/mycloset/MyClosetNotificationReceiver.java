/*
 * Extends an alarm-event receiver so that, after the base class handles the alarm, an event whose
 * "code" extra equals HEART_ENOUGH posts a local notification that reopens UnityPlayerActivity
 * when tapped. On Android O and later a channel is registered first. Older versions build the
 * notification without one. Both branches post under the same id.
 */
package com.jallario.mycloset;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norvarix.uniframework.LocalNotificationEventReceiver;
import com.jallario.mycloset.resources.R;

public class MyClosetNotificationReceiver extends LocalNotificationEventReceiver {

    /**
     * Matched against the "code" extra and also copied into the click intent's action.
     */
    public static final String ACTION_HEART_ENOUGH = "HEART_ENOUGH";

    @Override
    protected void ProcessAlarmEvent(Context context, Intent intent) {

        // The base handling runs first for every code, before this subclass checks for its own.
        super.ProcessAlarmEvent(context, intent);

        String code = intent.getStringExtra("code");

        if (code.equals(ACTION_HEART_ENOUGH)) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
            // context, not from an activity.
            Intent onNotificationClickIntent = new Intent(context, UnityPlayerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            onNotificationClickIntent.setAction(code);
            // FLAG_INCLUDE_STOPPED_PACKAGES exists only from API 12, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                onNotificationClickIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT and an identical intent means each alarm
            // reuses one PendingIntent, updating its extras instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, onNotificationClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "2";
                String channelName = "Nicole's Match";

                // The name passed here is replaced below by setName with the app_name string.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.setBypassDnd(true);
                notificationChannel.canBypassDnd();
                // VISIBILITY_SECRET hides this channel's notifications on the secure lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationChannel.setDescription(context.getResources().getString(R.string.notification_heart_enough));
                notificationChannel.setName(context.getResources().getString(R.string.app_name));
                notificationChannel.setShowBadge(true);
                notificationChannel.enableVibration(true);

                // Runs on every matching alarm; for an existing channel id this keeps the original
                // importance and updates only fields such as name and description.
                notificationManager.createNotificationChannel(notificationChannel);

                // Fixed id 2 makes a new alert replace one still shown; auto-cancel removes it
                // once tapped.
                notificationManager.notify(2, new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.icon_notification_android)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(context.getResources().getString(R.string.notification_heart_enough))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build());
            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon_notification_android)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(context.getResources().getString(R.string.notification_heart_enough))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                notificationManager.notify(2, notificationBuilder.build());
            }
        }
    }
}
