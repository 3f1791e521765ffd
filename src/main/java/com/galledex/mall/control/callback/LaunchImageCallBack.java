/*
 * Stores a launch image that a network request returned in ConfigPrefs; errors and finish notices
 * do nothing.
 */
package com.galledex.mall.control.callback;

import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.LaunchImage;

public class LaunchImageCallBack implements HandlerCallBack {

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
        // The result must be a LaunchImage or this cast throws ClassCastException; a null result
        // passes the cast unchanged.
        LaunchImage launchImage = (LaunchImage) result;
        ConfigPrefs.getInstance().setLaunchImage(launchImage);
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
    }
}
