// Stand-in for the mall's server (stubs/): a response body sent exactly as given (no code/data wrapper).
package com.galledex.mall.stubserver;

public final class RawBody {
    final String json;

    public RawBody(String json) {
        this.json = json;
    }
}
