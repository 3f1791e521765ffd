/*
 * One multipart body part, written to a stream with a boundary and sized in bytes beforehand.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import java.io.IOException;
import java.io.OutputStream;

public interface Part {
    void writeTo(OutputStream out, MultipartBoundary boundary) throws IOException;

    long getContentLength(MultipartBoundary boundary);
}
