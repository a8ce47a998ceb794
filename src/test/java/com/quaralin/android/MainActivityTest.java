/*
 * Robolectric tests of MainActivity's screen. They check that the title, the more-apps text and
 * the button share one typeface, the status bar colour, and the rows of the RecyclerView, which
 * follow the model, the USB id, USB debugging and MTP. setDeviceState writes the adb setting, a
 * sticky USB_STATE broadcast and Build.SERIAL before the activity starts or comes back. The
 * helpers read row views by adapter position and capture the Intent that a tap starts.
 */
package com.quaralin.android;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so that one test can replay pause, stop, restart, start and resume on
     * the same activity instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void opensWithItsViewsAndRows() {
        start();
        assertNotNull(activity.typeface);
        assertSame(activity.typeface, activity.titleView.getTypeface());
        assertSame(activity.typeface, activity.moreAppsView.getTypeface());
        assertSame(activity.typeface, activity.extractButton.getTypeface());
        assertEquals(app.getColor(R.color.statusbar), activity.getWindow().getStatusBarColor());

        // Four rows means there is no USB id row. With a known serial the next test sees five.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("Model", text(0, android.R.id.title));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(0, android.R.id.summary));
        assertEquals("USB debugging", text(1, android.R.id.title));
        assertEquals("MTP", text(2, android.R.id.title));
        assertEquals("How to use", text(3, android.R.id.title));
    }

    @Test
    public void rowsFollowTheDeviceStateWhenComingBack() {
        // adb 1, MTP off, serial ABC123: the USB id row takes position 1, which moves USB
        // debugging to 2 and MTP to 3.
        setDeviceState(1, false, "ABC123");
        start();
        assertEquals(5, activity.adapter.getItemCount());
        assertEquals("USB id", text(1, android.R.id.title));
        assertEquals("ABC123", text(1, android.R.id.summary));
        assertTrue(checked(2));
        assertFalse(checked(3));

        // Now adb 0, MTP on, serial UNKNOWN. The id row must go, which moves USB debugging back to
        // 1 and MTP to 2.
        setDeviceState(0, true, Build.UNKNOWN);
        // The activity is not rebuilt, only taken through the lifecycle, so the rows must be
        // refreshed on the way back from stop.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.adapter.getItemCount());
        assertFalse(checked(1));
        assertTrue(checked(2));
        // Tapping MTP at its new position opens storage settings, which shows that the tap
        // handlers follow the rebuilt rows.
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, tap(row(2)).getAction());
    }

    @Test
    public void tapsOpenTheirScreens() {
        start();
        assertNull(tap(row(0)));
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, tap(row(1)).getAction());
        // How to use starts no activity. It shows the dialog checked next.
        assertNull(tap(row(3)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent store = tap(activity.moreAppsView);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Mobile+Manager", store.getDataString());
    }

    private void setDeviceState(int adb, boolean mtp, String serial) {
        // Settings.Global is the table that isUsbDebuggingEnabled reads from API 17 on.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, adb);
        // Because the broadcast is sticky, isMtpEnabled still finds it later. Each new one
        // replaces the one before.
        app.sendStickyBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("mtp", mtp));
        // Build.SERIAL is a static final field, so reflection is needed to change what
        // isUsbIdHidden and getUsbId see.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line then throws NullPointerException.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private boolean checked(int position) {
        return ((CheckBox) row(position).findViewById(android.R.id.checkbox)).isChecked();
    }

    private Intent tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes and returns the oldest started Intent, or null when there
        // is none, so each tap reads only its own.
        return shadowOf(activity).getNextStartedActivity();
    }
}
