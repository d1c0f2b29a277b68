package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player, which is not to be had here: a plain view that the
 * activity shows, and UnitySendMessage logging under tag "unity" what would reach the game.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("unity", "UnitySendMessage: " + gameObject + "." + method + "(" + message + ")");
    }
}
