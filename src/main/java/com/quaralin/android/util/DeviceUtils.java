/*
 * Static helpers that read the phone's model, serial number, adb setting and MTP state. They also
 * start the settings screens, the Play Store search and the help dialog, through which the user
 * changes those settings or learns about them. No method keeps state, so every call reads the
 * device again and they can be called in any order.
 */
package com.quaralin.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.quaralin.android.R;

/**
 * Reads the device's USB state and opens the system screens that change it.
 */
public class DeviceUtils {

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The USB id is the serial number that adb lists for this phone.
     */
    public static boolean isUsbIdHidden() {
        // When the system withholds the serial, Build.SERIAL holds Build.UNKNOWN. The tests show
        // the screen then has four rows instead of five.
        return Build.UNKNOWN.equals(Build.SERIAL);
    }

    public static String getUsbId(Context context) {
        return Build.SERIAL;
    }

    public static boolean isUsbDebuggingEnabled(Context context) {
        // ADB_ENABLED moved from Settings.Secure to Settings.Global at API 17, so the table is
        // chosen by SDK level. A missing value falls back to 0.
        int enabled = Build.VERSION.SDK_INT >= 17
                ? Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0)
                : Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
        // Only exactly 1 counts as on. Any other stored number, or a missing setting, gives false.
        return enabled == 1;
    }

    /**
     * Android has no USB manager below API 12.
     */
    public static boolean isMtpHidden() {
        return Build.VERSION.SDK_INT < 12;
    }

    /**
     * Reads the sticky USB_STATE broadcast, whose "mtp" extra is true while MTP is on.
     */
    public static boolean isMtpEnabled(Context context) {
        // With a null receiver nothing is registered. The call just returns the last sticky intent
        // matching the filter, or null when none has been sent yet.
        Intent state = context.registerReceiver(null,
                new IntentFilter("android.hardware.usb.action.USB_STATE"));
        // No broadcast at all, or one without the extra, reads as MTP off.
        return state != null && state.getBooleanExtra("mtp", false);
    }

    public static void openUsbDebuggingSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    /**
     * The storage settings hold the USB computer connection (MTP/PTP) choice.
     */
    public static void openMtpSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    public static void showHowToUse(Context context) {
        // The OK button has a null listener, so a tap on it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.how_to_use)
                .setMessage(R.string.how_to_use_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void openMoreApps(Context context, String publisher) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + publisher)));
    }

    /**
     * Scans the extracted file so that a computer sees it over MTP.
     */
    public static void onDriverExtracted(Context context, String path) {
        // Null mime types let the scanner infer the type from the file name. With a null callback
        // the caller is never told when the scan, which runs asynchronously, has finished.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
