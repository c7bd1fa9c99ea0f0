// Stand-in for XUtil's FileUtils (not served by any registry here).
package com.xuexiang.xutil.file;

import java.io.File;

public final class FileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && !filePath.trim().isEmpty() && new File(filePath).exists();
    }
}
