/*
 * Decodes local image files for ImageViews through two BitmapCache layers: a memory cache and a
 * persistent cache. On the main thread, loadImage turns the path into a key and checks memory. On
 * a miss, one of two pool threads checks the persistent cache, decodes the file if needed, and
 * saves the result to both caches. It then posts to the main thread to set the bitmap. The latest
 * map records the newest key asked for each view, so an older load that finishes late does not
 * overwrite a newer image.
 */
package com.app.nbhc.httpimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads image files scaled down to at most 1024 px a side, through a memory cache and a
 * persistent cache. loadImage answers from memory at once, or returns null and sets the bitmap on
 * the request's view when the background load ends (unless the view was asked for another image).
 */
public class HttpImageManager {
    /**
     * decode halves the sampled size until the longer side is no larger than this value.
     */
    private static final int MAX_SIDE = 1024;
    private final BitmapCache memory;
    private final BitmapCache persistence;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak keys let a discarded ImageView be collected. The map is touched only from loadImage and
     * from the runnable posted to the main looper, which is why loadImage must run on the main
     * thread.
     */
    private final Map<ImageView, String> latest = new WeakHashMap<ImageView, String>();

    public HttpImageManager(BitmapCache memory, BitmapCache persistence) {
        this.memory = memory;
        this.persistence = persistence;
    }

    public static BitmapCache createDefaultMemoryCache() {
        return new BitmapCache() {
            // The budget is one eighth of the heap limit, counted in bitmap bytes through sizeOf.
            // For example, a 256 MB heap allows about 32 MB of bitmaps before the least recently
            // used one is evicted.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

            public Bitmap loadData(String fileName) {
                return cache.get(fileName);
            }

            public boolean exists(String fileName) {
                return cache.get(fileName) != null;
            }

            public void invalidate(String fileName) {
                cache.remove(fileName);
            }

            public void storeData(String fileName, Object data) {
                if (data instanceof Bitmap)
                    cache.put(fileName, (Bitmap) data);
            }

            public void clear() {
                cache.evictAll();
            }
        };
    }

    /**
     * Call on the main thread.
     */
    public Bitmap loadImage(final LoadRequest request) {
        // Uri.encode escapes '/' and spaces but leaves '*' alone, so the replace escapes '*' as
        // well. For example, "/sdcard/a b.jpg" becomes "%2Fsdcard%2Fa%20b.jpg", which the
        // persistent cache can use as a single file name.
        final String key = Uri.encode(request.path).replace("*", "%2A");
        // The key is recorded before the cache check. This means a memory hit also cancels the
        // display of any background load still pending for this view.
        latest.put(request.imageView, key);
        Bitmap bitmap = memory.loadData(key);
        if (bitmap != null)
            return bitmap;
        executor.execute(new Runnable() {
            public void run() {
                Bitmap loaded = persistence.loadData(key);
                // The file is decoded only when the persistent cache misses. If decoding fails,
                // the task ends with nothing cached and the view unchanged.
                if (loaded == null && (loaded = decode(request.path)) != null)
                    persistence.storeData(key, loaded);
                if (loaded == null)
                    return;
                memory.storeData(key, loaded);
                final Bitmap result = loaded;
                handler.post(new Runnable() {
                    public void run() {
                        if (key.equals(latest.get(request.imageView)))
                            request.imageView.setImageBitmap(result);
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For example, a 4000x3000 image gives 4000/1 and then 4000/2 = 2000, both above 1024,
        // then 4000/4 = 1000. So inSampleSize becomes 4 and the image decodes at about 1000x750.
        // An unreadable file reports -1 sizes, so the loop does not run and the second decode
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The file is read from path; the Uri is not needed for that.
     */
    public static class LoadRequest {
        final ImageView imageView;
        final String path;

        public LoadRequest(Uri uri, ImageView imageView, String path) {
            this.imageView = imageView;
            this.path = path;
        }
    }
}
