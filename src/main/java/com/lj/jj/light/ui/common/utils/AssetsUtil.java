/*
 * Reads a whole asset file as UTF-8 text through the application from Utils.getApp(). A missing or
 * unreadable file becomes an IllegalStateException that names the file.
 */
package com.lj.jj.light.ui.common.utils;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtil {
    public static String getStringJson(String fileName) {
        try (InputStream in = Utils.getApp().getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read asset " + fileName, e);
        }
    }
}
