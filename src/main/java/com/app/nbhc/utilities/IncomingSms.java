/*
 * Receives incoming SMS broadcasts, joins the parts of the message, and looks for the first run of
 * exactly six digits. The listener is a static field shared by all receiver instances, and it
 * stays set until setListner replaces it. If a message has no such run, nothing is delivered.
 */
package com.app.nbhc.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.app.nbhc.dataObjects.ResponseDO;
import com.app.nbhc.webaccess.OnTaskCompleted;
import com.app.nbhc.webaccess.StatusCodes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an incoming SMS, takes the first 6-digit number as the OTP and hands it to the listener
 * (ResponseDO code 100, data = OTP) and to the ACTION_OTP_RECEIVED broadcast (extra "OTP").
 */
public class IncomingSms extends BroadcastReceiver {
    private static OnTaskCompleted listener;

    public static void setListner(OnTaskCompleted onTaskCompleted) {
        listener = onTaskCompleted;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null)
            return;
        StringBuilder body = new StringBuilder();
        // The parts are joined so that a code split across two parts of a long message can still
        // match.
        for (SmsMessage message : messages)
            if (message != null)
                body.append(message.getMessageBody());
        // The lookarounds reject runs of six digits that sit inside longer numbers. "1234567"
        // gives no match, while "OTP 482913." matches "482913".
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(body);
        if (!matcher.find())
            return;
        String otp = matcher.group();
        if (listener != null) {
            ResponseDO responseDO = new ResponseDO();
            responseDO.responseCode = StatusCodes.STATUS_OK;
            responseDO.data = otp;
            listener.onTaskCompleted(responseDO);
        }
        // setPackage limits the broadcast to receivers inside this app.
        context.sendBroadcast(new Intent(AppConstants.ACTION_OTP_RECEIVED).setPackage(context.getPackageName()).putExtra("OTP", otp));
    }
}
