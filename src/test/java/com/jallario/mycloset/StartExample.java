package com.jallario.mycloset;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.norvarix.uniframework.AppRateBridge;
import com.norvarix.uniframework.LocalNotificationBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app as Android does, then plays the part of the game's C# scripts and of Firebase.
 * Run by name: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Launched " + activity.getLocalClassName() + ", showing " + player.getClass().getName());

        // The game asks the player to rate it, and the player says yes.
        AppRateBridge.InitConfigIfNeed(activity);
        AppRateBridge.onCreate(activity);
        AppRateBridge.showRateDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Rate dialog: \"" + shadowOf(dialog).getMessage() + "\" ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The game schedules the hearts notification in 30 seconds, and the time passes.
        ShadowAlarmManager.setAutoSchedule(true);
        LocalNotificationBridge.Send(activity, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, 30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ShadowAlarmManager.setAutoSchedule(false);
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " - "
                + notification.extras.getString(Notification.EXTRA_TEXT));

        // Firebase delivers a push message with a deep link.
        Bundle message = new Bundle();
        message.putString("DeepLinkEventArgs", "shop/summer");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));

        System.out.println("Logged under \"unity\":");
        for (String line : UnityLog.lines()) {
            System.out.println("  " + line);
        }
    }
}
