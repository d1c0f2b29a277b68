/*
 * Schedules local notifications through LocalNotificationBridge and checks, with Robolectric's
 * alarm and notification shadows, when they are posted, what they contain and how sending again or
 * cancelling changes them. Auto-scheduling makes alarms fire as the main looper's clock is
 * advanced by waitFor, so delays are simulated rather than waited out. Only the heart-enough code
 * yields a visible notification, with id 2 and channel "2"; other codes reach the receiver, which
 * logs under "unity", but post nothing.
 */
package com.jallario.mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norvarix.uniframework.LocalNotificationBridge;

import com.jallario.mycloset.resources.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    private Application context;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Auto-schedule is a static flag of the shadow, so it is set here and reset in tearDown to
        // keep it from leaking into other test classes.
        ShadowAlarmManager.setAutoSchedule(true);
    }

    @After
    public void tearDown() {
        ShadowAlarmManager.setAutoSchedule(false);
    }

    private void waitFor(long millis) {
        // Advances the main looper's clock by the given milliseconds and runs what falls due,
        // including alarms fired by auto-scheduling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void heartEnoughIsPostedWhenDue() {
        LocalNotificationBridge.Send(context, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, 60000);
        // One second short of the 60000 ms delay nothing is posted; the following 1000 ms reaches
        // exactly 60000 and the alarm fires.
        waitFor(59000);
        assertTrue(notifications.getAllNotifications().isEmpty());

        waitFor(1000);
        Notification notification = notifications.getNotification(2);
        assertEquals("2", notification.getChannelId());
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.notification_heart_enough),
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon_notification_android, notification.getSmallIcon().getResId());
    }

    @Test
    public void aNewSendReplacesThePendingAlarm() {
        LocalNotificationBridge.Send(context, "OTHER", 60000);
        // Although the codes differ, only one alarm remains afterwards, holding the later code, so
        // a new Send replaces the earlier pending one instead of adding to it.
        LocalNotificationBridge.Send(context, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, 1000);

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // ELAPSED_REALTIME counts from boot and does not wake the device.
        assertEquals(AlarmManager.ELAPSED_REALTIME, scheduled.get(0).getType());
        assertEquals(MyClosetNotificationReceiver.ACTION_HEART_ENOUGH,
                shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("code"));
    }

    @Test
    public void otherCodesReachTheReceiverButPostNothing() {
        LocalNotificationBridge.Send(context, "OTHER", 1000);
        waitFor(1000);

        assertTrue(UnityLog.lines().contains("intent action: " + LocalNotificationBridge.ACTION_LOCAL_NOTIFY));
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void tappingTheNotificationOpensTheAppWithTheCode() throws Exception {
        LocalNotificationBridge.Send(context, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, 1000);
        waitFor(1000);
        Notification notification = notifications.getNotification(2);

        // send() can throw PendingIntent.CanceledException, hence the throws clause; the started
        // activity carries the code as its action.
        notification.contentIntent.send();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, started.getAction());
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void cancelNotificationDropsThePendingAlarm() {
        LocalNotificationBridge.Send(context, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, 1000);
        LocalNotificationBridge.CancelNotification(context, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH);

        // The pending alarm for that code is gone, so nothing is posted when its time passes.
        assertNull(alarms.peekNextScheduledAlarm());
        waitFor(1000);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void cancelAllClearsShownNotifications() {
        LocalNotificationBridge.Send(context, MyClosetNotificationReceiver.ACTION_HEART_ENOUGH, 1000);
        waitFor(1000);
        assertEquals(1, notifications.size());

        LocalNotificationBridge.CancelAllNotification(context);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
