/*
 * Wraps the EasyTracker analytics client behind one lazily created shared instance. Screens are
 * reported by name through addScreen, or by activity lifecycle through startScreen and stopScreen,
 * and button events go from addEvent into track. Every tracker is looked up through
 * EasyTracker.getInstance with an application context, so callers never hold a tracker. The
 * SCREEN_ constants are the names callers pass to addScreen.
 */
package com.albenia.dealer.util;

import android.app.Activity;
import android.content.Context;

import com.albenia.dealer.DealerApplication;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;


/**
 * Sends screen views and events through EasyTracker.
 */
public class AppAnalytics {



	/**
	 * These values are sent as screen names, so changing one changes what is reported for that
	 * screen from then on.
	 */
	public static final String SCREEN_LOGIN = "Screen_Login";
	public static final String SCREEN_MAIN = "Screen_Main";
	public static final String SCREEN_VARIFICATION = "Screen_Varification";
	public static final String SCREEN_HOME = "Screen_Home";
	public static final String SCREEN_REGISTER_CAR = "Screen_Register_Car";
	public static final String SCREEN_MY_VEHICLE = "Screen_Vehicle";
	public static final String SCREEN_SELECT_CAR = "Screen_Select_Car";
	public static final String SCREEN_PROFILE = "Screen_Profile";
	public static final String SCREEN_OFFERS = "Screen_Offers";
	public static final String SCREEN_CONTACT = "Screen_Contact";
	public static final String SCREEN_SERVICE_APPOINTMENT = "Screen_Service_Appointment";
	public static final String SCREEN_SERVICE_OFFERS = "Screen_Service_Offers";
	public static final String SCREEN_NOTIFICATION = "Screen_Notification";
	public static final String SCREEN_SERVICE_CANCEL = "Screen_Service_Cancel";
	public static final String SCREEN_LOAN_CERTIFICATE = "Screen_Loan_Certificate";
	public static final String SCREEN_DRIVING_LICENSE = "Screen_Driving_License";
	public static final String SCREEN_POLLUTION_CERTIFICATE = "Screen_Pollution_Certificate";
	public static final String SCREEN_INSURANCE_CERTIFICATE = "Screen_Insurance_Certificate";
	public static final String SCREEN_CERTIFICATE_IMAGE_ZOOM = "Screen_Certificate_Image_Zoom";
	public static final String SCREEN_SERVICE_APPOINTMENT_DETAIL = "Screen_Service_Appointment_Detail";
	public static final String SCREEN_SERVICE_APPOINTMENT_SCHEDULE = "Screen_Service_Appointment_Schedule";
	public static final String SCREEN_SERVICE_APPOINTMENT_DELIVERED = "Screen_Service_Appointment_Delivered";
	public static final String SCREEN_NOTIFICATION_DEATAIL = "Screen_Notification_Detail";
	public static final String SCREEN_REGISTRATION_CERTIFICATE = "Screen_Registration_Certificate";
	public static final String SCREEN_FEEDBACK = "Screen_Feedback";
	public static final String SCREEN_LOCATE_US = "Screen_Locate_Us";
	public static final String SCREEN_BREAK_DOWN = "Screen_Break_Down";

	public static final String SCREEN_USED_CAR_OFFERS = "Screen_Used_Car_Offers";
	public static final String SCREEN_New_CAR_OFFER = "Screen_New_Car_Offer";

	private static AppAnalytics instance = null;

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the class holds
	 * no state of its own.
	 */
	public static AppAnalytics getInstance() {
		if (instance == null) {

			instance = new AppAnalytics();
		}
		return instance;
	}

	/**
	 * Passes the application context of DealerApplication to track instead of mContext, and passes
	 * the fixed category "ui_action" instead of the category argument.
	 */
	public void addEvent(Context mContext, String category, String action, String label) {

		track(DealerApplication.getInstance().getApplicationContext(), "ui_action",
				action, label);
		
	}

	@SuppressWarnings("deprecation")
	public void addScreen(String screenName)
	{
		
		// The screen name is set on the tracker itself, so it stays attached to later hits from
		// this tracker as well as the app-view hit sent next.
		Tracker tracker = EasyTracker.getInstance(DealerApplication.getInstance().getApplicationContext());
		tracker.set("&cd", screenName);
		tracker.send(MapBuilder.createAppView().build());
		
	}

	/**
	 * Pair with stopScreen for the same activity; EasyTracker uses the start and stop calls for
	 * its activity tracking.
	 */
	public void startScreen(Activity activity) {
		EasyTracker.getInstance(activity.getApplicationContext()).activityStart(activity);
	}

	public void stopScreen(Activity activity) {
		EasyTracker.getInstance(activity.getApplicationContext()).activityStop(activity);
	}
	
	/**
	 * The hit always has category "ui_action" and action "button_press", the caller's label and no
	 * value; the category and action parameters do not reach it.
	 */
	public void track(Context context, String category, String action, String label) {
		EasyTracker.getInstance(context).send(
				MapBuilder
				.createEvent("ui_action", "button_press", label, null)
				.build());
		

	}
	

}
