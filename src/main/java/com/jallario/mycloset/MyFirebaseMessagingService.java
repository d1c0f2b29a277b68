/*
 * Receives Firebase Cloud Messaging callbacks and logs each under the "unity" tag. Incoming data
 * is logged key by key, and a "DeepLinkEventArgs" value is forwarded as a string to the Unity
 * object "AppDirector" through its OnDeepLinkEventReceived method. The other callbacks only log
 * and call the base implementation.
 */
package com.jallario.mycloset;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        // data-only messages carry no notification part
        if (remoteMessage.getNotification() != null) {
            Log.d("unity", "onMessageReceived: " + remoteMessage.getNotification().getBody());
        }

        Map<String, String> data = remoteMessage.getData();

        if (data != null) {
            for (String key : data.keySet()) {
                Log.d("unity", String.format("onMessageReceived: Data [%s] : [%s]", key, data.get(key)));
            }

            // Only this key is forwarded to Unity; every other data entry is just logged.
            if (data.containsKey("DeepLinkEventArgs")) {
                // A failed send is caught and logged, so the exception does not escape
                // onMessageReceived.
                try {
                    UnityPlayer.UnitySendMessage("AppDirector", "OnDeepLinkEventReceived", data.get("DeepLinkEventArgs"));
                } catch (Exception e) {
                    Log.w("unity", "onMessageReceived: deep link not delivered: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();

        Log.d("unity", "onDeletedMessages");
    }

    @Override
    public void onMessageSent(String s)
    {
        super.onMessageSent(s);

        Log.d("unity", "onMessageSent: " + s);
    }

    @Override
    public void onSendError(String s, Exception e)
    {
        super.onSendError(s, e);

        // Only the exception message is logged; the message id in s is not.
        Log.w("unity", "onSendError: " + e.getMessage());
    }

    @Override
    public void onNewToken(String s) {
        // Logs the new registration token in full before the base class handles it.
        Log.d("unity", "onNewToken: " + s);
        super.onNewToken(s);
    }
}
