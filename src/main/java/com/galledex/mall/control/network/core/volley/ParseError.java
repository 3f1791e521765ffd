package com.galledex.mall.control.network.core.volley;

/**
 * The response could not be turned into a result.
 */
@SuppressWarnings("serial")
public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
