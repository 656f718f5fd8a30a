package com.app.nbhc.webaccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class StringUtils {

    /**
     * Reads the stream to its end as UTF-8 text. The caller closes the stream.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = is.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    public static String getUniqueUUID() {
        return UUID.randomUUID().toString();
    }
}
