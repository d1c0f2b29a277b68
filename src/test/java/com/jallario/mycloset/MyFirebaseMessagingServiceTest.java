/*
 * Feeds RemoteMessage objects and service events to MyFirebaseMessagingService and checks the
 * lines it leaves under the "unity" log tag. A notification body is logged, every data pair is
 * logged as key and value, and a DeepLinkEventArgs value is passed to
 * AppDirector.OnDeepLinkEventReceived through UnitySendMessage.
 */
package com.jallario.mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    @Test
    public void deepLinkReachesTheAppDirector() {
        Bundle message = new Bundle();
        // The gcm.n.* keys give the message a notification payload whose body is this text; the
        // other keys become data.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New dresses in the shop");
        message.putString("DeepLinkEventArgs", "shop/summer");
        message.putString("campaign", "june");

        service.onMessageReceived(new RemoteMessage(message));

        List<String> log = UnityLog.lines();
        assertTrue(log.contains("onMessageReceived: New dresses in the shop"));
        assertTrue(log.contains("onMessageReceived: Data [DeepLinkEventArgs] : [shop/summer]"));
        assertTrue(log.contains("onMessageReceived: Data [campaign] : [june]"));
        assertTrue(log.contains("UnitySendMessage: AppDirector.OnDeepLinkEventReceived(shop/summer)"));
    }

    @Test
    public void dataOnlyMessageWithoutDeepLinkIsLoggedAndSendsNothing() {
        Bundle message = new Bundle();
        message.putString("campaign", "june");

        service.onMessageReceived(new RemoteMessage(message));

        // Comparing the whole list proves that without a notification payload or deep link only
        // the data line is written.
        assertEquals(Arrays.asList("onMessageReceived: Data [campaign] : [june]"), UnityLog.lines());
    }

    @Test
    public void serviceEventsAreLogged() {
        service.onNewToken("token-1");
        service.onDeletedMessages();
        service.onMessageSent("message-1");
        service.onSendError("message-2", new Exception("no network"));

        // The lines follow call order, and a send error is logged by its exception's message.
        assertEquals(Arrays.asList("onNewToken: token-1", "onDeletedMessages", "onMessageSent: message-1",
                "onSendError: no network"), UnityLog.lines());
    }
}
