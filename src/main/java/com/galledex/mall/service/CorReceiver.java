/*
 * Broadcast receiver that accepts any intent it is registered for and ignores it.
 */
package com.galledex.mall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
