/*
 * Builds the path of an "image" folder inside the app's cache directory, creating it first, which
 * does nothing when it exists.
 */
package com.lj.jj.light.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * The app's image cache folder, made when missing, as a path that ends in a separator.
     */
    public static String getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
