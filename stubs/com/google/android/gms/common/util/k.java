// Stand-in for Google Play services' platform version check, which no registry here serves.
package com.google.android.gms.common.util;

import android.os.Build;

public final class k {
    /**
     * True from API 12 (Honeycomb MR1) on.
     */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= 12;
    }
}
