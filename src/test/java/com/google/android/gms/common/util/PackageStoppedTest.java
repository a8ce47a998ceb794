/*
 * Robolectric test that installs two packages on the shadow package manager, one flagged
 * FLAG_STOPPED and one with no flags. It expects b.a to answer true only for the stopped one, and
 * false for the running one and for a name never installed.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageStoppedTest {
    @Test
    public void trueOnlyForAnInstalledStoppedPackage() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install(context, "com.example.running", 0);

        assertTrue(b.a(context, "com.example.stopped"));
        assertFalse(b.a(context, "com.example.running"));
        // This name is never installed, so this assertion covers a lookup that finds no package.
        assertFalse(b.a(context, "com.example.unknown"));
    }

    /**
     * The two installed packages differ only in their ApplicationInfo flags, so FLAG_STOPPED is
     * the one thing the first two assertions compare.
     */
    private void install(Context context, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
