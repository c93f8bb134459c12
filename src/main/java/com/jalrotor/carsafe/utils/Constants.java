package com.jalrotor.carsafe.utils;

import android.content.Context;

import java.io.File;

/**
 * Constants shared by the screens.
 */
public class Constants {

    public static class SDCardConstants {

        /**
         * The app's own folder on external storage (no permission needed), or in internal
         * storage when external storage is not available. The folder is created if missing.
         */
        public static String getDir(Context context) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File images = new File(dir, "images");
            if (!images.exists()) {
                images.mkdirs();
            }
            return images.getAbsolutePath();
        }
    }
}
