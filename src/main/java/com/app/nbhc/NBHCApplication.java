/*
 * Multidex-enabled Application that publishes itself as a static context on creation and lazily
 * builds one shared HttpImageManager.
 */
package com.app.nbhc;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.app.nbhc.httpimage.FileSystemPersistence;
import com.app.nbhc.httpimage.HttpImageManager;
import com.app.nbhc.utilities.FilesStorage;

public class NBHCApplication extends MultiDexApplication {

	private HttpImageManager mHttpImageManager;
	public static Context context;
	public static String DB_LOCK = "db_lock";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set once, so the first instance stays in place.
		if (context == null)
			context = this;

	}

	public HttpImageManager getHttpImageManager() {

		// Built on the first request, with a default memory cache and file persistence in the
		// image cache directory.
		if (mHttpImageManager == null)
			mHttpImageManager = new HttpImageManager(HttpImageManager.createDefaultMemoryCache(),
					new FileSystemPersistence(FilesStorage.getImageCacheDirectory()));

		return mHttpImageManager;
	}

}
