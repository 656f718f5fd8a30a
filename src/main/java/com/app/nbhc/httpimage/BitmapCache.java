package com.app.nbhc.httpimage;

import android.graphics.Bitmap;

/**
 * 
 * Interface which might be used for Cache implementation to cache bitmap response with files.
 * 
 */
public interface BitmapCache {
    /**
     * Every method keys its entry by file name.
     */
    public Bitmap loadData(String fileName);

    public boolean exists(String fileName);

    public void invalidate(String fileName);

    /**
     * data is typed Object, so each implementation decides which types it accepts.
     */
    public void storeData(String fileName, Object data);

    public void clear();
}
