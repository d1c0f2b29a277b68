package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Replacement for the RateThisApp library, which no registry here serves: a rate dialog with the
 * configured message and yes-button text, whose answers go to the callback.
 */
public class RateThisApp {

    private static Config sConfig = new Config();
    private static Callback sCallback;

    /** Counts no launches: these callers show the dialog themselves. */
    public static void onCreate(Context context) {
    }

    public static void init(Config config) {
        sConfig = config;
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    public static void showRateDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(sConfig.mMessageId)
                .setPositiveButton(sConfig.mYesButtonTextId, (dialog, which) -> sCallback.onYesClicked())
                .setNegativeButton(android.R.string.no, (dialog, which) -> sCallback.onNoClicked())
                .setOnCancelListener(dialog -> sCallback.onCancelClicked())
                .show();
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static class Config {
        private int mMessageId;
        private int mYesButtonTextId;

        public void setMessage(int stringId) {
            mMessageId = stringId;
        }

        public void setYesButtonText(int stringId) {
            mYesButtonTextId = stringId;
        }
    }
}
