/*
 * Sends one file as a multipart part: headers that name the field and the file, with a content
 * type guessed from the file name, then the file's raw bytes, then CRLF. The length reported
 * beforehand uses the same header bytes and the file's current size. The file must therefore keep
 * its size between getContentLength and writeTo, or the declared length will not match the bytes
 * written.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import com.galledex.mall.control.network.core.volley.misc.MultipartUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * A file field: the file's bytes under a field name, sent with the file's own name.
 */
public final class FilePart extends BasePart {

    private static final int BUFFER_SIZE = 4096;

    private final File file;

    public FilePart(final String name, File file, String filename) {
        this.file = file;
        // A null filename falls back to the file's own name, so new File("/tmp/a.png") gives
        // "a.png".
        final String partFilename = filename != null ? filename : file.getName();
        String guessed = URLConnection.guessContentTypeFromName(partFilename);
        // The type is guessed from the name; a name the JDK's table does not recognise gets the
        // octet-stream type.
        final String contentType = guessed != null ? guessed : MultipartUtils.CONTENT_TYPE_OCTET_STREAM;
        headersProvider = new IHeadersProvider() {
            @Override
            public String getContentDisposition() {
                return String.format(MultipartUtils.CONTENT_DISPOSITION_FILE, name, partFilename);
            }

            @Override
            public String getContentType() {
                return String.format(MultipartUtils.CONTENT_TYPE_LINE, contentType);
            }

            @Override
            public String getContentTransferEncoding() {
                return MultipartUtils.TRANSFER_ENCODING_BINARY;
            }
        };
    }

    public File getFile() {
        return file;
    }

    @Override
    public long getContentLength(MultipartBoundary boundary) {
        // Header bytes plus file bytes plus the trailing CRLF. For example, 120 header bytes and a
        // 5000-byte file give 5122. This must match what writeTo emits.
        return getHeaderBytes(boundary).length + file.length() + MultipartUtils.CRLF.length();
    }

    @Override
    public void writeTo(OutputStream out, MultipartBoundary boundary) throws IOException {
        writeTo(out, boundary, null);
    }

    /**
     * Writes the part; after each chunk of file bytes, counter gets the number of bytes just
     * written.
     */
    void writeTo(OutputStream out, MultipartBoundary boundary, ByteCounter counter) throws IOException {
        out.write(getHeaderBytes(boundary));
        InputStream in = new FileInputStream(file);
        try {
            // The file is copied in chunks of up to 4096 bytes, and each chunk's size goes to the
            // counter. A 10000-byte file read in full chunks reports 4096, 4096 and 1808.
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (counter != null) {
                    counter.onBytesWritten(read);
                }
            }
        } finally {
            // The stream is closed in finally, so the file handle is released even when a write
            // throws.
            in.close();
        }
        // This CRLF ends the part body and is the one counted in getContentLength.
        out.write(MultipartUtils.CRLF.getBytes("US-ASCII"));
    }

    /**
     * Receives the size of each chunk just written; MultipartEntity adds these up into per-file
     * and overall progress.
     */
    interface ByteCounter {
        void onBytesWritten(int count);
    }
}
