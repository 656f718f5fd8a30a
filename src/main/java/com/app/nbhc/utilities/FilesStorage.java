/*
 * Gives the "images" folder inside the app's cache directory. This method does not create the
 * folder.
 */
package com.app.nbhc.utilities;

import com.app.nbhc.NBHCApplication;

import java.io.File;

public class FilesStorage {

    public static File getImageCacheDirectory() {
        return new File(NBHCApplication.context.getCacheDir(), "images");
    }
}
