/*
 * Static helpers for screens: one tints the status bar from a colour resource, the other loads the
 * bundled DejaVuSans font from the APK's assets.
 */
package com.quaralin.android.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class UiUtils {

    /**
     * The status bar takes a colour from API 21 on. Below that the call does nothing.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static Typeface getTypeface(Context context) {
        // Each call reads the font asset again and builds a new Typeface. Code that wants one font
        // shared by several views should keep the result, as MainActivity's typeface field does.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
    }
}
