// Stand-in for the mall's server (stubs/): one operation of the API, looked up by its path.
package com.galledex.mall.stubserver;

/**
 * One operation. The returned value becomes {"code":0,"data":value}; null gives {"code":0}; a
 * RawBody is sent as it is. An ApiException becomes {"code":c,"msg":m}.
 */
public interface Operation {
    Object handle(Call call) throws ApiException;
}
