/*
 * Defines numeric result codes for network calls and the string status values FAIL and
 * REQUEST_DENIED, and maps a numeric code to user-facing error text. getErrorMessage returns the
 * unknown_host string for almost every code, including STATUS_OK and any unlisted value.
 */
package com.app.nbhc.webaccess;

import android.content.Context;

import com.app.nbhc.R;

public class StatusCodes {
    public static final int STATUS_OK = 100;
    public static final int STATUS_UNKNOWN_HOST = 101;
    public static final int STATUS_SOCKETTIMEOUT = 102;
    public static final int STATUS_CONNECTTIMEOUT = 103;
    public static final int STATUS_SSLTIMEOUT = 104;
    public static final int STATUS_EXCEPTION = 105;

    public static final String STATUS_FAIL = "FAIL";
    public static final String STATUS_DENIED = "REQUEST_DENIED";

    public static String getErrorMessage(Context ctx, int statusCode) {
        String message = "";
        switch (statusCode) {
            case STATUS_UNKNOWN_HOST:
                message = ctx.getResources().getString(R.string.unknown_host);
                break;
            case STATUS_SOCKETTIMEOUT:
                message = ctx.getResources().getString(R.string.unknown_host);
                break;
            case STATUS_CONNECTTIMEOUT:
                message = ctx.getResources().getString(R.string.unknown_host);
                break;
            // STATUS_SSLTIMEOUT falls through to STATUS_EXCEPTION and neither assigns a message,
            // so getErrorMessage(ctx, 104) and getErrorMessage(ctx, 105) both return "".
            case STATUS_SSLTIMEOUT:
            case STATUS_EXCEPTION:
                break;
            // 109 has no named constant and gives the same text as the default branch.
            case 109:
                message = ctx.getResources().getString(R.string.unknown_host);
                break;
            default:
                message = ctx.getResources().getString(R.string.unknown_host);
                break;
        }

        return message;
    }


}
