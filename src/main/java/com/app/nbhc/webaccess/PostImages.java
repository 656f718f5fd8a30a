/*
 * Uploads pending transaction images as multipart requests from a background IntentService, in the
 * same shape as the document image service. Each intent reads the device ID, then, only when the
 * network is available, takes every record from TXNImagesDA.getImages and posts it to the
 * ImageProcessing endpoint. The per-record result from the server's JSON reply is written back
 * through TXNImagesDA as "1" or "0". The device ID is kept in imeiNumber and shared by all uploads
 * in that pass.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.TXNImagesDO;
import com.app.nbhc.datalayer.TXNImagesDA;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class PostImages extends IntentService {
    public static final int SYNC_STATE_STARTED = 1;
    public static final int SYNC_STATE_END = 2;
    public static final int SYNC_STATE_ERROR = 3;
    public static final int SYNC_STATE_COMPLETED = 4;


    SharedPrefUtils sharedPrefUtils;
    String imeiNumber = "";


    public PostImages() {
        // The name labels the worker thread; queued intents run one at a time there, so each
        // upload may block.
        super("DataSync");
        LogUtils.error("@@@@@@@@@@@", "~~~~~~~~~~~~");
        sharedPrefUtils = new SharedPrefUtils();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // A failure here keeps imeiNumber at its earlier value, "" for a new instance, and the
            // uploads still run.
            imeiNumber = mngr.getDeviceId();
            Log.e("imei", imeiNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NetworkUtility.isNetworkConnectionAvailable(this)) {

            LogUtils.error("@@@@@@@@@@@postData", "~~~~~~~~~~~~");

            ArrayList<TXNImagesDO> imageData = new TXNImagesDA().getImages();

            for (int j = 0; j < imageData.size(); j++) {

                Log.e("uploaded", imageData.get(j).IMGPATH + "vtvgtv");

                int pos = j;
                // Each upload is synchronous and traps its own errors, so the loop always reaches
                // the last record.
                upload(imageData.get(pos));
            }


        }


    }


    public void upload(final TXNImagesDO txnImagesDO) {

        File file = new File(txnImagesDO.IMGPATH);


        Log.e("uploaded", "" + txnImagesDO.IMGPATH);


        try {


            MultipartUtility http = new MultipartUtility(new URL(ServiceUrls.BASE_URL + "ImageProcessing"), imeiNumber, txnImagesDO);

            // Unlike the document upload, no doctype field is sent; the server sees only these
            // four fields plus the file part.
            http.addFormField("guid", txnImagesDO.uuid);
            http.addFormField("imageguid", txnImagesDO.imguuid);
            http.addFormField("Casetype", txnImagesDO.caseType);
            http.addFormField("modulename", txnImagesDO.assessmentType);


            http.addFilePart("someFile", file);

            String response = http.finish();


            JSONObject jsonObject = new JSONObject(response);
            LogUtils.error("@@@@@@@@@@@@@@@", "" + jsonObject);



            // Only a reply carrying status changes the database; "Success" in any letter case
            // stores "1", any other value stores "0", keyed by the imageguid the server returns.
            if (jsonObject.has("status")) {

                if (jsonObject.getString("status").equalsIgnoreCase("Success")) {

                    new TXNImagesDA().updateImageUploadedStatus(jsonObject.getString("imageguid"), "1");


                } else {

                    new TXNImagesDA().updateImageUploadedStatus(jsonObject.getString("imageguid"), "0");

                }

            }
        } catch (Exception e) {
            // Network, file or JSON errors end here with the image path logged, and that record
            // keeps its current status.
            Log.e("uploaded", "Upload failed for " + txnImagesDO.IMGPATH, e);
        }


    }


}
