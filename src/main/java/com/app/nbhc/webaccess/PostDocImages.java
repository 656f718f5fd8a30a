/*
 * Uploads pending document images to the server as multipart requests from a background
 * IntentService. Each intent first reads the device ID into imeiNumber. Only when a network
 * connection is available does it load records from CMSPDocImagesDA and post them one after
 * another through upload. The server's JSON reply decides whether each record is marked "1" or
 * "0". imeiNumber is instance state, written before the loop and passed into every request built
 * in upload.
 */
package com.app.nbhc.webaccess;

import android.app.IntentService;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.nbhc.dataObjects.CMSPDocImagesDo;
import com.app.nbhc.datalayer.CMSPDocImagesDA;
import com.app.nbhc.utilities.LogUtils;
import com.app.nbhc.utilities.NetworkUtility;
import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class PostDocImages extends IntentService {
    public static final int SYNC_STATE_STARTED = 1;
    public static final int SYNC_STATE_END = 2;
    public static final int SYNC_STATE_ERROR = 3;
    public static final int SYNC_STATE_COMPLETED = 4;


    SharedPrefUtils sharedPrefUtils;
    String imeiNumber = "";


    public PostDocImages() {
        // The name labels the IntentService worker thread; intents are queued and handled one at a
        // time on that thread, so the blocking network calls below run off the main thread.
        super("DataSync");
        LogUtils.error("@@@@@@@@@@@", "~~~~~~~~~~~~");
        sharedPrefUtils = new SharedPrefUtils();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // If reading the device ID throws, the catch leaves imeiNumber at its previous value,
            // which is the empty string for a fresh instance, and the uploads still go ahead.
            imeiNumber = mngr.getDeviceId();
            Log.e("imei", imeiNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NetworkUtility.isNetworkConnectionAvailable(this)) {

            LogUtils.error("@@@@@@@@@@@postData", "~~~~~~~~~~~~");

            ArrayList<CMSPDocImagesDo> imageData = new CMSPDocImagesDA().getImagesbyStaus();

            for (int j = 0; j < imageData.size(); j++) {

                Log.e("uploaded", imageData.get(j).ImagePath + "vtvgtv");

                // upload catches its own exceptions, so one failed image does not stop the rest of
                // the list.
                upload(imageData.get(j));
            }


        }


    }


    public void upload(final CMSPDocImagesDo txnImagesDO) {

        File file = new File(txnImagesDO.ImagePath);


        Log.e("uploaded", "" + txnImagesDO.ImagePath);


        try {


            MultipartUtility3 http = new MultipartUtility3(new URL(ServiceUrls.BASE_URL + "DocumentImageProcessing"), imeiNumber, txnImagesDO);

            http.addFormField("doctype",txnImagesDO.FileType);
            http.addFormField("guid", txnImagesDO.UuId);
            http.addFormField("imageguid", txnImagesDO.ImgGuId);
            http.addFormField("Casetype", txnImagesDO.CaseType);
            http.addFormField("modulename", txnImagesDO.assessmentType);


            http.addFilePart("someFile", file);

            // A reply that is not valid JSON throws in the next statement and lands in the catch,
            // leaving the record's status unchanged.
            String response = http.finish();


            JSONObject jsonObject = new JSONObject(response);
            LogUtils.error("@@@@@@@@@@@@@@@", "" + jsonObject);



            // The row updated is found by the imageguid echoed in the response, not the one sent;
            // a reply with no status key updates nothing.
            if (jsonObject.has("status")) {

                if (jsonObject.getString("status").equalsIgnoreCase("Success")) {

                    new CMSPDocImagesDA().updateImageUploadedStatus(jsonObject.getString("imageguid"), "1");


                } else {

                    new CMSPDocImagesDA().updateImageUploadedStatus(jsonObject.getString("imageguid"), "0");

                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


}
