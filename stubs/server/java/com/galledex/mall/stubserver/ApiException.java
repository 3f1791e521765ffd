// Stand-in for the mall's server (stubs/): an operation's failure, answered as {"code":code,"msg":msg}.
package com.galledex.mall.stubserver;

public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
