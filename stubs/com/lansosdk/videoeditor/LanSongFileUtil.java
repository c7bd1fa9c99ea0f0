// Stand-in for LanSong SDK's LanSongFileUtil (not served by any registry here): file checks only.
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
