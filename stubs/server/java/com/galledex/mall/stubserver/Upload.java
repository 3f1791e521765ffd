// Stand-in for the mall's server (stubs/): one file part of a multipart upload.
package com.galledex.mall.stubserver;

public final class Upload {
    public String fileName;
    public byte[] data;
}
