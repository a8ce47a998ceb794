/*
 * Robolectric tests of MainActivity's extract button. Each test mounts shadow storage, makes
 * AsyncTask work run inline, taps the button and idles the main looper. It then checks the file in
 * Download, the summary text, the button label and the paths handed to the media scanner. The
 * cases cover success, unmounted storage, space one byte short and exactly enough, a copy that
 * fails because a directory stands at the target, and a second tap while a task is pending.
 */
package com.quaralin.android;

import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

import com.quaralin.android.model.Enums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtractDriverTest {
    private MainActivity activity;
    private File folder, target;

    @Before
    public void setUp() {
        // Every test starts from mounted storage. notMountedAsksForRetry changes it only after the
        // activity is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        target = new File(folder, "adbdriver.zip");
        // Registers stats for the Download folder so that StatFs on it succeeds. The 100 available
        // blocks give the free space the success tests need to cover the asset's length.
        ShadowStatFs.registerStats(folder, 100, 100, 100);
        // Runnable::run makes the background work run on the calling thread during execute. Only
        // the results posted to the main looper then remain for tapExtract to idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void savesTheDriverAndScansIt() throws Exception {
        tapExtract();
        byte[] asset;
        try (InputStream in = activity.getAssets().open("adbdriver.zip")) {
            asset = new byte[in.available()];
            in.read(asset);
        }
        assertArrayEquals(asset, Files.readAllBytes(target.toPath()));
        assertEquals("Saved to " + target.getPath(), activity.summaryView.getText().toString());
        assertEquals("Done", activity.extractButton.getText().toString());
        // getSavedPaths is copied into a list, so the assertion checks that exactly one path, the
        // target file, was scanned.
        assertEquals(Arrays.asList(target.getPath()), new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths()));
    }

    @Test
    public void notMountedAsksForRetry() {
        // The state changes after the activity is built, so the test passes only if the mount
        // check runs when the button is tapped, not in onCreate.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tapExtract();
        assertEquals("External storage is not ready.", activity.summaryView.getText().toString());
        assertEquals("Retry", activity.extractButton.getText().toString());

        // No idle follows this tap: right after a tap in the Retry state, the label already reads
        // Extract again.
        activity.extractButton.performClick();
        assertEquals("Extract", activity.extractButton.getText().toString());
    }

    /** Gives StatFs exactly the free bytes that a test sets. */
    @Implements(StatFs.class)
    public static class ExactStatFs {
        static long available;

        /**
         * The empty constructor skips any lookup, so any path, existing or not, is accepted.
         */
        @Implementation
        protected void __constructor__(String path) {
        }

        /**
         * Only getAvailableBytes is shadowed, which is the branch StorageHelper takes from API 18
         * on.
         */
        @Implementation
        protected long getAvailableBytes() {
            return available;
        }
    }

    @Test
    @Config(shadows = ExactStatFs.class)
    public void equalSpaceIsEnough() throws Exception {
        // openFd gives the stored length of the asset, the same figure getAssetSize returns.
        long size = activity.getAssets().openFd("adbdriver.zip").getLength();
        // One byte short of the asset, so the space check must refuse and offer a retry.
        ExactStatFs.available = size - 1;
        tapExtract();
        assertEquals("Not enough space on external storage.", activity.summaryView.getText().toString());
        assertEquals("Retry", activity.extractButton.getText().toString());

        // With free bytes exactly equal to the size the copy goes ahead, so the comparison must
        // let equality through.
        ExactStatFs.available = size;
        tapExtract();
        assertTrue(target.isFile());
    }

    @Test
    public void failedCopyShowsTheErrorAndARetryWorks() throws Exception {
        // A directory standing at adbdriver.zip makes FileOutputStream throw, so extractAsset
        // returns false.
        assertTrue(target.mkdirs());
        tapExtract();
        assertEquals("The driver could not be extracted.", activity.summaryView.getText().toString());
        assertEquals("Retry", activity.extractButton.getText().toString());

        // delete succeeds because the directory is empty, which clears the way for the retry.
        target.delete();
        tapExtract();
        assertTrue(target.isFile());
        assertEquals("Done", activity.extractButton.getText().toString());
    }

    @Test
    public void secondTapWhileBusyIsIgnored() {
        List<Runnable> tasks = new ArrayList<>();
        // tasks::add queues the background work without running it, so the first task stays
        // pending and the state stays PROCESSING.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activity.extractButton.performClick();
        assertEquals(Enums.ProcessState.PROCESSING, activity.state);
        activity.extractButton.performClick();
        // The tap made while PROCESSING must not queue a second task.
        assertEquals(1, tasks.size());
    }

    private void tapExtract() {
        activity.extractButton.performClick();
        // Runs what the task posted to the main looper, such as its result, before the test reads
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
