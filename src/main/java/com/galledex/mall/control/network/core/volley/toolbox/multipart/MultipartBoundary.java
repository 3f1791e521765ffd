/*
 * Holds one multipart boundary and the ASCII delimiter lines built from it, computed once in the
 * constructor. A null or empty argument is replaced by a random boundary.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import android.text.TextUtils;

import java.util.Random;

import org.apache.http.util.EncodingUtils;

class MultipartBoundary {

    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;

    private final byte[] delimiterBytes;

    private final byte[] closeDelimiterBytes;

    MultipartBoundary(String boundary) {
        if (TextUtils.isEmpty(boundary)) {
            boundary = generateBoundary();
        }
        this.boundary = boundary;
        // For boundary "abc" the delimiter is "--abc\r\n" and the closing delimiter is
        // "--abc--\r\n".
        String delimiter = "--" + boundary + "\r\n";
        String closeDelimiter = "--" + boundary + "--\r\n";
        delimiterBytes = EncodingUtils.getAsciiBytes(delimiter);
        closeDelimiterBytes = EncodingUtils.getAsciiBytes(closeDelimiter);
    }

    String getBoundary() {
        return boundary;
    }

    byte[] getDelimiterBytes() {
        return delimiterBytes;
    }

    byte[] getCloseDelimiterBytes() {
        return closeDelimiterBytes;
    }

    private static String generateBoundary() {
        Random rnd = new Random();
        // nextInt(11) gives 0 to 10, so boundaries are 30 to 40 characters long, each picked from
        // the 64 characters above.
        int count = rnd.nextInt(11) + 30;
        StringBuilder buffer = new StringBuilder(count);

        for (int i = 0; i < count; i++) {
            buffer.append(BOUNDARY_CHARS[rnd.nextInt(BOUNDARY_CHARS.length)]);
        }
        return buffer.toString();
    }

}
