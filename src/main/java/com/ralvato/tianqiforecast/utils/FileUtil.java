/*
 * File helpers built on the app-specific storage directories.
 */
package com.ralvato.tianqiforecast.utils;

import com.ralvato.tianqiforecast.base.BaseApplication;

import java.io.File;

public class FileUtil {

    /**
     * 应用的外部文件目录，没有时用内部目录
     */
    public static File getRootPath() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        return dir != null ? dir : BaseApplication.getInstance().getFilesDir();
    }

    public static boolean initDirectory(String path) {
        File dir = new File(path);
        // Returns true if the directory already exists or is created along with its parents, and
        // false if the path is a file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除目录下的所有文件（保留目录）
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so there is
        // nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first because File.delete cannot remove a non-empty
                // directory; it is then deleted itself, so only the top path survives. Failed
                // deletes are ignored.
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
