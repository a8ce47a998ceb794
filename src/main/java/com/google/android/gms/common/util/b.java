package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.b.as;

public class b {
    /**
     * Returns true only when k.b() holds and the package's flags have FLAG_STOPPED set. An unknown
     * package gives false, not an exception.
     */
    @TargetApi(12)
    public static boolean a(Context context, String packageName) {
        boolean result = false;
        if (k.b()) {
            try {
                as wrapper = as.b(context);
                if ((wrapper.a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }
}
