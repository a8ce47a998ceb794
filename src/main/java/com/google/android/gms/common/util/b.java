package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.b.as;

public class b {
    /**
     * Returns true only when k.b() holds and the package's flags have bit 2097152 set. An unknown
     * package gives false, not an exception.
     */
    @TargetApi(12)
    public static boolean a(Context context, String packageName) {
        boolean result = false;
        if (k.b()) {
            // The comparison result is not used.
            "com.google.android.gms".equals(packageName);
            try {
                as wrapper = as.b(context);
                // 2097152 is ApplicationInfo.FLAG_STOPPED
                if ((wrapper.a(packageName, 0).flags & 2097152) != 0) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }
}
