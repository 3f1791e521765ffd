/*
 * Records the last result, the last error and whether the finish callback ran, ignoring args and
 * request, for the network tests to assert on. Each later call overwrites the field it sets and
 * nothing resets them here, so the tests clear the fields between requests.
 */
package com.galledex.mall.control.network;

import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;

/** Keeps what a request delivered: its result or error, and whether it finished. */
class RecordingCallBack implements HandlerCallBack {

    Object result;
    ApiError error;
    /**
     * Set only by onHandlerFinish; the tests treat it as the signal that a request's delivery is
     * over.
     */
    boolean finished;

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object res) {
        result = res;
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError err) {
        error = err;
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        finished = true;
    }
}
