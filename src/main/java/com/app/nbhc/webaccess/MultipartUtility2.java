/*
 * Sends one multipart/form-data POST, and the calls must come in this order. The constructor sets
 * every header and opens the output stream. Then any number of addFormField and addFilePart calls
 * write the parts. Finally, finish writes the closing boundary and reads the reply. After finish
 * the object cannot send again. The boundary comes from the clock at construction, and the Auth
 * header is read from saved preferences.
 */
package com.app.nbhc.webaccess;

import com.app.nbhc.utilities.SharedPrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A multipart/form-data POST with HttpPoster's headers (Casetype empty). finish() returns the
 * reply text; a reply status of 400 or more throws.
 */
public class MultipartUtility2 {
    private final String boundary = "----" + System.currentTimeMillis();
    private final HttpURLConnection conn;
    private final OutputStream out;

    public MultipartUtility2(URL url, String imei) throws IOException {
        this(url, imei, "");
    }

    MultipartUtility2(URL url, String imei, String casetype) throws IOException {
        conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        // Chunked streaming sends the body without knowing its total length in advance, so a large
        // file is never held whole in memory.
        conn.setChunkedStreamingMode(8192);
        conn.setRequestMethod(MethodType.POST.toString());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setRequestProperty("Auth", SharedPrefUtils.getKeyValue("LOGIN_CREDENTIALS", "AUTH"));
        conn.setRequestProperty("IMEI", imei);
        conn.setRequestProperty("Casetype", casetype);
        conn.setRequestProperty("Appversion", "2");
        conn.setRequestProperty("Apiversion", "1.0");
        // Opening the output stream starts the request, so every header must already be set above
        // this line.
        out = conn.getOutputStream();
    }

    public void addFormField(String name, String value) throws IOException {
        // Each text part is written as the boundary line, its headers, a blank line, the value,
        // and a closing CRLF.
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
    }

    public void addFilePart(String fieldName, File file) throws IOException {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // The file is copied straight to the request body in 8 KB blocks.
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        write("\r\n");
    }

    public String finish() throws IOException {
        // The trailing "--" marks the end of the last part.
        write("--" + boundary + "--\r\n");
        out.close();
        try {
            InputStream in = conn.getInputStream();
            try {
                return StringUtils.convertStreamToString(in);
            } finally {
                in.close();
            }
        } finally {
            // The connection is released whether the reply is read successfully or the read
            // throws.
            conn.disconnect();
        }
    }

    private void write(String text) throws IOException {
        // Every text piece is sent as UTF-8, matching the charset declared on the form fields.
        out.write(text.getBytes("UTF-8"));
    }
}
