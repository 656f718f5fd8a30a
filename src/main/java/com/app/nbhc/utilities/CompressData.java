package com.app.nbhc.utilities;

import android.util.Base64;

import com.app.nbhc.webaccess.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Turns the server's "compressedData" (base64 of gzipped UTF-8 JSON) back into the JSON text.
 */
public class CompressData {

    public String ConvertyBase64toString(String s) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
        try {
            return StringUtils.convertStreamToString(in);
        } finally {
            in.close();
        }
    }
}
