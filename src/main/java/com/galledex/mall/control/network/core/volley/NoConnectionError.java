package com.galledex.mall.control.network.core.volley;

/**
 * No connection to the server could be made.
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
