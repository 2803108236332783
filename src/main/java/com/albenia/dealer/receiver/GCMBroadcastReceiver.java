package com.albenia.dealer.receiver;

import android.content.Context;

/**
 * Used to get GCM push notification data.
 * 
 */
public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		// The service is named by a fully qualified string, so renaming or moving that class
		// breaks delivery without any compile error.
		return "com.albenia.dealer.asynctask.GCMIntentService";
	}
}
