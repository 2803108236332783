/*
 * Collects the constants the dealer app shares: server endpoint URLs built from one configurable
 * base, appointment status strings with matching sort priorities, API login values, request
 * parameter keys and a notification id. The endpoint strings are not compile-time constants, so
 * they are fixed when the class first initialises, and the base URL property has to be set before
 * any endpoint is first read. The status strings, keys and numbers are compile-time constants, so
 * Java copies them into each class that uses them.
 */
package com.albenia.dealer;

public class ApiConstants {

	/**
	 * The system property dealer.base_url points the app at another server.
	 */
	public static final String BASE_URL = System.getProperty("dealer.base_url", "https://api.host.example/v1");
	/**
	 * Every endpoint is built from BASE_URL when this class loads.
	 */
	public static final String GENERATE_OTP_URL = BASE_URL
			+ "/verification/generateotp.json";
	public static final String VERIFY_OTP_URL = BASE_URL
			+ "/verification/verifyotp.json";

	public static final String COMPLETE_DATA_SYNC_URL = BASE_URL
			+ "/datasync/datasync.json";

	public static final String GET_OUTLET_LIST_URL = BASE_URL
			+ "/outlet/getalloutletlist.json";
	public static final String GET_SERVICE_CENTRE_URL = BASE_URL
			+ "/outlet/getservicecentrelist.json";
	public static final String GET_OFFERS_URL = BASE_URL
			+ "/offer/getoffer.json";
	public static final String POST_CAR_DETAILS_URL = BASE_URL
			+ "/carinfo/postcardetails.json";
	public static final String GET_LOAN_URL = BASE_URL
            + "/loan/getloan.json";
	public static final String GET_INSURANCE_PROVIDER_URL = BASE_URL
			+ "/insurance/getinsurance.json";
	public static final String GET_SERVICE_TYPE_URL = BASE_URL
			+ "/servicetype/getservicetype.json";
	public static final String POST_SERVICE_URL = BASE_URL
			+ "/service/postservice.json";
	public static final String CANCEL_APPOINTMENT_URL = BASE_URL
			+ "/service/cancelappointment.json";
	public static final String SUBMIT_RATING_URL = BASE_URL
			+ "/service/servicerating.json";
	public static final String REGISTRATION_COMPLETE_URL_WITH_IMAGE = BASE_URL
			+ "/carinfo/postcertificateimage.json";
	public static final String REGISTRATION_COMPLETE_URL = BASE_URL
			+ "/carinfo/postcertificate.json";
	public static final String UPLOAD_BREAK_PICTURES_URL = BASE_URL
			+ "/breakdown/postquote.json";
	public static final String FEEDBACK_URL = BASE_URL
			+ "/feedback/postfeedback.json";
	/**
	 * The navigation prefix does not use BASE_URL, so the base URL property leaves it unchanged;
	 * it ends with a question mark so query parameters can be appended directly.
	 */
	public static final String NAVIGATION_URL = "https://maps.google.com/maps?";

	/**
	 * Appointment status values; the PRIORITY_ block below has one int for each of these six
	 * names.
	 */
	public static final String COMPLETE = "Complete";
	public static final String CANCEL = "Cancelled";
	public static final String CONFIRMED = "Confirmed";
	public static final String REQUESTED = "Requested";
	public static final String CHECKED_IN = "CarCheckedIn";
	public static final String DELIVERED = "Delivered";

	/**
	 * Login values are compile-time constants, so they are inlined at each use and a change only
	 * takes effect in classes recompiled against it.
	 */
	public static final String username = "appapi";
	public static final String password = "YOUR_API_PASSWORD";

	/**
	 * These are key names, not values: each is the name under which a value is sent or read, so
	 * renaming a constant leaves the data format alone, but changing its string changes the key
	 * itself.
	 */
	public static final String GCM_REGISTRATION_ID = "registration_id";
	public static final String COMMENT = "comment";
	public static final String RATING = "rating";
	public static final String DEVICE_ID = "device_id";
	public static final String MOBILE_NO = "mobile_no";
	public static final String NAME = "name";
	public static final String EMAIL = "email";
	public static final String LANG_CODE = "lang_code";
	public static final String TYPE = "type";
	public static final String CAR_ID = "car_id";
	public static final String CUSTOMER_ID = "cust_id";
	public static final String WEBSITE_ID = "website_id";
	public static final String VERIFICATION_CODE = "verification_code";
	public static final String GEO_lOC_URL = "geo_loc_url";
	public static final String CAR_VARIANT = "car_variant";
	public static final String CAR_MODEL = "car_model";
	public static final String VEHICLE_IDENTIFICATION_NO = "vehicle_identification_no";
	public static final String VEHICLE_REGISTRATION_DATE = "vehicle_registration_date";
	public static final String VEHICLE_REGISTRATION_NO = "vehicle_registration_no";
	public static final String LOAN_PROVIDER = "loan_provider";
	public static final String LOAN_EMI_DATE = "loan_emi_date";
	public static final String LOAN_EMI_COST = "loan_emi_cost";
	public static final String INSURANCE_EXPIRY = "insurance_expiry";
	public static final String INSURANCE_PROVIDER = "insurance_provider";
	public static final String PUC_EXPIRY = "puc_expiry";
	public static final String LICENSE_EXPIRY = "license_expiry";
	public static final String OUTLET_ID = "outlet_id";
	public static final String SERVICE_LANG_ID = "service_lang_id";
	public static final String SERVICE_DATE = "service_date";
	public static final String REQUIRE_PICKUP = "require_pickup";
	public static final String PICKUP_ADDRESS = "pickup_address";
	public static final String PICKUP_ADDRESS_LINE2 = "pickup_address_line2";
	public static final String PICKUP_CITY = "pickup_city";
	public static final String PICKUP_POST_CODE = "pickup_post_code";
	public static final String SERVICE_ID = "service_id";
	public static final String PICKUP_STATE = "pickup_state";
	public static final String CANCEL_REASON = "reason";
	/**
	 * Keys for the five certificate images; they are bare names without a suffix, unlike
	 * QUOTE_IMAGE.
	 */
	public static final String LICENSE_IMAGE = "license";
	public static final String REGISTRATION_IMAGE = "registration";
	public static final String INSURANCE_IMAGE = "insurance";
	public static final String POLLUTION_IMAGE = "pollution";
	public static final String LOAN_IMAGE = "loan";
	public static final String QUOTE_IMAGE = "quote_image";

	public static final String ANDROID = "android";

	/**
	 * The priorities number the six statuses from 1 to 6 with no gaps or repeats, lowest for
	 * Cancelled and highest for Requested.
	 */
	public static final int PRIORITY_CANCEL = 1;
	public static final int PRIORITY_DELIVERED = 2;
	public static final int PRIORITY_COMPLETE = 3;
	public static final int PRIORITY_CHECKED_IN = 4;
	public static final int PRIORITY_CONFIRMED = 5;
	public static final int PRIORITY_REQUESTED = 6;

	/**
	 * One fixed id; an Android notification posted again with the same id replaces the earlier one
	 * instead of adding a second.
	 */
	public static final int APPOINTMENT_NOTIFICATION_ID = 1001;
	

}
