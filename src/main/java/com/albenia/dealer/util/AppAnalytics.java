package com.albenia.dealer.util;

import android.app.Activity;
import android.content.Context;

import com.albenia.dealer.DealerApplication;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAUsage;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Sends screen views and events through EasyTracker, reaching into its fields to reproduce the
 * activity start and stop handling.
 */
public class AppAnalytics {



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
	 * Lazily creates one shared instance; the check is not synchronized, so two threads can each
	 * create one.
	 */
	public static AppAnalytics getInstance() {
		if (instance == null) {

			instance = new AppAnalytics();
		}
		return instance;
	}

	/**
	 * The context and category arguments are ignored; the application context and the fixed
	 * category go to track.
	 */
	public void addEvent(Context mContext, String category, String action, String label) {

		// Whatever is passed in, the hit is sent with the category, action and label fixed inside
		// track.
		track(DealerApplication.getInstance().getApplicationContext(), "ui_action",
				action, label);
		
	}

	@SuppressWarnings("deprecation")
	public void addScreen(String screenName)
	{
		
		// Sets the screen name on the tracker before sending, so the next hit is recorded under
		// that name.
		Tracker tracker = EasyTracker.a(DealerApplication.getInstance().getApplicationContext());
		tracker.a("&cd", screenName);
		tracker.a(MapBuilder.b().a());
		
	}

	@SuppressWarnings("deprecation")
	public void startScreen(Activity activity) {
		// Mirrors the tracker's own activity start: counts foreground activities and may start a
		// new session.
		EasyTracker tracker = EasyTracker.a(activity.getApplicationContext());
		GAUsage.a().a(GAUsage.Field.EASY_TRACKER_ACTIVITY_START);
		// Cancels any pending not-in-foreground check before the activity count is raised.
		tracker.a();
		// flag a new session when coming to the foreground with no session timeout set or after it has passed
		if (!tracker.j && tracker.b == 0
				&& (tracker.c == 0L || (tracker.c > 0L && tracker.g.a() > tracker.d + tracker.c))) {
			// A new session is flagged only when the app was not already in the foreground and no
			// activity was counted.
			tracker.k = true;
		}
		tracker.j = true;
		// The count of started activities must be matched by stopScreen calls, or the app is never
		// seen as backgrounded.
		tracker.b++;
		if (tracker.a) {
			// send an appview hit named after the activity, caching the resolved name
			Map<String, String> hit = new HashMap<>();
			hit.put("&t", "appview");
			GAUsage.a().a(true);
			String className = activity.getClass().getCanonicalName();
			String screenName;
			// The resolved screen name is cached per class name, so the lookup happens once per
			// activity class.
			if (tracker.e.containsKey(className)) {
				screenName = tracker.e.get(className);
			} else {
				screenName = tracker.f.a(className);
				if (screenName == null) {
					screenName = className;
				}
				tracker.e.put(className, screenName);
			}
			tracker.a("&cd", screenName);
			tracker.a(hit);
			GAUsage.a().a(false);
		}
		
	}

	@SuppressWarnings("deprecation")
	public void stopScreen(Activity activity) {
		EasyTracker tracker = EasyTracker.a(activity.getApplicationContext());
		GAUsage.a().a(GAUsage.Field.EASY_TRACKER_ACTIVITY_STOP);
		tracker.b--;
		// Clamps the counter at zero so an extra stop call cannot push it negative.
		tracker.b = Math.max(0, tracker.b);
		// Records when the last activity stopped; startScreen compares this against the session
		// timeout.
		tracker.d = tracker.g.a();
		if (tracker.b == 0) 
		{
			// no activity left in the foreground; check again after a second
			tracker.a();
			// After one second with no new start, the timer task treats the app as having left the
			// foreground.
			tracker.i = tracker.new NotInForegroundTimerTask((byte) 0);
			tracker.h = new Timer("waitForActivityStart");
			tracker.h.schedule(tracker.i, 1000L);
		}
		
	}
	
	/**
	 * Always sends category "ui_action" and action "button_press"; only the label comes from the
	 * caller.
	 */
	public void track(Context context, String category, String action, String label) {
		EasyTracker.a(context).a(
				MapBuilder
				.a("ui_action", "button_press", label)
				.a());
		

	}
	

}
