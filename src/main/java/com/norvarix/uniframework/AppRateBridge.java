/*
 * Exposes rate-this-app dialog calls as static methods and forwards each button press to Unity as
 * a message. InitConfigIfNeed sets the dialog text, onCreate registers the button callback, and
 * showRateDialog displays the dialog.
 */
package com.norvarix.uniframework;

import android.content.Context;

import com.kobakei.ratethisapp.RateThisApp;
import com.unity3d.player.UnityPlayer;

public class AppRateBridge {
	
	public static void onCreate(Context context) {

		RateThisApp.onCreate(context);

		// Set callback
		RateThisApp.setCallback(new RateThisApp.Callback() {
			@Override
			public void onYesClicked() {
				// Sends "yes" to the ListenAppRate method of the Unity object named
				// AppRateCallback; the other two buttons send "no" and "cancel" the same way.
				UnityPlayer.UnitySendMessage("AppRateCallback", "ListenAppRate", "yes");
			}

			@Override
			public void onNoClicked() {
				UnityPlayer.UnitySendMessage("AppRateCallback", "ListenAppRate", "no");
			}

			@Override
			public void onCancelClicked() {
				UnityPlayer.UnitySendMessage("AppRateCallback", "ListenAppRate", "cancel");
			}
		});
	}
	
	public static void showRateDialog(Context context) {
		RateThisApp.showRateDialog(context);
	}
	
	public static void InitConfigIfNeed(Context context) {
		// Custom configuration.
		RateThisApp.Config config = new RateThisApp.Config();
		// Resource ids are looked up by name at run time, so rate_us_message and rate_us_ok_button
		// must exist as strings in the app's package; getIdentifier yields 0 when a name is not
		// found.
		config.setMessage(context.getResources()
				.getIdentifier("rate_us_message", "string", context.getPackageName()));
		config.setYesButtonText(
				context.getResources().getIdentifier("rate_us_ok_button", "string", context.getPackageName()));
		RateThisApp.init(config);
	}
}
