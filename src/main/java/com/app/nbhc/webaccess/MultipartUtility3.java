package com.app.nbhc.webaccess;

import com.app.nbhc.dataObjects.CMSPDocImagesDo;

import java.io.IOException;
import java.net.URL;

/**
 * MultipartUtility2 with the document row's CaseType as the Casetype header.
 */
public class MultipartUtility3 extends MultipartUtility2 {

    public MultipartUtility3(URL url, String imei, CMSPDocImagesDo docImagesDo) throws IOException {
        super(url, imei, docImagesDo.CaseType);
    }
}
