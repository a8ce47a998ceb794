// Stand-in for Google Play services' PackageManager wrapper, which no registry here serves.
package com.google.android.gms.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class as {
    private final PackageManager packageManager;

    private as(Context context) {
        packageManager = context.getPackageManager();
    }

    public static as b(Context context) {
        return new as(context);
    }

    public ApplicationInfo a(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(packageName, flags);
    }
}
