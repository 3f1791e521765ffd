package com.galledex.mall.control.network.core.volley;

/**
 * The connection or the response timed out.
 */
@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {
}
