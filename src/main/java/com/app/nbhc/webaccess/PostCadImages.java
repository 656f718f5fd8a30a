/*
 * Background service that, when a network is available, uploads every CAD image row stored with
 * upload status "0" to WMSInwardImage as a multipart request, one image after another on the
 * worker thread. Each image needs a CAD string for its CDD number that contains a capital "B". A
 * reply with status Success removes the image row, so a failed image stays.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.CadImagesDo;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.CadImagesDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class PostCadImages extends IntentService {

	public static final int SYNC_STATE_STARTED = 1;
	public static final int SYNC_STATE_END = 2;
	public static final int SYNC_STATE_ERROR = 3;
	public static final int SYNC_STATE_COMPLETED = 4;
	SharedPrefUtils sharedPrefUtils;
	String imeiNumber = "";

	public PostCadImages() {
		super("DataSync");
		LogUtils.error("@@@@@@@@@@@", "~~~~~~~~~~~~");
		sharedPrefUtils = new SharedPrefUtils();

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			// A failure here, such as a missing phone-state permission, is only logged; imeiNumber
			// then keeps its last value.
			TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = mngr.getDeviceId();

			Log.e("imei", imeiNumber);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (NetworkUtility.isNetworkConnectionAvailable(PostCadImages.this)) {

			ArrayList<CadImagesDo> imagesList = new ArrayList<CadImagesDo>();
			CadImagesDA cadImagesDA = new CadImagesDA();
			imagesList = cadImagesDA.getImagesbyUploadStatus("0");

			// Each upload catches its own exceptions, so one failing image does not stop the rest.
			for (int x = 0; x < imagesList.size(); x++) {
				UploadCadImages(imagesList.get(x));
			}

		}
	}

	private void UploadCadImages(CadImagesDo cadImagesDo) {

		try {
			String CadNo = new CadFieldDA().getCadByCDD(cadImagesDo.CddNo);

			// The whole CAD string is sent as the cad field and stored in the shared static
			// AppConstants.CAD_NUMBER.
			if (CadNo != null && CadNo.contains("B")) {
				AppConstants.CAD_NUMBER = CadNo;

				File file = new File(cadImagesDo.ImagePath.toString());
				String fileName = cadImagesDo.ImageName;

				Log.e("uploadefilenamed", "Imagepath" + cadImagesDo.ImagePath
						+ "File Name  " + file);
				// A new multipart request is opened per image with the device ID; all form fields
				// and the file part must be added before finish.
				MultipartUtility2 multipart = new MultipartUtility2(new URL(
						ServiceUrls.BASE_URL + "WMSInwardImage"), imeiNumber);
				multipart.addFormField("cad", AppConstants.CAD_NUMBER);
				multipart.addFormField("FileName", fileName);
				multipart.addFormField("FileType", cadImagesDo.FileType);
				multipart.addFormField("ImageGUID", cadImagesDo.ImgGuId);
				multipart.addFilePart("someFile", file);
				final String response = multipart.finish();
				JSONObject jsonObject = new JSONObject(response);
				LogUtils.error("postcad", "" + jsonObject);

				if (jsonObject.has("status")) {

					String str = jsonObject.getString("status");
					if (str.equalsIgnoreCase("Success")) {

						// The row is removed by the imageguid echoed in the reply, so a reply
						// without that key leaves the row in place.
						new CadImagesDA().removeImgDatabyImgGuId(jsonObject
								.getString("imageguid"));
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the image described by the JSON keys IMGPATH, IMGNAME, FILETYPE and IMGGUID with the
	 * current static CAD number. A missing key ends it with a logged JSONException, and nothing is
	 * removed on success.
	 */
	public void upload(JSONObject imgjsonobj) {
		try {

			File file = new File(imgjsonobj.getString("IMGPATH"));
			String fileName = imgjsonobj.getString("IMGNAME");

			Log.e("uploadefilenamed",
					"Imagepath" + imgjsonobj.getString("IMGPATH")
							+ "File Name  " + file);
			MultipartUtility2 multipart = new MultipartUtility2(new URL(
					ServiceUrls.BASE_URL + "WMSInwardImage"), imeiNumber);
			multipart.addFormField("cad", AppConstants.CAD_NUMBER);
			multipart.addFormField("FileName", fileName);
			multipart.addFormField("FileType",
					imgjsonobj.getString("FILETYPE"));
			multipart.addFormField("ImageGUID",
					imgjsonobj.getString("IMGGUID"));
			multipart.addFilePart("someFile", file);
			final String response = multipart.finish();
			JSONObject jsonObject = new JSONObject(response);
			LogUtils.error("postcad", "" + jsonObject);

			if (jsonObject.has("status")) {

				String str = jsonObject.getString("status");
				if (str.equalsIgnoreCase("Success")) {

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
