/*
 * Background service that, when a network is available, uploads every client document image row
 * stored with upload status "0" to UserCreationImage as a multipart request, one after another.
 * Each image needs a client ID found by the row's AutoID. A reply with status Success removes the
 * row by the echoed imageguid, so failed images stay.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.ClientDocImagesDo;
import com.app.nbhc.datalayer.ClientFormDA;
import com.app.nbhc.datalayer.ClientImagesDA;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class PostClientImages extends IntentService {
	public static final int SYNC_STATE_STARTED = 1;
	public static final int SYNC_STATE_END = 2;
	public static final int SYNC_STATE_ERROR = 3;
	public static final int SYNC_STATE_COMPLETED = 4;

	SharedPrefUtils sharedPrefUtils;
	ArrayList<ClientDocImagesDo> imagesList=new ArrayList<ClientDocImagesDo>();
	Bundle b;
	String imeiNumber = "";

	public PostClientImages() {
		super("DataSync");
		LogUtils.error("@@@@@@@@@@@", "~~~~~~~~~~~~");
		sharedPrefUtils = new SharedPrefUtils();

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = mngr.getDeviceId();

			Log.e("imei", imeiNumber);

		} catch (Exception e) {
			e.printStackTrace();
		}
		b = intent.getExtras();
		ClientImagesDA clientDA=new ClientImagesDA();
		// The rows are read before the network check, so the query runs even when offline.
		imagesList = clientDA.getImagesbyUploadStatus("0");

		if (NetworkUtility.isNetworkConnectionAvailable(PostClientImages.this)) {

			for (int x = 0; x < imagesList.size(); x++) {
				uploadImages(imagesList.get(x));
			}

		}
	}

	private void uploadImages(ClientDocImagesDo clientImgDo) {

		try {

			String ClientID = new ClientFormDA().getClientIdbyAutoID(clientImgDo.AutoID);

			// The device ID is read again for each image and overwrites the shared field; a
			// failure keeps the last value.
			try {
				TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				imeiNumber = mngr.getDeviceId();

				Log.e("imei", imeiNumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// With no client ID for the AutoID, the image is skipped and its row kept.
			if (ClientID != null) {

				File file = new File(clientImgDo.ImagePath.toString());
				String fileName = clientImgDo.ImageName;

				MultipartUtility2 multipart = new MultipartUtility2(
						new URL(ServiceUrls.BASE_URL + "UserCreationImage"), imeiNumber);
				// These exact lowercase field names, plus UserId and sUserCode after the file
				// part, make up the request the endpoint receives.
				multipart.addFormField("filename", fileName);
				multipart.addFormField("filetype", clientImgDo.FileType);
				multipart.addFormField("imageguid",clientImgDo.ImgGuId);
				multipart.addFilePart("someFile", file);
				multipart.addFormField("UserId", ClientID);
				multipart.addFormField("sUserCode", clientImgDo.UserCode);
				final String response = multipart.finish();
				JSONObject jsonObject = new JSONObject(response);

				if (jsonObject.has("status")) {

					String str = jsonObject.getString("status");
					if (str.equalsIgnoreCase("Success")) {

						// A missing imageguid in the reply throws, is logged, and leaves the row.
						new ClientImagesDA().removeImgDatabyImgGuId(jsonObject
								.getString("imageguid"));
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
