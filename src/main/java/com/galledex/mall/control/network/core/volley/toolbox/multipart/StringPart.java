/*
 * Turns a text form field into a multipart part. The value is encoded once, in the constructor.
 * The headers name the field, give a text content type carrying the charset, and set an 8-bit
 * transfer encoding. The length and the written bytes both come from the stored value bytes, so
 * they always agree.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import com.galledex.mall.control.network.core.volley.misc.MultipartUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A form field: name and text value, the value encoded in the given charset.
 */
public final class StringPart extends BasePart {

    private final byte[] valueBytes;

    public StringPart(final String name, String value, final String charset) {
        try {
            // A null value becomes an empty body. An unknown charset name fails here with
            // IllegalArgumentException rather than at write time.
            valueBytes = value == null ? new byte[0] : value.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        headersProvider = new IHeadersProvider() {
            @Override
            public String getContentDisposition() {
                return String.format(MultipartUtils.CONTENT_DISPOSITION_FORM_DATA, name);
            }

            @Override
            public String getContentType() {
                return String.format(MultipartUtils.CONTENT_TYPE_LINE,
                        String.format(MultipartUtils.CONTENT_TYPE_TEXT, charset));
            }

            @Override
            public String getContentTransferEncoding() {
                return MultipartUtils.TRANSFER_ENCODING_8BIT;
            }
        };
    }

    @Override
    public long getContentLength(MultipartBoundary boundary) {
        // Counts bytes, not characters: a 3-character value that takes 6 bytes in UTF-8 adds 6.
        return getHeaderBytes(boundary).length + valueBytes.length + MultipartUtils.CRLF.length();
    }

    @Override
    public void writeTo(OutputStream out, MultipartBoundary boundary) throws IOException {
        out.write(getHeaderBytes(boundary));
        out.write(valueBytes);
        // Ends the part body with the CRLF counted in getContentLength.
        out.write(MultipartUtils.CRLF.getBytes("US-ASCII"));
    }
}
