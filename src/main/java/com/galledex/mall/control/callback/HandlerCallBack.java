/*
 * Callback for a handled network request, with one method each for a result, an API error and the
 * end of handling; each gets the request and an argument array.
 */
package com.galledex.mall.control.callback;

import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;

public interface HandlerCallBack {

    public void onHandlerResult(Object[] bases, NetworkRequest request, Object result);

    public void onHandlerError(Object[] bases, NetworkRequest request, ApiError error);

    public void onHandlerFinish(Object[] args, NetworkRequest request);
}
