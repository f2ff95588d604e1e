/*
 * Builds paths under the app's files directory for outgoing files and extracts file extensions.
 */
package com.alvovel.bbheadline.utils;

import com.alvovel.bbheadline.BbHeadLineApplication;

import java.io.File;

/** 应用文件路径 */
public class FileUtils {

    private FileUtils() {
    }

    /** 一个新的待发送文件路径（在应用的文件目录下） */
    public static String newOutgoingFilePath() {
        File dir = new File(BbHeadLineApplication.getInstance().getFilesDir(), "outgoing");
        // The result of mkdirs is ignored, so a directory that already exists is fine.
        dir.mkdirs();
        // The name is the current time in milliseconds with no extension.
        return new File(dir, System.currentTimeMillis() + "").getAbsolutePath();
    }

    /** 文件的扩展名，带点（"a.jpg" 为 ".jpg"）；名字里没有点时为 "" */
    public static String extensionOf(File file) {
        String name = file.getName();
        // Takes from the last dot, so "a.tar.gz" gives ".gz" and ".hidden" gives ".hidden".
        return name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
    }
}
