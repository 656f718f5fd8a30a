/*
 * Writes debug and error lines to Logcat. String.valueOf turns a null message into the text
 * "null".
 */
package com.app.nbhc.utilities;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
