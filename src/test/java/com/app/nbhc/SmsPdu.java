package com.app.nbhc;

import java.io.ByteArrayOutputStream;

/** Builds a plain GSM SMS-DELIVER PDU, as the phone's radio hands one to SMS_RECEIVED. */
final class SmsPdu {
    static byte[] of(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no SMSC
        out.write(0x04); // SMS-DELIVER
        String digits = from.replace("+", "");
        out.write(digits.length());
        out.write(0x91);
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2)
            out.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
        out.write(0x00); // protocol id
        out.write(0x00); // GSM 7-bit
        byte[] scts = {0x62, 0x21, 0x71, 0x51, 0x00, 0x00, 0x00};
        out.write(scts, 0, scts.length);
        out.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) { // ASCII letters, digits, space and ':' match GSM 7-bit
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) out.write(acc & 0xFF);
        return out.toByteArray();
    }
}
