/*
 * Background service that, when a network is available, starts WebLogic.postData with a callback
 * that ignores both events. Offline, the intent ends with nothing sent.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

public class PostData extends IntentService {

	public static final int SYNC_STATE_STARTED = 1;
	public static final int SYNC_STATE_END = 2;
	public static final int SYNC_STATE_ERROR = 3;
	public static final int SYNC_STATE_COMPLETED = 4;

	SharedPrefUtils sharedPrefUtils;
	ProgressDialog progress;
	Context context;

	public PostData() {

		// IntentService uses this name for its worker thread.
		super("DataSync");
		LogUtils.error("@@@@@@@@@@@", "~~~~~~~~~~~~");
		sharedPrefUtils = new SharedPrefUtils();

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		context = PostData.this;
		progress = new ProgressDialog(this);
		progress.setMessage("Connecting Server...");

		if (NetworkUtility.isNetworkConnectionAvailable(PostData.this)) {
			LogUtils.error("@@@@@@@@@@@postData", "~~~~~~~~~~~~");
			postData();

		}

	}

	public void postData() {
		// Because the callback is empty, the result of the post has no effect in this service.
		new WebLogic(this).postData(this, new OnTaskCompleted() {

			@Override
			public void onTaskStarted() {

			}

			@Override
			public void onTaskCompleted(ResponseDO result) {

			}

		});
	}

}
