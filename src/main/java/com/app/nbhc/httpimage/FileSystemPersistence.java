/*
 * Implements BitmapCache on top of files in one directory, with each cache key used as a file name
 * inside it. Construction creates the directory. Reads decode the file, and writes compress the
 * bitmap as JPEG at quality 90, so stored images lose any transparency and some detail. I/O
 * failures are printed and skipped.
 */
package com.app.nbhc.httpimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps bitmaps as JPEG files in one folder; storeData accepts only a Bitmap.
 */
public class FileSystemPersistence implements BitmapCache {
    private final File dir;

    public FileSystemPersistence(File dir) {
        this.dir = dir;
        // The result of mkdirs is not checked. If the directory cannot be made, later stores fail
        // with a printed IOException.
        dir.mkdirs();
    }

    @Override
    public Bitmap loadData(String fileName) {
        File file = new File(dir, fileName);
        // A key with no file gives null. decodeFile also returns null for a file it cannot decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    @Override
    public boolean exists(String fileName) {
        return new File(dir, fileName).exists();
    }

    @Override
    public void invalidate(String fileName) {
        new File(dir, fileName).delete();
    }

    @Override
    public void storeData(String fileName, Object data) {
        if (!(data instanceof Bitmap))
            return;
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                ((Bitmap) data).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or is not a directory. delete does
        // not remove a subdirectory that still holds files.
        if (files != null)
            for (File file : files)
                file.delete();
    }
}
