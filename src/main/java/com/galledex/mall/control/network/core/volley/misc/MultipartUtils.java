/*
 * Holds only string constants for multipart/form-data bodies: the line break and the header lines
 * of each part.
 */
package com.galledex.mall.control.network.core.volley.misc;

/**
 * Constants for writing multipart/form-data bodies.
 */
public class MultipartUtils {

    public static final String CRLF = "\r\n";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * The %s slots are String.format arguments: the boundary here, the charset in the text type,
     * the part name and filename in the disposition lines.
     */
    public static final String CONTENT_TYPE_MULTIPART = "multipart/form-data; boundary=%s";
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_TEXT = "text/plain; charset=%s";
    public static final String CONTENT_DISPOSITION_FORM_DATA = "Content-Disposition: form-data; name=\"%s\"";
    public static final String CONTENT_DISPOSITION_FILE = "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"";
    public static final String CONTENT_TYPE_LINE = "Content-Type: %s";
    public static final String TRANSFER_ENCODING_BINARY = "Content-Transfer-Encoding: binary";
    public static final String TRANSFER_ENCODING_8BIT = "Content-Transfer-Encoding: 8bit";

    private MultipartUtils() {
    }
}
