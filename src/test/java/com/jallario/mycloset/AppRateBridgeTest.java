/*
 * Drives the rate dialog through AppRateBridge on a Robolectric activity and checks both what the
 * dialog shows and which answer reaches Unity. Each answer is read back from the "unity" log,
 * where UnityPlayer.UnitySendMessage writes its calls, after the main looper is drained.
 */
package com.jallario.mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.jallario.mycloset.resources.R;
import com.norvarix.uniframework.AppRateBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRateBridgeTest {

    /**
     * Built per test instance, so each test gets a freshly created, started and resumed activity.
     */
    private final UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

    private AlertDialog showDialog() {
        AppRateBridge.InitConfigIfNeed(activity);
        AppRateBridge.onCreate(activity);
        AppRateBridge.showRateDialog(activity);
        // Returns the most recently shown AlertDialog, so a second call in one test yields the new
        // dialog, not the first.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void assertUnityHeard(String answer) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityLog.lines().contains("UnitySendMessage: AppRateCallback.ListenAppRate(" + answer + ")"));
    }

    @Test
    public void dialogShowsTheAppsTextsAndYesReachesUnity() {
        AlertDialog dialog = showDialog();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_us_message), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.rate_us_ok_button),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertUnityHeard("yes");
    }

    @Test
    public void noAndCancelReachUnity() {
        showDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertUnityHeard("no");

        // Cancelling rather than pressing a button fires the dialog's cancel listener, which must
        // surface in Unity as "cancel".
        showDialog().cancel();
        assertUnityHeard("cancel");
    }
}
