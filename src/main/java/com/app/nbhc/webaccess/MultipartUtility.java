package com.app.nbhc.webaccess;

import com.app.nbhc.dataObjects.TXNImagesDO;

import java.io.IOException;
import java.net.URL;

/**
 * MultipartUtility2 with the image row's caseType as the Casetype header.
 */
public class MultipartUtility extends MultipartUtility2 {

    public MultipartUtility(URL url, String imei, TXNImagesDO txnImagesDO) throws IOException {
        super(url, imei, txnImagesDO.caseType);
    }
}
