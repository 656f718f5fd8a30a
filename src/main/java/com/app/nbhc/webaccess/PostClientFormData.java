/*
 * Background service that, when a network is available, reads every client form row stored with
 * status "0". It passes each row's saved JSON, unwrapped, to WebLogic.postClientFormData with a
 * callback that does nothing.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.ClientFormDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostClientFormData extends IntentService {
	public static final int SYNC_STATE_STARTED = 1;
	public static final int SYNC_STATE_END = 2;
	public static final int SYNC_STATE_ERROR = 3;
	public static final int SYNC_STATE_COMPLETED = 4;
	SharedPrefUtils sharedPrefUtils;
	Context context;
	ArrayList<ClientFormDo> ClientFormList;
	JSONArray strjsonarray;
	String imeiNumber = "";

	public PostClientFormData() {
		// IntentService uses this name for its worker thread.
		super("DataSync");
		LogUtils.error("@@@@@@@@@@@", "PostClientFormData");
		sharedPrefUtils = new SharedPrefUtils();
		ClientFormList = new ArrayList<ClientFormDo>();
		strjsonarray = new JSONArray();

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		context = this;

		// A failure reading the device ID is only logged, and imeiNumber keeps its last value.
		try {
			TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = mngr.getDeviceId();

			Log.e("imei", imeiNumber);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (NetworkUtility.isNetworkConnectionAvailable(context)) {

			LogUtils.error("@@@@@@@@@@@postData", "~~~~~~~~~~~~");
			ClientFormDA clientFrmDA = new ClientFormDA();
			// A null or empty list means there is nothing to send.
			ClientFormList = clientFrmDA.getClientFrmDatabyStatus("0");

			if (ClientFormList != null && ClientFormList.size() > 0) {

				for (ClientFormDo response : ClientFormList) {
					try {

						// A row whose JSON does not parse is logged and skipped, and the loop goes
						// on with the next.
						JSONObject jsonObject = new JSONObject(response.jsonobj);
						postClientData(jsonObject);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
		}

	}

	public void postClientData(JSONObject jsonObject) {
		// The callback ignores both events, so no row status is changed here from the result.
		new WebLogic(this).postClientFormData(this, jsonObject,
				new OnTaskCompleted() {
					@Override
					public void onTaskStarted() {

					}

					@Override
					public void onTaskCompleted(ResponseDO result) {

					}
				});
	}

}
