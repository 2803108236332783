/*
 * Exposes the running Application through a static getter; the reference is null until onCreate
 * runs.
 */
package com.albenia.dealer;

import android.app.Application;

public class DealerApplication extends Application {
	private static DealerApplication instance = null;

	public static DealerApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
