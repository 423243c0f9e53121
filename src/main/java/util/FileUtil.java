package util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app for files the watch SDK reads, such as a firmware to upgrade with.
 */
public class FileUtil {

    /**
     * The path of the named folder in the app's external files (its internal files when there is
     * no external storage); the folder itself may not exist yet.
     */
    public static String getDirPath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        return new File(base, name).getAbsolutePath();
    }

    /**
     * The first file in the folder whose name ends with the suffix, or null.
     */
    public static String findFileBySuffix(String dirPath, String suffix) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) return null;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(suffix)) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
