/*
 * Finds the public Download folder, checks that external storage is mounted, and compares the free
 * bytes there with an asset's stored length. It then streams the asset into a file in that folder.
 * A caller checks the mount state and the space before calling prepareDirectory and then
 * extractAsset. The only state is the Context whose assets are read.
 */
package com.quaralin.android.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies assets to the public Download folder, where a computer sees them over MTP.
 */
public class StorageHelper {
    private Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }

    public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The Download folder, or with file true the adbdriver.zip in it.
     */
    public String getOutputPath(boolean file) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // With file false the result is the folder, which suits prepareDirectory and StatFs. With
        // file true it is the target file path inside that folder.
        return file ? new File(dir, "adbdriver.zip").getPath() : dir.getPath();
    }

    public long getAvailableSpace(String path) {
        // The StatFs constructor throws IllegalArgumentException when the path can't be read, so
        // it is meant for a folder that exists.
        StatFs stat = new StatFs(path);
        if (Build.VERSION.SDK_INT >= 18) {
            return stat.getAvailableBytes();
        }
        // Before API 18 only int block counts exist. The cast to long comes before the multiply,
        // so 3,000,000 blocks of 4096 bytes give 12,288,000,000 bytes instead of overflowing int.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    /**
     * Returns 0 when the asset can't be opened; extractAsset then fails on it.
     */
    public long getAssetSize(String name) {
        // openFd works only for assets stored uncompressed in the APK. A compressed asset throws
        // IOException here and so also reads as 0.
        try (AssetFileDescriptor fd = context.getAssets().openFd(name)) {
            return fd.getLength();
        } catch (IOException e) {
            return 0;
        }
    }

    public void prepareDirectory(String path) {
        // mkdirs gives false both when the folder already exists and when it can't be made. Since
        // the result is not checked, the second case shows up only as extractAsset returning
        // false.
        new File(path).mkdirs();
    }

    /**
     * Returns true when the whole asset is written to path, false when the copy fails.
     */
    public boolean extractAsset(String name, String path) {
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the asset. A shorter read writes just the count
            // it returned.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            // An error partway through leaves a partial file at path. try-with-resources has still
            // closed both streams by this point.
            return false;
        }
    }
}
