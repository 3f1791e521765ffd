/*
 * Builds the header block that opens one multipart body part: the boundary delimiter, then
 * Content-Disposition and Content-Type lines, then a blank line. A subclass must set
 * headersProvider before the first getHeaderBytes call.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import com.galledex.mall.control.network.core.volley.misc.MultipartUtils;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

abstract class BasePart implements Part {

    protected IHeadersProvider headersProvider;

    /**
     * Null until the first getHeaderBytes call, then reused, so later calls ignore the boundary
     * they are given.
     */
    private byte[] headerBytes;

    protected byte[] getHeaderBytes(MultipartBoundary boundary) {
        if (headerBytes == null) {
            headerBytes = buildHeaders(boundary);
        }
        return headerBytes;
    }

    private byte[] buildHeaders(MultipartBoundary multipartBoundary) {

        if (headersProvider == null) {
            throw new RuntimeException("Uninitialized headersProvider");
        }

        // 256 is only the starting capacity; the buffer grows for longer headers.
        ByteArrayBuffer bab = new ByteArrayBuffer(256);

        // The delimiter already ends with CRLF, so the disposition line starts fresh; the second
        // CRLF after the content type is the blank line ending the headers.
        appendBytes(bab, multipartBoundary.getDelimiterBytes());
        appendAscii(bab, headersProvider.getContentDisposition());
        appendAscii(bab, MultipartUtils.CRLF);
        appendAscii(bab, headersProvider.getContentType());
        appendAscii(bab, MultipartUtils.CRLF);
        appendAscii(bab, MultipartUtils.CRLF);

        return bab.toByteArray();
    }

    private static void appendAscii(ByteArrayBuffer bab, String str) {
        appendBytes(bab, EncodingUtils.getAsciiBytes(str));
    }

    private static void appendBytes(ByteArrayBuffer bab, byte[] bytes) {
        bab.append(bytes, 0, bytes.length);
    }

    protected interface IHeadersProvider {
        String getContentDisposition();

        String getContentType();

        String getContentTransferEncoding();
    }
}
