/*
 * Background service that, when a network is available, sends every CAD record stored with status
 * "0". Each record's saved JSON is wrapped as the single element of an "InwardReq" array and
 * passed to WebLogic.postCadData, whose callback here does nothing. It first reads the device ID,
 * which the multipart image uploads send to WMSInwardImage. The image helpers share the CAD number
 * through the static AppConstants.CAD_NUMBER, so upload sends whatever value was stored last.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.CadImagesDo;
import com.app.nbhc.dataObjects.CadSubmitResponseDo;
import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.datalayer.CadFieldDA;
import com.app.nbhc.datalayer.CadImagesDA;
import com.app.nbhc.utilities.AppConstants;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCadData extends IntentService {

	public static final int SYNC_STATE_STARTED = 1;
	public static final int SYNC_STATE_END = 2;
	public static final int SYNC_STATE_ERROR = 3;
	public static final int SYNC_STATE_COMPLETED = 4;

	SharedPrefUtils sharedPrefUtils;
	ProgressDialog progress;
	Context context;
	ArrayList<CadSubmitResponseDo> CadSubmitlist;
	ArrayList<CadSubmitResponseDo> DraftCadDetails;
	JSONObject jsonObject;
	JSONArray strjsonarray;
	String imeiNumber = "";

	public PostCadData() {

		// IntentService uses this name for its worker thread, where onHandleIntent runs one intent
		// at a time.
		super("DataSync");
		LogUtils.error("@@@@@@@@@@@", "PostCadData");
		sharedPrefUtils = new SharedPrefUtils();
		CadSubmitlist = new ArrayList<CadSubmitResponseDo>();
		strjsonarray = new JSONArray();
		DraftCadDetails = new ArrayList<CadSubmitResponseDo>();

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		context = PostCadData.this;

		try {
			// Any failure here, such as a missing phone-state permission, is only logged, and
			// imeiNumber keeps its previous value (empty on the first run).
			TelephonyManager mngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imeiNumber = mngr.getDeviceId();

			Log.e("imei", imeiNumber);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Offline, nothing is read or sent and the records are left as they are.
		if (NetworkUtility.isNetworkConnectionAvailable(PostCadData.this)) {
			LogUtils.error("@@@@@@@@@@@postData", "~~~~~~~~~~~~");
			CadFieldDA dA = new CadFieldDA();
			CadSubmitlist = dA.getCadNumberByStatus("0");

			if (CadSubmitlist != null && CadSubmitlist.size() > 0) {

				for (CadSubmitResponseDo response : CadSubmitlist) {
					try {
						// Worked case: a stored {"a":1} is sent as {"InwardReq":[{"a":1}]}. A
						// record whose JSON does not parse is skipped silently and the loop goes
						// on.
						JSONObject jsonObject = new JSONObject(response.jsonobj);
						strjsonarray = new JSONArray();
						strjsonarray.put(jsonObject);
						JSONObject jsonObject2 = new JSONObject();
						jsonObject2.put("InwardReq", strjsonarray);
						postCadData(jsonObject2);
					} catch (JSONException e) {

					}

				}

			} else {
				strjsonarray = new JSONArray();
			}
		}

	}

	public void postCadData(JSONObject jsonObject) {
		// The callback ignores both events, so this service never changes a record's status from
		// the result.
		new WebLogic(this).postCadData(this, jsonObject,
				new OnTaskCompleted() {

					@Override
					public void onTaskStarted() {

					}

					@Override
					public void onTaskCompleted(ResponseDO result) {

					}

				});
	}

	public void upload(JSONObject imgjsonobj) {
		try {

			// IMGPATH, IMGNAME, FILETYPE and IMGGUID must all be present; a missing key throws
			// JSONException, which is logged and ends the upload.
			File file = new File(imgjsonobj.getString("IMGPATH"));
			String fileName = imgjsonobj.getString("IMGNAME");

			Log.e("uploadefilenamed",
					"Imagepath" + imgjsonobj.getString("IMGPATH")
							+ "File Name  " + file);
			MultipartUtility2 multipart = new MultipartUtility2(new URL(
					ServiceUrls.BASE_URL + "WMSInwardImage"), imeiNumber);
			multipart.addFormField("cad", AppConstants.CAD_NUMBER);
			multipart.addFormField("FileName",  fileName);
			multipart.addFormField("FileType",
					imgjsonobj.getString("FILETYPE"));
			multipart.addFormField("ImageGUID",
					imgjsonobj.getString("IMGGUID"));
			multipart.addFilePart("someFile", file);
			// finish returns the server's reply, which must parse as a JSON object; a success
			// status triggers no further step here.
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

	private void UploadCadImages(CadImagesDo cadImagesDo) {

		try {
			// The CDD number is mapped to its CAD string. Without both ":-" and a capital "B" in
			// it, the image is skipped and its row kept.
			String CadNo = new CadFieldDA().getCadByCDD(cadImagesDo.CddNo);

			// the CAD number is the part after the last ":-"
			if (CadNo != null && CadNo.contains(":-") && CadNo.contains("B")) {

				// Example: "X:-Y:-B12" splits into three parts, so index 2 gives "B12". Split
				// drops trailing empty parts, so "B7:-" gives "B7".
				int size = CadNo.split(":-").length;

				String resCadNo = CadNo.split(":-")[size - 1].trim();
				// Writes the shared static CAD number, which upload also reads.
				AppConstants.CAD_NUMBER = resCadNo;

				File file = new File(cadImagesDo.ImagePath.toString());
				String fileName = cadImagesDo.ImageName;

				Log.e("uploadefilenamed", "Imagepath" + cadImagesDo.ImagePath
						+ "File Name  " + file);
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

						// The row is removed by the imageguid echoed in the reply. If that key is
						// missing, the exception is logged and the row stays.
						new CadImagesDA().removeImgDatabyImgGuId(jsonObject
								.getString("imageguid"));

					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
