/*
 * Builds a multipart/form-data body from parts kept in the order they were added, with one
 * boundary shared by the content type, the length and the written bytes. getContentLength sums
 * each part's length and adds the close delimiter once, matching what writeTo emits. writeTo first
 * adds up the file sizes, then writes each part, reporting progress only for file parts. String
 * parts are written without any count.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import com.galledex.mall.control.network.core.volley.misc.MultipartUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data body made of string and file parts. Writing it reports the progress of
 * each file.
 */
public class MultipartEntity {

    /**
     * Progress of the file parts, counted in file bytes: the file at fileIndex (0-based among the
     * file parts), how much of it is written, and how much of all files is written.
     */
    public interface ProgressListener {
        void onProgress(String filePath, int fileIndex, long fileWritten, long fileSize,
                        long allWritten, long allSize);
    }

    private final List<Part> parts = new ArrayList<Part>();
    private final MultipartBoundary boundary;

    public MultipartEntity() {
        // The boundary is created once and kept for the entity's life, so the content type and the
        // body use the same one.
        boundary = new MultipartBoundary(null);
    }

    public void addPart(Part part) {
        parts.add(part);
    }

    public String getContentType() {
        return String.format(MultipartUtils.CONTENT_TYPE_MULTIPART, boundary.getBoundary());
    }

    public long getContentLength() {
        long length = 0;
        for (Part part : parts) {
            length += part.getContentLength(boundary);
        }
        return length + boundary.getCloseDelimiterBytes().length;
    }

    public void writeTo(OutputStream out, final ProgressListener listener) throws IOException {
        // Only file sizes count toward the total. With a 100-byte text field and files of 3000 and
        // 2000 bytes, total is 5000.
        long allSize = 0;
        for (Part part : parts) {
            if (part instanceof FilePart) {
                allSize += ((FilePart) part).getFile().length();
            }
        }
        final long total = allSize;
        // One-element arrays let the anonymous counter add to totals declared outside it, since
        // captured locals must be effectively final.
        final long[] allWritten = new long[1];
        int fileIndex = 0;
        for (Part part : parts) {
            if (part instanceof FilePart) {
                final FilePart filePart = (FilePart) part;
                // The index counts file parts only, so parts [string, file, string, file] give
                // file indexes 0 and 1.
                final int index = fileIndex++;
                final long fileSize = filePart.getFile().length();
                final long[] fileWritten = new long[1];
                filePart.writeTo(out, boundary, new FilePart.ByteCounter() {
                    @Override
                    public void onBytesWritten(int count) {
                        fileWritten[0] += count;
                        allWritten[0] += count;
                        if (listener != null) {
                            listener.onProgress(filePart.getFile().getPath(), index, fileWritten[0],
                                    fileSize, allWritten[0], total);
                        }
                    }
                });
            } else {
                part.writeTo(out, boundary);
            }
        }
        // The close delimiter follows the last part, then the stream is flushed so buffered bytes
        // are pushed out before returning.
        out.write(boundary.getCloseDelimiterBytes());
        out.flush();
    }
}
