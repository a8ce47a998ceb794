package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public class b {
    /**
     * Returns true only on API 12 and later, for a package whose flags have FLAG_STOPPED set. An
     * unknown package gives false, not an exception.
     */
    @TargetApi(12)
    public static boolean a(Context context, String packageName) {
        boolean result = false;
        if (PlatformVersion.isAtLeastHoneycombMR1()) {
            try {
                PackageManagerWrapper wrapper = Wrappers.packageManager(context);
                if ((wrapper.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }
}
