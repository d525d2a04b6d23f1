/*
 * Returns a named cache subdirectory, preferring external storage and falling back to the internal
 * cache.
 */
package com.obdevo.app.utils;

import android.content.Context;

import java.io.File;

public class FileIoUtils {

    /** The directory name under the external cache dir (the internal one when there is none), created. */
    public static File getDiskCacheDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) base = context.getCacheDir();
        File dir = new File(base, name);
        // Also creates missing parents, and does nothing when the directory already exists.
        dir.mkdirs();
        return dir;
    }
}
