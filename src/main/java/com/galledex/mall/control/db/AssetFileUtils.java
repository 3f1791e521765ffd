/*
 * Static helpers with no shared state for reading bundled asset data: splitting delimited text
 * while honouring double quotes, copying or reading a stream to its end, and unwrapping the first
 * entry of a zip archive.
 */
package com.galledex.mall.control.db;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class AssetFileUtils {

    /**
     * Log lines use the asset helper library's class name as their tag, so they appear alongside
     * that library's own output.
     */
    private static final String TAG = SQLiteAssetHelper.class.getSimpleName();

    /**
     * Splits on the delimiter only outside double quotes; quote characters stay in the pieces,
     * each piece is trimmed, and empty pieces are dropped. Example with ',': a, "b,c",,d gives [a,
     * "b,c", d].
     */
    public static List<String> splitRespectingQuotes(String line, char delimiter) {
        int openQuotes = 0;
        List<String> result = new ArrayList<>();

        StringBuilder builder = new StringBuilder();
        char[] chars = line.toCharArray();

        for (int i = 0; i < line.length(); ++i) {

            if (chars[i] == '\"') {
                if (openQuotes == 0) {
                    openQuotes++;
                } else {
                    openQuotes = 0;
                }
            }

            if ((chars[i] == delimiter) && (openQuotes == 0)) {
                if (builder.length() > 0) {
                    result.add(builder.toString().trim());
                    builder = new StringBuilder();
                }
            } else {
                builder.append(chars[i]);
            }
        }

        if (builder.length() > 0) {
            result.add(builder.toString().trim());
        }

        return result;
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; both streams are closed
        // afterwards, so callers must not reuse them.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    public static ZipInputStream openFirstZipEntry(InputStream stream) throws IOException {
        ZipInputStream zipStream = new ZipInputStream(stream);
        // Returns the stream positioned at the first entry's data, or null when the archive has no
        // entries; the entry name is logged as a warning.
        ZipEntry entry = zipStream.getNextEntry();

        if (entry != null) {
            Log.w(TAG, "extracting file: '" + entry.getName() + "'...");
            return zipStream;
        } else {
            return null;
        }
    }

    @SuppressWarnings("resource")
    public static String readStreamToString(InputStream stream) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty stream makes next() throw NoSuchElementException.
        return new Scanner(stream).useDelimiter("\\A").next();
    }
}
