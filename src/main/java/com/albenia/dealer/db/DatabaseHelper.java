/*
 * Keeps the app's local SQLite copy of customer cars, service appointments, service centres,
 * lookup lists and notifications, and turns rows into the app's model objects. One helper, created
 * lazily by getHelper, owns the schema: onCreate builds ten tables and onUpgrade drops and
 * rebuilds all of them when the version constant rises. Insert methods copy lists from Util, from
 * shared preferences and from a CompleteDetailModel response into the tables. Query methods read
 * the rows back as lists of ServiceHistoryModel, CarInfoModel, ServiceCenterModel,
 * NotificationModel or RemindersModel. Most methods are static and either take a database or get
 * one through Util.getDataBase, while the notification methods go through the shared instance, so
 * getHelper must run before them.
 */
package com.albenia.dealer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albenia.dealer.fragment.ServiceAppointmentFragment;
import com.albenia.dealer.model.CarInfoModel;
import com.albenia.dealer.model.CompleteDetailModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ModelCarImage;
import com.albenia.dealer.model.NotificationModel;
import com.albenia.dealer.model.RemindersModel;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * SQLiteOpenHelper calls onCreate when the database file does not exist and onUpgrade when the
 * stored version is lower than DATABASE_VERSION, in both cases on the first getReadableDatabase or
 * getWritableDatabase call. The static methods that receive a SQLiteDatabase work on whatever
 * database they are given and never touch this object's state.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared by getHelper and by the static notification methods, which open the database through
	 * it directly. It stays null until getHelper runs, so calling one of those methods earlier
	 * throws a NullPointerException.
	 */
	private static DatabaseHelper instance;

	/**
	 * The constructor is public, so other code can create more helpers over the same file. Only
	 * getHelper stores a helper in the shared instance. The null factory passed to super means
	 * default cursors are used.
	 */
	public DatabaseHelper(Context pContext) {
		super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static final String LOG = DatabaseHelper.class.getSimpleName();

	/**
	 * Any increase makes SQLiteOpenHelper call onUpgrade on the next open. onUpgrade drops every
	 * table, so local data is rebuilt from scratch rather than migrated.
	 */
	private static final int DATABASE_VERSION = 41;
	/**
	 * Name of the database file. Every helper, whether or not it came from getHelper, opens this
	 * same file.
	 */
	private static final String DATABASE_NAME = "dealerDB";

	// Table Name
	private static final String TABLE_LOAN_INSURANCE = "loan_insurance";
	private static final String TABLE_MODEL_VARIANT = "model_variant";
	private static final String TABLE_MODEL_IMAGES = "model_image";
	private static final String TABLE_SERVICE_TYPE = "service_type";
	private static final String TABLE_SERVICE_CENTER = "service_center";
	/**
	 * car_info holds one row per customer car, keyed by car_id, with its insurance, pollution and
	 * loan details kept in the same row.
	 */
	private static final String TABLE_CUSTOMER_CAR_INFO = "car_info";

	private static final String TABLE_CUSTOMER_PROFILE = "customer_profile";

	/**
	 * service_info holds one row per appointment. Each row keeps its own copy of the car and
	 * outlet fields, so the appointment readers need no joins.
	 */
	private static final String TABLE_SERVICE_INFO = "service_info";
	private static final String TABLE_NOTIFICATION_INFO = "notification";

	/**
	 * service_deliver holds detail_id and cost pairs with no key or constraint.
	 * insertIntoServiceDeliver writes them, and getBillAmount, getAllServiceDelivered and
	 * deleteFromServiceDeliver read or remove them.
	 */
	private static final String TABLE_SERVICE_DELIVER = "service_deliver";

	// Common column names
	private static final String KEY_ID = "id";
	private static final String KEY_CREATED_AT = "created_at";

	// loan insurance table column names
	private static final String KEY_LOAN_PROVIDER = "loan_provider";
	private static final String KEY_INSURANCE_PROVIDER = "insurance_provider";

	// model variant table column names
	private static final String KEY_MODEL = "model_name";
	private static final String KEY_VARIANT = "variant_name";

	// Model Image table column names
	private static final String KEY_MODEL_IMAGE = "model_image";

	// service type table column names
	private static final String KEY_SERVICE_ID = "service_id";
	private static final String KEY_SERVICE_TYPE = "service_type";
	private static final String KEY_SERVICE_STATUS = "service_status";

	// service center table column names
	private static final String KEY_OUTLET_ID = "outlet_id";
	private static final String KEY_OUTLET_TYPE = "type";
	private static final String KEY_OUTLET_NAME = "outlet_name";
	private static final String KEY_OUTLET_ADDRESS = "outlet_address";
	private static final String KEY_OUTLET_ADDRESS1 = "address_line_1";
	private static final String KEY_OUTLET_ADDRESS2 = "address_line_2";
	private static final String KEY_AREA = "area";
	private static final String KEY_CITY = "city";
	private static final String KEY_STATE = "state";
	private static final String KEY_PIN_CODE = "pin_code";
	private static final String KEY_CONTACT_PHONE = "contact_phone";
	private static final String KEY_OUTLET_PHONE = "outlet_phone";
	private static final String KEY_OUTLET_FAX = "outlet_fax";
	private static final String KEY_OUTLET_OPEN_TIME = "outlet_open_time";
	private static final String KEY_OUTLET_CLOSE_TIME = "outlet_close_time";
	private static final String KEY_CONTACT_NAME = "contact_name";
	private static final String KEY_CONTACT_EMAIL = "contact_email";
	private static final String KEY_OUTLET_IMAGE = "outlet_image";
	private static final String KEY_OUTLET_STATUS = "outlet_status";
	private static final String KEY_OUTLET_LATITUDE = "outlet_latitude";
	private static final String KEY_OUTLET_LONGITUDE = "outlet_longitude";
	private static final String KEY_OUTLET_DISTANCE = "outlet_distance";

	// customer car info table column names
	private static final String KEY_CUSTOMER_ID = "cust_id";
	/**
	 * car_id is the primary key of car_info. It is also copied into service_info rows, which is
	 * how getAllAppointmentsForSpecificCar, isThereFutureAppointment and updateDetailID tie
	 * appointments to a car.
	 */
	private static final String KEY_CAR_ID = "car_id";
	private static final String KEY_NAME = "name";
	private static final String KEY_MOBILE_NO = "mobile_no";
	private static final String KEY_CAR_MODEL = "car_model";
	private static final String KEY_CAR_VARIANT = "car_variant";
	private static final String KEY_VEHICLE_REGISTRATION_NO = "vehicle_registration_no";
	private static final String KEY_VEHICLE_IDENTIFICATION_NO = "vehicle_identification_no";
	private static final String KEY_INSURANCE_EXPIRY = "insurance_expiry";
	private static final String KEY_INSURANCE_IMAGE = "insurance_image";
	private static final String KEY_PUC_EXPIRY = "puc_expiry";
	private static final String KEY_POLLUTION_IMAGE = "pollution_image";
	private static final String KEY_LOAN_EMI_DATE = "loan_emi_date";
	private static final String KEY_LOAN_EMI_COST = "loan_emi_cost";
	private static final String KEY_LOAN_IMAGE = "loan_image";
	private static final String KEY_POLLUTION_IMAGE_UPLOAD_DATE = "pollution_image_upload_date";
	private static final String KEY_INSURANCE_IMAGE_UPLOAD_DATE = "insurance_image_upload_date";
	private static final String KEY_LOAN_IMAGE_UPLOAD_DATE = "loan_image_upload_date";

	// customer profile table column names
	private static final String KEY_CUSTOMER_REGISTRATION_DATE = "registration_date";
	private static final String KEY_LAST_LOGIN_DATE = "last_login_date";
	private static final String KEY_WEBSITE_ID = "website_id";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_DEVICE_ID = "device_id";
	private static final String KEY_DEVICE_TYPE = "device_type";

	// service info table column names
	private static final String KEY_SERVICE_LANG_ID = "service_lang_id";
	/**
	 * detail_id is the key that the update and lookup methods use for an appointment. service_info
	 * declares no uniqueness on it, so an update by detail_id changes every row that shares the
	 * value.
	 */
	private static final String KEY_DETAIL_ID = "detail_id";
	private static final String KEY_SERVICE_DATE = "service_date";
	private static final String KEY_REQUIRE_PICKUP = "require_pickup";
	private static final String KEY_PICKUP_ADDRESS = "pickup_address";
	private static final String KEY_APPOINTMENT_STATUS = "appointment_status";
	private static final String KEY_RATING = "rating";
	private static final String KEY_COST = "cost";
	private static final String KEY_CANCEL_REASON = "reason";
	/**
	 * insertIntoServiceInfo and updateAppointmentStatus both store priority next to the status,
	 * taking it from Util.getPriority. getAllAppointments sorts active rows by priority in
	 * descending order, and the column defaults to 0 when no value is written.
	 */
	private static final String KEY_PRIORITY = "priority";
	/**
	 * service_unique_id is the AUTOINCREMENT primary key of service_info, so a larger value means
	 * a later insert. getLastScheduledService and updateDetailID take MAX of it to find the newest
	 * row.
	 */
	private static final String KEY_SERVICE_UNIQUE_ID = "service_unique_id";


	// notification info table column names
	private static final String KEY_NOTIFICATION_ID = "notification_id";
	private static final String KEY_NOTIFICATION_TITLE = "notification_title";
	private static final String KEY_NOTIFICATION_MESSAGE = "notification_message";
	private static final String KEY_NOTIFICATION_DATE = "notification_date";
	/**
	 * notification_status and notification_is_seen both default to 0, and insertNotification sets
	 * neither, so every new row starts at 0. updateNotificationStatus sets status to 1 on all rows
	 * at once, while updateSeenNotification sets is_seen on one row.
	 */
	private static final String KEY_NOTIFICATION_STATUS = "notification_status";
	private static final String KEY_NOTIFICATION_TYPE = "notification_type";
	private static final String KEY_NOTIFICATION_CATEGORY = "notification_category";
	private static final String KEY_NOTIFICATION_IS_SEEN = "notification_is_seen";
	/**
	 * offer_type is written by insertNotification and read back only by getAllNotification.
	 */
	private static final String KEY_OFFER_TYPE = "offer_type";

	// Table Create Statements

	private static final String CREATE_TABLE_LOAN_INSURANCE = "CREATE TABLE "
			+ TABLE_LOAN_INSURANCE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_LOAN_PROVIDER + " TEXT," + KEY_INSURANCE_PROVIDER + " TEXT,"
			+ KEY_CREATED_AT + " DATETIME" + ")";

	/**
	 * Holds one row per model and variant pair, filled by insertIntoModelVariant. A model with
	 * three variants gives three rows, which is why getAllModels selects DISTINCT.
	 */
	private static final String CREATE_TABLE_MODEL_VARIANTS = "CREATE TABLE "
			+ TABLE_MODEL_VARIANT + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_MODEL + " TEXT," + KEY_VARIANT + " TEXT," + KEY_CREATED_AT
			+ " DATETIME" + ")";

	/**
	 * id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert. car_info rows store that value
	 * in their own id column, and getModelImages joins the two tables on it.
	 */
	private static final String CREATE_TABLE_MODEL_IMAGES = "CREATE TABLE "
			+ TABLE_MODEL_IMAGES + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_MODEL + " TEXT," + KEY_MODEL_IMAGE + " TEXT," + KEY_CREATED_AT
			+ " DATETIME" + ")";


	/**
	 * service_id is an INTEGER PRIMARY KEY that insertIntoServiceType leaves for SQLite to assign,
	 * so ids follow insertion order. Only the service_type column is read back.
	 */
	private static final String CREATE_TABLE_TABLE_SERVICE_TYPE = "CREATE TABLE "
			+ TABLE_SERVICE_TYPE + "(" + KEY_SERVICE_ID + " INTEGER PRIMARY KEY,"
			+ KEY_SERVICE_TYPE + " TEXT," + KEY_SERVICE_STATUS + " TEXT," +
			KEY_CREATED_AT + " DATETIME" + ")";


	/**
	 * outlet_id comes from the service-centre list rather than being generated, so inserting the
	 * same outlet twice makes the second insert fail and return -1. This table has no
	 * outlet_status column, unlike service_info, which keeps its own copy of the outlet fields for
	 * each appointment.
	 */
	private static final String CREATE_TABLE_TABLE_SERVICE_CENTER = "CREATE TABLE "
			+ TABLE_SERVICE_CENTER + "(" + KEY_OUTLET_ID + " INTEGER PRIMARY KEY,"
			+ KEY_OUTLET_TYPE + " TEXT,"
			+ KEY_OUTLET_NAME + " TEXT," + KEY_OUTLET_ADDRESS + " TEXT,"
			+ KEY_OUTLET_ADDRESS1 + " TEXT," + KEY_OUTLET_ADDRESS2 + " TEXT,"
			+ KEY_AREA + " TEXT," + KEY_CITY + " TEXT,"
			+ KEY_STATE + " TEXT," + KEY_PIN_CODE + " TEXT,"
			+ KEY_CONTACT_PHONE + " TEXT," + KEY_OUTLET_PHONE + " TEXT,"
			+ KEY_OUTLET_FAX + " TEXT," + KEY_OUTLET_OPEN_TIME + " TEXT,"
			+ KEY_OUTLET_CLOSE_TIME + " TEXT,"
			+ KEY_CONTACT_NAME + " TEXT," + KEY_CONTACT_EMAIL + " TEXT,"
			+ KEY_OUTLET_IMAGE + " TEXT," + KEY_OUTLET_LATITUDE + " FLOAT,"
			+ KEY_OUTLET_LONGITUDE + " FLOAT," + KEY_OUTLET_DISTANCE
			+ " FLOAT" + ")";

	// Create Car Info Table
	private static final String CREATE_TABLE_CUSTOMER_CAR_INFO = "CREATE TABLE "
			+ TABLE_CUSTOMER_CAR_INFO + "(" + KEY_CUSTOMER_ID + " INTEGER,"
			+ KEY_NAME + " TEXT," + KEY_MOBILE_NO + " TEXT,"
			+ KEY_CAR_ID + " INTEGER PRIMARY KEY," + KEY_CAR_MODEL + " TEXT,"
			+ KEY_CAR_VARIANT + " TEXT," + KEY_VEHICLE_REGISTRATION_NO
			+ " TEXT," + KEY_VEHICLE_IDENTIFICATION_NO + " TEXT,"
			+ KEY_INSURANCE_PROVIDER + " TEXT," + KEY_INSURANCE_EXPIRY + " DATETIME,"
		    + KEY_INSURANCE_IMAGE + " TEXT," + KEY_PUC_EXPIRY + " DATETIME,"
			+ KEY_POLLUTION_IMAGE + " TEXT," + KEY_LOAN_PROVIDER
			+ " TEXT," + KEY_LOAN_EMI_DATE + " INTEGER," + KEY_LOAN_EMI_COST
			+ " INTEGER," + KEY_LOAN_IMAGE + " TEXT," + KEY_POLLUTION_IMAGE_UPLOAD_DATE + " TEXT,"
		    + KEY_INSURANCE_IMAGE_UPLOAD_DATE + " TEXT,"
			+ KEY_LOAN_IMAGE_UPLOAD_DATE +  " TEXT,"
			+ KEY_ID + " INTEGER FOREIGNKEY REFERENCES " + TABLE_MODEL_IMAGES + "("
			+ KEY_ID + ")" + ")";

	// Create Customer Profile Table
	private static final String CREATE_TABLE_CUSTOMER_PROFILE = "CREATE TABLE "
			+ TABLE_CUSTOMER_PROFILE + "(" + KEY_CUSTOMER_ID
			+ " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_MOBILE_NO
			+ " TEXT," + KEY_CUSTOMER_REGISTRATION_DATE + " DATETIME,"
			+ KEY_LAST_LOGIN_DATE + " DATETIME," + KEY_WEBSITE_ID
			+ " INTEGER," + KEY_EMAIL + " TEXT," + KEY_DEVICE_ID + " INTEGER,"
			+ KEY_DEVICE_TYPE + " TEXT" + ")";

	// Create Service Info Table
	private static final String CREATE_TABLE_TABLE_SERVICE_INFO = "CREATE TABLE "
			+ TABLE_SERVICE_INFO + "(" + KEY_SERVICE_UNIQUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_DETAIL_ID + " INTEGER,"
			+ KEY_CAR_ID + " INTEGER,"
			+ KEY_CAR_MODEL + " TEXT,"
			+ KEY_CAR_VARIANT + " TEXT,"
			+ KEY_SERVICE_LANG_ID + " TEXT,"
			+ KEY_SERVICE_DATE + " DATETIME,"
			+ KEY_REQUIRE_PICKUP + " INTEGER,"
			+ KEY_PICKUP_ADDRESS + " TEXT,"
			+ KEY_OUTLET_ID	+ " INTEGER,"
			+ KEY_OUTLET_NAME + " TEXT,"
			+ KEY_OUTLET_TYPE + " TEXT,"
			+ KEY_OUTLET_ADDRESS + " TEXT,"
			+ KEY_CONTACT_PHONE + " TEXT,"
			+ KEY_OUTLET_PHONE + " TEXT,"
			+ KEY_OUTLET_FAX + " TEXT,"
			+ KEY_CONTACT_NAME + " TEXT,"
			+ KEY_CONTACT_EMAIL + " TEXT,"
			+ KEY_OUTLET_IMAGE + " TEXT,"
			+ KEY_OUTLET_STATUS + " TEXT,"
			+ KEY_OUTLET_ADDRESS1 + " TEXT,"
			+ KEY_OUTLET_ADDRESS2 + " TEXT,"
			+ KEY_AREA + " TEXT,"
			+ KEY_CITY + " TEXT,"
			+ KEY_STATE + " TEXT,"
			+ KEY_PIN_CODE + " TEXT,"
			+ KEY_OUTLET_OPEN_TIME + " TEXT,"
			+ KEY_OUTLET_CLOSE_TIME + " TEXT,"
			+ KEY_OUTLET_LATITUDE + " FLOAT,"
			+ KEY_OUTLET_LONGITUDE + " FLOAT,"
			+ KEY_OUTLET_DISTANCE + " FLOAT,"
			+ KEY_RATING + " FLOAT,"
			+ KEY_COST + " INTEGER,"
			+ KEY_CANCEL_REASON + " TEXT,"
			+ KEY_APPOINTMENT_STATUS + " TEXT,"
			+ KEY_PRIORITY + " INTEGER DEFAULT 0"
			+ ")";

	// Create Notification Table
	private static final String CREATE_TABLE_NOTIFICATION_INFO = "CREATE TABLE "
			+ TABLE_NOTIFICATION_INFO + "(" + KEY_NOTIFICATION_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NOTIFICATION_TITLE + " TEXT,"
			+ KEY_NOTIFICATION_MESSAGE + " TEXT,"
			+ KEY_NOTIFICATION_TYPE + " TEXT,"
			+ KEY_NOTIFICATION_CATEGORY + " TEXT,"
			+ KEY_OFFER_TYPE + " TEXT,"
			+ KEY_NOTIFICATION_STATUS + " INTEGER DEFAULT 0,"
			+ KEY_NOTIFICATION_IS_SEEN + " INTEGER DEFAULT 0,"
			+ KEY_NOTIFICATION_DATE + " DATETIME" + ")";

	// Create Service Deliver Table
	private static final String CREATE_TABLE_SERVICE_DELIVER = "CREATE TABLE "
			+ TABLE_SERVICE_DELIVER + "(" + KEY_DETAIL_ID + " INTEGER, "
			+ KEY_COST + " INTEGER " + ")";



	/**
	 * Creates the single shared helper the first time it is needed and returns the same object
	 * afterwards. synchronized makes two threads calling at once still receive one object. Calls
	 * after the first ignore their Context argument.
	 */
	public static synchronized DatabaseHelper getHelper(Context pContext) {
		if (instance == null) {
			instance = new DatabaseHelper(pContext);
		}
		return instance;
	}

	/**
	 * Lists loan provider names in alphabetical order. The IS NOT NULL filter is needed because
	 * insertIntoLoanInsurance writes loan and insurance providers into separate rows of the same
	 * table, leaving the other column NULL; without the filter each insurance row would add a null
	 * entry. An empty table gives an empty list, because isAfterLast is true on a cursor with no
	 * rows.
	 */
	public static ArrayList<String> getAllLoanProvider(SQLiteDatabase database) {
		String selectQuery = "SELECT " + getKeyLoanProvider() + " FROM "
				+ getTableLoanInsurance() + " WHERE " + getKeyLoanProvider() + " IS NOT NULL ORDER BY " + getKeyLoanProvider();
		Cursor c = database.rawQuery(selectQuery, null);
		c.moveToFirst();
		ArrayList<String> loanProvider = new ArrayList<String>();
		while (!c.isAfterLast()) {
			loanProvider.add(c.getString(c
					.getColumnIndex(getKeyLoanProvider())));
			c.moveToNext();
		}
		if(c!=null)c.close();
		return loanProvider;
	}

	/**
	 * Works like getAllLoanProvider on the insurance column, with the same NULL filter so that
	 * rows holding only a loan provider are skipped.
	 */
	public static ArrayList<String> getAllInsuranceProvider(SQLiteDatabase database) {
		String selectQuery = "SELECT " + getKeyInsuranceProvider() + " FROM "
				+ getTableLoanInsurance() + " WHERE " + getKeyInsuranceProvider() + " IS NOT NULL ORDER BY " + getKeyInsuranceProvider();
		Cursor c = database.rawQuery(selectQuery, null);
		c.moveToFirst();
		ArrayList<String> insuranceProvider = new ArrayList<String>();
		while (!c.isAfterLast()) {
			insuranceProvider.add(c.getString(c
					.getColumnIndex(getKeyInsuranceProvider())));
			c.moveToNext();
		}
		if(c!=null)c.close();
		return insuranceProvider;
	}

	/**
	 * DISTINCT collapses the one-row-per-variant layout into one entry per model. With no ORDER
	 * BY, the order of the list is whatever SQLite returns.
	 */
	public static ArrayList<String> getAllModels(SQLiteDatabase database) {
		String selectQuery = "SELECT DISTINCT " + getKeyModel() + " FROM "
				+ getTableModelVariant();
		Cursor c = database.rawQuery(selectQuery, null);
		c.moveToFirst();
		ArrayList<String> modelList = new ArrayList<String>();
		while (!c.isAfterLast()) {
			modelList.add(c.getString(c.getColumnIndex(getKeyModel())));
			c.moveToNext();
		}
		if(c!=null)c.close();
		return modelList;
	}

	/**
	 * Returns the variant names for one model, with the model passed as a bound ? argument so
	 * quotes in a name need no escaping. The match is exact and case-sensitive under SQLite's
	 * default comparison, and a model with no rows gives an empty list.
	 */
	public static ArrayList<String> getAllVariantsOfModel(SQLiteDatabase database, String model) {
		String selectQuery = "SELECT " + getKeyVariant() + " FROM "
				+ getTableModelVariant() + " WHERE " + getKeyModel() + " =?";

		Cursor c = database.rawQuery(selectQuery, new String[]{model});
		c.moveToFirst();
		ArrayList<String> modelList = new ArrayList<String>();
		while (!c.isAfterLast()) {
			modelList.add(c.getString(c.getColumnIndex(getKeyVariant())));
			c.moveToNext();
		}
		if(c!=null)c.close();
		return modelList;
	}

	/**
	 * Reads the service_type column from every row that getAllRows returns. A null cursor simply
	 * yields an empty list.
	 */
	public static ArrayList<String> getAllServiceTypes(SQLiteDatabase database) {
		Cursor allServiceType = getAllRows(database, getTableServiceType(), null);
		ArrayList<String> serviceList = new ArrayList<String>();
		if (allServiceType != null) {
			allServiceType.moveToFirst();
			while (!allServiceType.isAfterLast()) {
				serviceList.add(allServiceType.getString(allServiceType
						.getColumnIndex(getKeyServiceType())));
				allServiceType.moveToNext();
			}
		}
		return serviceList;
	}

	/**
	 * Maps each service_center row to a ServiceCenterModel, one setter per column. Outlet status
	 * is not set, because this table has no such column.
	 */
	public static ArrayList<ServiceCenterModel> getAllServiceCentres(SQLiteDatabase database, Context context) {
		Cursor allServiceCentre = getAllRows(database, getTableServiceCenter(),
				null);

		ArrayList<ServiceCenterModel> serviceCenterList = new ArrayList<ServiceCenterModel>();
		if (allServiceCentre != null) {
			allServiceCentre.moveToFirst();
			while (!allServiceCentre.isAfterLast()) {
				ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
				serviceCenterModel
						.setOutlet_id(allServiceCentre.getInt(allServiceCentre
								.getColumnIndex(getKeyOutletId())));
				serviceCenterModel.setType(allServiceCentre
						.getString(allServiceCentre
								.getColumnIndex(getKeyOutletType())));
				serviceCenterModel
						.setOutlet_name(allServiceCentre
								.getString(allServiceCentre
										.getColumnIndex(getKeyOutletName())));
				serviceCenterModel
						.setOutlet_address(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletAddress())));
				serviceCenterModel
						.setAddress_line_1(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletAddress1())));
				serviceCenterModel
						.setAddress_line_2(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletAddress2())));
				serviceCenterModel.setArea(allServiceCentre.getString(allServiceCentre
						.getColumnIndex(getKeyArea())));
				serviceCenterModel.setCity(allServiceCentre.getString(allServiceCentre
						.getColumnIndex(getKeyCity())));
				serviceCenterModel.setState(allServiceCentre.getString(allServiceCentre
						.getColumnIndex(getKeyState())));
				serviceCenterModel.setPin_code(allServiceCentre.getString(allServiceCentre
						.getColumnIndex(getKeyPinCode())));
				serviceCenterModel
						.setContact_phone(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyContactPhone())));
				serviceCenterModel
						.setOutlet_phone(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletPhone())));
				serviceCenterModel
						.setOutlet_fax(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletFax())));
				serviceCenterModel
						.setOutlet_open_time(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletOpenTime())));
				serviceCenterModel
						.setOutlet_close_time(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletCloseTime())));
				serviceCenterModel
						.setContact_name(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyContactName())));
				serviceCenterModel
						.setContact_email(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyContactEmail())));
				serviceCenterModel
						.setOutlet_image(allServiceCentre.getString(allServiceCentre
								.getColumnIndex(getKeyOutletImage())));
				serviceCenterModel
						.setOutlet_latitude(allServiceCentre.getFloat(allServiceCentre
								.getColumnIndex(getKeyOutletLatitude())));
				serviceCenterModel
						.setOutlet_longitude(allServiceCentre.getFloat(allServiceCentre
								.getColumnIndex(getKeyOutletLongitude())));
				serviceCenterModel
						.setDistance(allServiceCentre.getFloat(allServiceCentre
								.getColumnIndex(getKeyOutletDistance())));
				serviceCenterList.add(serviceCenterModel);
				allServiceCentre.moveToNext();
			}
		}
		return serviceCenterList;
	}

	/**
	 * Returns a list holding the car with this car_id, or an empty list. car_id is the primary
	 * key, so at most one row matches. The method gets its database through Util.getDataBase
	 * instead of taking one as a parameter, and it concatenates the int id into the WHERE text
	 * rather than binding it.
	 */
	public static ArrayList<CarInfoModel> getSingleCarInfo(Context context,
														   int carId) {
		ArrayList<CarInfoModel> carInfo = new ArrayList<CarInfoModel>();
		Cursor c = Util.getDataBase(context).query(true,
				getTableCustomerCarInfo(), null,
				getKeyCarId() + " = " + carId, null, null, null, null, null);
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				CarInfoModel carInfoModel = new CarInfoModel();
				carInfoModel.setCar_id(c.getInt(c.getColumnIndex(getKeyCarId())));
				carInfoModel.setCar_model(c.getString(c
						.getColumnIndex(getKeyCarModel())));
				carInfoModel.setCar_variant(c.getString(c
						.getColumnIndex(getKeyCarVariant())));
				carInfoModel.setVehicle_registration_no(c.getString(c
						.getColumnIndex(getKeyVehicleRegistrationNo())));
				carInfoModel
						.setVehicle_identification_no(c.getString(c
								.getColumnIndex(getKeyVehicleIdentificationNo())));
				carInfoModel.setInsurance_provider(c.getString(c
						.getColumnIndex(getKeyInsuranceProvider())));
				carInfoModel.setInsurance_expiry(c.getString(c
						.getColumnIndex(getKeyInsuranceExpiry())));
				carInfoModel.setInsurance_image(c.getString(c
						.getColumnIndex(getKeyInsuranceImage())));
				carInfoModel.setInsurance_image_upload_date(c.getString(c.getColumnIndex(KEY_INSURANCE_IMAGE_UPLOAD_DATE)));
				carInfoModel.setPuc_expiry(c.getString(c
						.getColumnIndex(getKeyPucExpiry())));
				carInfoModel.setPollution_image(c.getString(c
						.getColumnIndex(getKeyPollutionImage())));
				carInfoModel.setPollution_image_upload_date(c.getString
						(c.getColumnIndex(KEY_POLLUTION_IMAGE_UPLOAD_DATE)));
				carInfoModel.setLoan_provider(c.getString(c
						.getColumnIndex(getKeyLoanProvider())));
				carInfoModel.setLoan_image(c.getString(c
						.getColumnIndex(getKeyLoanImage())));
				carInfoModel.setLoan_emi_date(c.getInt(c
						.getColumnIndex(getKeyLoanEmiDate())));
				carInfoModel.setLoan_emi_cost(c.getInt(c
						.getColumnIndex(getKeyLoanEmiCost())));
				carInfoModel.setLoan_image_upload_date(c.getString(c.getColumnIndex(KEY_LOAN_IMAGE_UPLOAD_DATE)));
				c.moveToNext();
				carInfo.add(carInfoModel);
			}
			c.close();
		}
		return carInfo;
	}

	/**
	 * Pairs each car's model name with its model image by joining car_info.id to model_image.id.
	 * The car insert methods store 0 in id when no image row matched the model. SQLite assigns
	 * model_image ids from 1 upward, so the INNER JOIN leaves such cars out of the result.
	 */
	public static ArrayList<ModelCarImage> getModelImages(SQLiteDatabase database) {
		String selectQuery = " SELECT car_info.car_model,model_image.model_image"
				+ " FROM car_info INNER JOIN model_image ON car_info.id = model_image.id";

		Cursor c = database.rawQuery(selectQuery, null);
		c.moveToFirst();
		ArrayList<ModelCarImage> modelImageList = new ArrayList<ModelCarImage>();
		modelImageList.clear();
		while (!c.isAfterLast()) {
			ModelCarImage modelCarImage = new ModelCarImage();
			modelCarImage.setModel(c.getString(c
					.getColumnIndex(getKeyCarModel())));
			modelCarImage.setImage(c.getString(c
					.getColumnIndex(KEY_MODEL_IMAGE)));
			c.moveToNext();
			modelImageList.add(modelCarImage);
		}
		if(c!=null)c.close();
		return modelImageList;
	}

	/**
	 * COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst gives 0 for
	 * an empty table. getLastServiceDate uses this count to decide whether reminder names include
	 * the car model.
	 */
	public static int getCarCount(Context context) {
		String countQuery = "SELECT Count(*) FROM " + getTableCustomerCarInfo();
		Cursor cursor = Util.getDataBase(context).rawQuery(countQuery, null);

		int count = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			count = cursor.getInt(0);
			cursor.close();
		}
		return count;
	}

	/**
	 * Loads every service_info row with this detail_id, each as a ServiceHistoryModel with a
	 * nested ServiceCenterModel. There is normally one row, but the schema allows more, and the
	 * list then holds them all.
	 */
	public static ArrayList<ServiceHistoryModel> getAppointmentDetail(
			SQLiteDatabase database, int detail_id) {
		ArrayList<ServiceHistoryModel> appointmentList = new ArrayList<ServiceHistoryModel>();

		String selectQuery = "select * from " + getTableServiceInfo()
				+ " WHERE " + getKeyDetailId() + " = " + detail_id;

		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ServiceHistoryModel serviceHistoryModel = new ServiceHistoryModel();
			serviceHistoryModel.setService_lang_id(cursor.getString(cursor
					.getColumnIndex(getKeyServiceLangId())));
			serviceHistoryModel.setmCarId(cursor.getInt(cursor
					.getColumnIndex(getKeyCarId())));
			serviceHistoryModel.setmCarModel(cursor.getString(cursor
					.getColumnIndex(getKeyCarModel())));
			serviceHistoryModel.setmCarVariant(cursor.getString(cursor
					.getColumnIndex(getKeyCarVariant())));
			serviceHistoryModel.setService_date(cursor.getString(cursor
					.getColumnIndex(getKeyServiceDate())));
			serviceHistoryModel.setRequire_pickup(cursor.getInt(cursor
					.getColumnIndex(getKeyRequirePickup())));
			serviceHistoryModel.setPickup_address(cursor.getString(cursor
					.getColumnIndex(getKeyPickupAddress())));
			serviceHistoryModel.setAppointmentStatus(cursor.getString(cursor
					.getColumnIndex(getKeyAppointmentStatus())));
			serviceHistoryModel.setDetail_id(cursor.getInt(cursor
					.getColumnIndex(getKeyDetailId())));
			serviceHistoryModel.setRating(cursor.getFloat(cursor
					.getColumnIndex(getKeyRating())));
			serviceHistoryModel.setCost(cursor.getInt(cursor
					.getColumnIndex(getKeyCost())));
			serviceHistoryModel.setCancelReason(cursor.getString(cursor
					.getColumnIndex(KEY_CANCEL_REASON)));

			// The service centre is rebuilt from service_info's own outlet columns, not looked up
			// in service_center. It therefore shows the outlet as it was stored with the
			// appointment, including outlet_status.
			ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
			serviceCenterModel.setOutlet_id(cursor.getInt(cursor
					.getColumnIndex(getKeyOutletId())));
			serviceCenterModel.setOutlet_name(cursor.getString(cursor
					.getColumnIndex(getKeyOutletName())));
			serviceCenterModel.setType(cursor.getString(cursor
					.getColumnIndex(getKeyOutletType())));
			serviceCenterModel.setOutlet_address(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress())));
			serviceCenterModel.setContact_phone(cursor.getString(cursor
					.getColumnIndex(getKeyContactPhone())));
			serviceCenterModel.setOutlet_phone(cursor.getString(cursor
					.getColumnIndex(getKeyOutletPhone())));
			serviceCenterModel.setOutlet_fax(cursor.getString(cursor
					.getColumnIndex(getKeyOutletFax())));
			serviceCenterModel.setContact_name(cursor.getString(cursor
					.getColumnIndex(getKeyContactName())));
			serviceCenterModel.setContact_email(cursor.getString(cursor
					.getColumnIndex(getKeyContactEmail())));
			serviceCenterModel.setOutlet_image(cursor.getString(cursor
					.getColumnIndex(getKeyOutletImage())));
			serviceCenterModel.setStatus(cursor.getString(cursor
					.getColumnIndex(getKeyOutletStatus())));
			serviceCenterModel.setOutlet_latitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLatitude())));
			serviceCenterModel.setOutlet_longitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLongitude())));
			serviceCenterModel.setAddress_line_1(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress1())));
			serviceCenterModel.setAddress_line_2(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress2())));
			serviceCenterModel.setArea(cursor.getString(cursor
					.getColumnIndex(getKeyArea())));
			serviceCenterModel.setCity(cursor.getString(cursor
					.getColumnIndex(getKeyCity())));
			serviceCenterModel.setState(cursor.getString(cursor
					.getColumnIndex(getKeyState())));
			serviceCenterModel.setPin_code(cursor.getString(cursor
					.getColumnIndex(getKeyPinCode())));
			serviceCenterModel.setOutlet_open_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletOpenTime())));
			serviceCenterModel.setOutlet_close_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletCloseTime())));
			serviceCenterModel.setDistance(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletDistance())));

			serviceHistoryModel.setServiceCenterModel(serviceCenterModel);

			appointmentList.add(serviceHistoryModel);

			cursor.moveToNext();
		}
		if(cursor!=null)cursor.close();

		return appointmentList;
	}

	/**
	 * Returns the appointments of one car whose status is neither Cancelled nor Delivered, newest
	 * service_date first. Rows with a NULL status are also left out, because a != comparison with
	 * NULL is not true in SQL. Dates sort as text, so the order is chronological only while every
	 * row uses the same date format.
	 */
	public static ArrayList<ServiceHistoryModel> getAllAppointmentsForSpecificCar(
			SQLiteDatabase database, int carId) {
		ArrayList<ServiceHistoryModel> appointmentList =
				new ArrayList<>();

		final String selectQuery =  "select * from " + getTableServiceInfo()
				+ " WHERE " + getKeyCarId() + " = " + carId +
				" AND "  + getKeyAppointmentStatus() + " != 'Cancelled'"
				+ " AND " + getKeyAppointmentStatus() + " != 'Delivered'" + " ORDER BY " + getKeyServiceDate() + " DESC";
		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ServiceHistoryModel serviceHistoryModel = new ServiceHistoryModel();
			serviceHistoryModel.setService_lang_id(cursor.getString(cursor
					.getColumnIndex(getKeyServiceLangId())));
			serviceHistoryModel.setmCarId(cursor.getInt(cursor
					.getColumnIndex(getKeyCarId())));
			serviceHistoryModel.setmCarModel(cursor.getString(cursor
					.getColumnIndex(getKeyCarModel())));
			serviceHistoryModel.setmCarVariant(cursor.getString(cursor
					.getColumnIndex(getKeyCarVariant())));
			serviceHistoryModel.setService_date(cursor.getString(cursor
					.getColumnIndex(getKeyServiceDate())));
			serviceHistoryModel.setRequire_pickup(cursor.getInt(cursor
					.getColumnIndex(getKeyRequirePickup())));
			serviceHistoryModel.setPickup_address(cursor.getString(cursor
					.getColumnIndex(getKeyPickupAddress())));
			serviceHistoryModel.setAppointmentStatus(cursor.getString(cursor
					.getColumnIndex(getKeyAppointmentStatus())));
			serviceHistoryModel.setCost(cursor.getInt(cursor
					.getColumnIndex(getKeyCost())));
			serviceHistoryModel.setRating(cursor.getFloat(cursor
					.getColumnIndex(getKeyRating())));
			serviceHistoryModel.setDetail_id(cursor.getInt(cursor
					.getColumnIndex(getKeyDetailId())));
			serviceHistoryModel.setCancelReason(cursor.getString(cursor
					.getColumnIndex(KEY_CANCEL_REASON)));

			ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
			serviceCenterModel.setOutlet_id(cursor.getInt(cursor
					.getColumnIndex(getKeyOutletId())));
			serviceCenterModel.setOutlet_name(cursor.getString(cursor
					.getColumnIndex(getKeyOutletName())));
			serviceCenterModel.setType(cursor.getString(cursor
					.getColumnIndex(getKeyOutletType())));
			serviceCenterModel.setOutlet_address(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress())));
			serviceCenterModel.setContact_phone(cursor.getString(cursor
					.getColumnIndex(getKeyContactPhone())));
			serviceCenterModel.setOutlet_phone(cursor.getString(cursor
					.getColumnIndex(getKeyOutletPhone())));
			serviceCenterModel.setOutlet_fax(cursor.getString(cursor
					.getColumnIndex(getKeyOutletFax())));
			serviceCenterModel.setContact_name(cursor.getString(cursor
					.getColumnIndex(getKeyContactName())));
			serviceCenterModel.setContact_email(cursor.getString(cursor
					.getColumnIndex(getKeyContactEmail())));
			serviceCenterModel.setOutlet_image(cursor.getString(cursor
					.getColumnIndex(getKeyOutletImage())));
			serviceCenterModel.setStatus(cursor.getString(cursor
					.getColumnIndex(getKeyOutletStatus())));
			serviceCenterModel.setOutlet_latitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLatitude())));
			serviceCenterModel.setOutlet_longitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLongitude())));
			serviceCenterModel.setAddress_line_1(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress1())));
			serviceCenterModel.setAddress_line_2(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress2())));
			serviceCenterModel.setArea(cursor.getString(cursor
					.getColumnIndex(getKeyArea())));
			serviceCenterModel.setCity(cursor.getString(cursor
					.getColumnIndex(getKeyCity())));
			serviceCenterModel.setState(cursor.getString(cursor
					.getColumnIndex(getKeyState())));
			serviceCenterModel.setPin_code(cursor.getString(cursor
					.getColumnIndex(getKeyPinCode())));
			serviceCenterModel.setOutlet_open_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletOpenTime())));
			serviceCenterModel.setOutlet_close_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletCloseTime())));
			serviceCenterModel.setDistance(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletDistance())));
			serviceHistoryModel.setServiceCenterModel(serviceCenterModel);
			appointmentList.add(serviceHistoryModel);

			cursor.moveToNext();
		}
		if(cursor!=null)cursor.close();
		return appointmentList;
	}

	/**
	 * Builds one list from two queries, so active appointments always come before finished ones,
	 * and maps each row the same way as getAppointmentDetail. Statuses outside both IN lists, NULL
	 * included, appear in neither part. Example: two Confirmed rows with equal priority come
	 * earliest date first, and a Cancelled row follows all active ones whatever its date.
	 */
	public static ArrayList<ServiceHistoryModel> getAllAppointments(
			SQLiteDatabase database) {

		ArrayList<ServiceHistoryModel> appointmentList = new ArrayList<ServiceHistoryModel>();
		Cursor cursor = null;

		// Active appointments first, then finished ones
		String selectQueryActive = "select * from " + getTableServiceInfo()
				+ " WHERE " + getKeyAppointmentStatus()
				+ " IN ( 'Requested', 'Confirmed', 'CarCheckedIn')"
				+ " ORDER BY " + getKeyPriority() + " DESC, " + getKeyServiceDate() + " ASC ";

		// First pass: Requested, Confirmed and CarCheckedIn rows, highest priority first, with
		// earlier service dates ahead when priorities tie.
		cursor = database.rawQuery(selectQueryActive, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ServiceHistoryModel serviceHistoryModel = new ServiceHistoryModel();
			serviceHistoryModel.setService_lang_id(cursor.getString(cursor
					.getColumnIndex(getKeyServiceLangId())));
			serviceHistoryModel.setmCarId(cursor.getInt(cursor
					.getColumnIndex(getKeyCarId())));
			serviceHistoryModel.setmCarModel(cursor.getString(cursor
					.getColumnIndex(getKeyCarModel())));
			serviceHistoryModel.setmCarVariant(cursor.getString(cursor
					.getColumnIndex(getKeyCarVariant())));
			serviceHistoryModel.setDetail_id(cursor.getInt(cursor
					.getColumnIndex(getKeyDetailId())));
			serviceHistoryModel.setService_date(cursor.getString(cursor
					.getColumnIndex(getKeyServiceDate())));
			serviceHistoryModel.setRequire_pickup(cursor.getInt(cursor
					.getColumnIndex(getKeyRequirePickup())));
			serviceHistoryModel.setPickup_address(cursor.getString(cursor
					.getColumnIndex(getKeyPickupAddress())));
			serviceHistoryModel.setAppointmentStatus(cursor.getString(cursor
					.getColumnIndex(getKeyAppointmentStatus())));
			serviceHistoryModel.setCost(cursor.getInt(cursor
					.getColumnIndex(getKeyCost())));
			serviceHistoryModel.setRating(cursor.getFloat(cursor
					.getColumnIndex(getKeyRating())));
			serviceHistoryModel.setCancelReason(cursor.getString(cursor
					.getColumnIndex(KEY_CANCEL_REASON)));

			ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
			serviceCenterModel.setOutlet_id(cursor.getInt(cursor
					.getColumnIndex(getKeyOutletId())));
			serviceCenterModel.setOutlet_name(cursor.getString(cursor
					.getColumnIndex(getKeyOutletName())));
			serviceCenterModel.setType(cursor.getString(cursor
					.getColumnIndex(getKeyOutletType())));
			serviceCenterModel.setOutlet_address(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress())));
			serviceCenterModel.setContact_phone(cursor.getString(cursor
					.getColumnIndex(getKeyContactPhone())));
			serviceCenterModel.setOutlet_phone(cursor.getString(cursor
					.getColumnIndex(getKeyOutletPhone())));
			serviceCenterModel.setOutlet_fax(cursor.getString(cursor
					.getColumnIndex(getKeyOutletFax())));
			serviceCenterModel.setContact_name(cursor.getString(cursor
					.getColumnIndex(getKeyContactName())));
			serviceCenterModel.setContact_email(cursor.getString(cursor
					.getColumnIndex(getKeyContactEmail())));
			serviceCenterModel.setOutlet_image(cursor.getString(cursor
					.getColumnIndex(getKeyOutletImage())));
			serviceCenterModel.setStatus(cursor.getString(cursor
					.getColumnIndex(getKeyOutletStatus())));
			serviceCenterModel.setOutlet_latitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLatitude())));
			serviceCenterModel.setOutlet_longitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLongitude())));
			serviceCenterModel.setAddress_line_1(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress1())));
			serviceCenterModel.setAddress_line_2(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress2())));
			serviceCenterModel.setArea(cursor.getString(cursor
					.getColumnIndex(getKeyArea())));
			serviceCenterModel.setCity(cursor.getString(cursor
					.getColumnIndex(getKeyCity())));
			serviceCenterModel.setState(cursor.getString(cursor
					.getColumnIndex(getKeyState())));
			serviceCenterModel.setPin_code(cursor.getString(cursor
					.getColumnIndex(getKeyPinCode())));
			serviceCenterModel.setOutlet_open_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletOpenTime())));
			serviceCenterModel.setOutlet_close_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletCloseTime())));
			serviceCenterModel.setDistance(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletDistance())));

			serviceHistoryModel.setServiceCenterModel(serviceCenterModel);

			appointmentList.add(serviceHistoryModel);

			cursor.moveToNext();
		}

		// Second pass: Complete, Delivered and Cancelled rows, most recent service_date first,
		// with priority ignored. These rows are appended after the active ones.
		String selectQuery = "select * from " + getTableServiceInfo()
				+ " WHERE " + getKeyAppointmentStatus()
				+ " IN ( 'Complete', 'Delivered', 'Cancelled')"
				+ " ORDER BY " + getKeyServiceDate() + " DESC ";
		// The first cursor is closed before the variable is reused, so only one result set is open
		// at a time.
		cursor.close();
		cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ServiceHistoryModel serviceHistoryModel = new ServiceHistoryModel();
			serviceHistoryModel.setService_lang_id(cursor.getString(cursor
					.getColumnIndex(getKeyServiceLangId())));
			serviceHistoryModel.setmCarId(cursor.getInt(cursor
					.getColumnIndex(getKeyCarId())));
			serviceHistoryModel.setmCarModel(cursor.getString(cursor
					.getColumnIndex(getKeyCarModel())));
			serviceHistoryModel.setmCarVariant(cursor.getString(cursor
					.getColumnIndex(getKeyCarVariant())));
			serviceHistoryModel.setDetail_id(cursor.getInt(cursor
					.getColumnIndex(getKeyDetailId())));
			serviceHistoryModel.setService_date(cursor.getString(cursor
					.getColumnIndex(getKeyServiceDate())));
			serviceHistoryModel.setRequire_pickup(cursor.getInt(cursor
					.getColumnIndex(getKeyRequirePickup())));
			serviceHistoryModel.setPickup_address(cursor.getString(cursor
					.getColumnIndex(getKeyPickupAddress())));
			serviceHistoryModel.setAppointmentStatus(cursor.getString(cursor
					.getColumnIndex(getKeyAppointmentStatus())));
			serviceHistoryModel.setCost(cursor.getInt(cursor
					.getColumnIndex(getKeyCost())));
			serviceHistoryModel.setRating(cursor.getFloat(cursor
					.getColumnIndex(getKeyRating())));
			serviceHistoryModel.setCancelReason(cursor.getString(cursor
					.getColumnIndex(KEY_CANCEL_REASON)));

			ServiceCenterModel serviceCenterModel = new ServiceCenterModel();
			serviceCenterModel.setOutlet_id(cursor.getInt(cursor
					.getColumnIndex(getKeyOutletId())));
			serviceCenterModel.setOutlet_name(cursor.getString(cursor
					.getColumnIndex(getKeyOutletName())));
			serviceCenterModel.setType(cursor.getString(cursor
					.getColumnIndex(getKeyOutletType())));
			serviceCenterModel.setOutlet_address(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress())));
			serviceCenterModel.setContact_phone(cursor.getString(cursor
					.getColumnIndex(getKeyContactPhone())));
			serviceCenterModel.setOutlet_phone(cursor.getString(cursor
					.getColumnIndex(getKeyOutletPhone())));
			serviceCenterModel.setOutlet_fax(cursor.getString(cursor
					.getColumnIndex(getKeyOutletFax())));
			serviceCenterModel.setContact_name(cursor.getString(cursor
					.getColumnIndex(getKeyContactName())));
			serviceCenterModel.setContact_email(cursor.getString(cursor
					.getColumnIndex(getKeyContactEmail())));
			serviceCenterModel.setOutlet_image(cursor.getString(cursor
					.getColumnIndex(getKeyOutletImage())));
			serviceCenterModel.setStatus(cursor.getString(cursor
					.getColumnIndex(getKeyOutletStatus())));
			serviceCenterModel.setOutlet_latitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLatitude())));
			serviceCenterModel.setOutlet_longitude(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletLongitude())));
			serviceCenterModel.setAddress_line_1(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress1())));
			serviceCenterModel.setAddress_line_2(cursor.getString(cursor
					.getColumnIndex(getKeyOutletAddress2())));
			serviceCenterModel.setArea(cursor.getString(cursor
					.getColumnIndex(getKeyArea())));
			serviceCenterModel.setCity(cursor.getString(cursor
					.getColumnIndex(getKeyCity())));
			serviceCenterModel.setState(cursor.getString(cursor
					.getColumnIndex(getKeyState())));
			serviceCenterModel.setPin_code(cursor.getString(cursor
					.getColumnIndex(getKeyPinCode())));
			serviceCenterModel.setOutlet_open_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletOpenTime())));
			serviceCenterModel.setOutlet_close_time(cursor.getString(cursor
					.getColumnIndex(getKeyOutletCloseTime())));
			serviceCenterModel.setDistance(cursor.getFloat(cursor
					.getColumnIndex(getKeyOutletDistance())));

			serviceHistoryModel.setServiceCenterModel(serviceCenterModel);

			appointmentList.add(serviceHistoryModel);
			cursor.moveToNext();
		}
		if(cursor!=null)cursor.close();
		return appointmentList;
	}

	/**
	 * Finds the most recently inserted appointment by taking MAX(service_unique_id), fetches that
	 * row and returns a list whose only model has just service_date set. Because the id grows with
	 * every insert, this is the last row written, not the row with the latest date. With an empty
	 * service_info there is no row to fetch, so the list is empty.
	 */
	public static ArrayList<ServiceHistoryModel> getLastScheduledService(
			Context context) {
		String selectQuery;
		ArrayList<ServiceHistoryModel> scheduledServices = new ArrayList<ServiceHistoryModel>();
		SQLiteDatabase database = Util.getDataBase(context);
		selectQuery = " SELECT MAX(" + getKeyServiceUniqueId() + ") AS " + getKeyServiceUniqueId()
				+ " FROM " + getTableServiceInfo();
		Cursor cursor = Util.getDataBase(context).rawQuery(selectQuery, null);
		int lastServiceUniqueId = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			lastServiceUniqueId = cursor.getInt(cursor
					.getColumnIndex(getKeyServiceUniqueId()));
		}
		if (cursor != null) {
			cursor.close();
		}


		Cursor c = database.query(true, getTableServiceInfo(), null,
				getKeyServiceUniqueId() + " = " + lastServiceUniqueId, null, null, null, null,
				null);

		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				ServiceHistoryModel serviceHistoryModel = new ServiceHistoryModel();
				serviceHistoryModel.setService_date(c.getString(c.getColumnIndex
						(getKeyServiceDate())));
				c.moveToNext();
				scheduledServices.add(serviceHistoryModel);
			}
			c.close();
		}
		if (c != null) {
			c.close();
		}
		return scheduledServices;
	}

	/**
	 * Returns the furthest-out appointment date that is today or later and not Cancelled or
	 * Delivered, or an empty string when nothing matches. DATE('now') gives the UTC date as
	 * YYYY-MM-DD text and the >= comparison is textual, so stored dates must begin in that format
	 * for the filter to hold. ORDER BY DESC puts the latest date first, and only that one is read.
	 */
	public static String getLatestFutureAppointment(Context context) {
		String selectQuery = "select " + KEY_SERVICE_DATE + " from " + getTableServiceInfo()
				+ " WHERE " + KEY_SERVICE_DATE + " >= DATE('now')" + " AND " + getKeyAppointmentStatus() + " != 'Cancelled'"
				+ " AND " +  getKeyAppointmentStatus() + " != 'Delivered'"
				+ " ORDER BY " + KEY_SERVICE_DATE + " DESC ";
		String serviceDate = "";
		SQLiteDatabase db = Util.getDataBase(context);
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			serviceDate = cursor.getString(0);
		}
		return serviceDate;
	}

	/**
	 * Collects reminders in two passes. The first adds one reminder per Requested appointment,
	 * dated by its service_date. The second adds up to three per car from car_info, for insurance
	 * expiry, PUC expiry and loan EMI date. The car count read first sets the naming: one car
	 * gives plain names, more cars get the model added on a new line in brackets, and zero cars
	 * leave the name unset.
	 */
	public static ArrayList<RemindersModel> getLastServiceDate(Context context) {
		ArrayList<RemindersModel> reminders = new ArrayList<RemindersModel>();
		SQLiteDatabase database = Util.getDataBase(context);

		int carCount = getCarCount(context);

		Cursor c = database.query(true, getTableServiceInfo(), null,
				getKeyAppointmentStatus() + " = 'Requested'", null, null, null, null,
				null);

		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				RemindersModel reminderModel = new RemindersModel();
				reminderModel.setReminderDate(c.getString(c
						.getColumnIndex(getKeyServiceDate())));
				// Example: with two cars, a Requested appointment for a car whose model is X gets
				// "Next Service", two spaces, a newline and "(X)" as its name.
				if (carCount == 1) {
					reminderModel.setReminderName("Next Service");
				} else if (carCount > 0) {
					reminderModel.setReminderName("Next Service" + "  \n"
							+ "(" + c.getString(c.getColumnIndex(getKeyCarModel())) + ")");
				}
				reminders.add(reminderModel);
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		// Second pass over every car row; the same cursor variable is reused after the first
		// cursor is closed.
		c = database.query(true, getTableCustomerCarInfo(), null, null, null,
				null, null, null, null);
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				RemindersModel insuranceReminder = new RemindersModel();
				// An expiry stored as the literal "0000-00-00" produces no reminder. A NULL expiry
				// passes this test, because equalsIgnoreCase returns false for null, and is then
				// dropped by the null-or-empty check further down.
				if (!"0000-00-00".equalsIgnoreCase(
						c.getString(c.getColumnIndex(getKeyInsuranceExpiry())))) {
					insuranceReminder
							.setReminderDate((c.getString(c
									.getColumnIndex(getKeyInsuranceExpiry()))));
					if (carCount == 1) {
						insuranceReminder.setReminderName("Insurance Expiry");
					} else if (carCount > 0) {
						insuranceReminder.setReminderName("Insurance Expiry"
								+ " \n" + "("
								+ c.getString(c.getColumnIndex(getKeyCarModel()))
								 + ")");
					}
					if (insuranceReminder.getReminderDate() != null
							&& !insuranceReminder.getReminderDate().isEmpty())
						reminders.add(insuranceReminder);
				}
				RemindersModel pollutionReminder = new RemindersModel();
				if (!"0000-00-00".equalsIgnoreCase(
						c.getString(c.getColumnIndex(getKeyPucExpiry())))) {
					pollutionReminder.setReminderDate(c.getString(c.getColumnIndex(getKeyPucExpiry())));
					if (carCount == 1) {
						pollutionReminder.setReminderName("Pollution Expiry");
					} else if (carCount > 0) {
						pollutionReminder.setReminderName("Pollution Expiry"
								+ " \n" + "("
								+ c.getString(c.getColumnIndex(getKeyCarModel()))
								+ ")");
					}
					if (pollutionReminder.getReminderDate() != null
							&& !pollutionReminder.getReminderDate().isEmpty())
						reminders.add(pollutionReminder);
				}
				RemindersModel loanEmiReminder = new RemindersModel();
				// loan_emi_date is an INTEGER column read here as text. insertIntoCustomerCarInfo
				// stores "0" when no EMI value was entered, so "0" means no loan reminder. The
				// reminder date is set to the raw stored number, not a date string.
				if (!"0".equalsIgnoreCase(
						c.getString(c.getColumnIndex(getKeyLoanEmiDate())))) {
					loanEmiReminder.setReminderDate((c.getString(c
									.getColumnIndex(getKeyLoanEmiDate()))));
					if (carCount == 1) {
						loanEmiReminder.setReminderName("Loan EMI date");
					} else if (carCount > 0) {
						loanEmiReminder
								.setReminderName("Loan EMI date"
										+ " \n"
										+ "("
										+ c.getString(c
										.getColumnIndex(getKeyCarModel()))
										+ ")");
					}
					if (loanEmiReminder.getReminderDate() != null
							&& !loanEmiReminder.getReminderDate().isEmpty())
						reminders.add(loanEmiReminder);
				}
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		return reminders;
	}

	/**
	 * Returns every notification, newest first: notification_id is AUTOINCREMENT, so descending id
	 * order is reverse insertion order. The database is opened through the shared instance, so
	 * getHelper must have been called. notification_status is read with getString, so the model
	 * receives its 0 or 1 as text.
	 */
	public static ArrayList<NotificationModel> getAllNotification() {
		ArrayList<NotificationModel> notificationList = new ArrayList<NotificationModel>();

		//For Chronology sort by desc
		String selectQuery = "select * from " + getTableNotificationInfo()
				+ " ORDER BY " + getNotificationId() + " DESC";
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NotificationModel notificationModel = new NotificationModel();
			notificationModel.setTitle(cursor.getString(cursor
					.getColumnIndex(getNotificationTitle())));
			notificationModel.setMessage(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationMessage())));
			notificationModel.setDate(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationDate())));
			notificationModel.setIsSeen(cursor.getInt(cursor
					.getColumnIndex(getKeyNotificationIsSeen())));
			notificationModel.setId(cursor.getInt(cursor
					.getColumnIndex(getNotificationId())));
			notificationModel.setNotificationType(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationType())));
			notificationModel.setStatus(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationStatus())));
			notificationModel.setCategory(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationCategory())));
			notificationModel.setOfferType(cursor.getString(cursor.getColumnIndex(getKeyOfferType())));
			notificationList.add(notificationModel);
			cursor.moveToNext();
		}
		if(cursor!=null)cursor.close();
		return notificationList;
	}

	/**
	 * Maps rows like getAllNotification but keeps only category BreakdownUpdate. Offer type is not
	 * read, so these models leave it unset.
	 */
	public static ArrayList<NotificationModel> getBreakdownNotification() {
		ArrayList<NotificationModel> notificationList = new ArrayList<NotificationModel>();

		//For Chronology so sort by desc
		String selectQuery = "select * from " + getTableNotificationInfo()
				+ " WHERE " + getKeyNotificationCategory() + " = 'BreakdownUpdate'" + " ORDER BY " + getNotificationId() + " DESC";
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			NotificationModel notificationModel = new NotificationModel();
			notificationModel.setTitle(cursor.getString(cursor
					.getColumnIndex(getNotificationTitle())));
			notificationModel.setMessage(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationMessage())));
			notificationModel.setDate(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationDate())));
			notificationModel.setIsSeen(cursor.getInt(cursor
					.getColumnIndex(getKeyNotificationIsSeen())));
			notificationModel.setId(cursor.getInt(cursor
					.getColumnIndex(getNotificationId())));
			notificationModel.setNotificationType(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationType())));
			notificationModel.setStatus(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationStatus())));
			notificationModel.setCategory(cursor.getString(cursor
					.getColumnIndex(getKeyNotificationCategory())));
			notificationList.add(notificationModel);
			cursor.moveToNext();
		}
		if(cursor!=null)cursor.close();
		return notificationList;
	}

	/**
	 * Returns a cursor over every column and row of the named table, and the caller owns that
	 * cursor. The table name is concatenated into the SQL, so it must be one of this class's table
	 * constants.
	 */
	public static Cursor getAllRows(SQLiteDatabase database, String table, String [] SELECT) {
		String selectQuery = "SELECT * FROM " + table;

		return database.rawQuery(selectQuery, null);
	}

	/**
	 * Fills loan_insurance from Util's two provider lists, one row per name. Each ContentValues
	 * only ever holds its own column, so a loan row has a NULL insurance_provider and the reverse.
	 * Reusing one object per loop works because put replaces the value under the same key.
	 * Example: three loan and two insurance providers give five rows, and running the method again
	 * without deleteAllRows doubles them.
	 */
	public static void insertIntoLoanInsurance(SQLiteDatabase database) {
		ArrayList<String> loanProvider = Util.getLoanProvider();
		ArrayList<String> insuranceProvider = Util.getInsuranceProvider();

		final ContentValues loanInsurance = new ContentValues();
		for (int i = 0; i < loanProvider.size(); i++) {
			loanInsurance.put(getKeyLoanProvider(), loanProvider.get(i));
			database.insert(getTableLoanInsurance(), null, loanInsurance);
		}

		final ContentValues insurance = new ContentValues();
		for (int i = 0; i < insuranceProvider.size(); i++) {
			insurance.put(getKeyInsuranceProvider(),
					insuranceProvider.get(i));
			database.insert(getTableLoanInsurance(), null, insurance);
		}

	}

	/**
	 * Writes one model_variant row per variant of each model from Util.getCarModelVariant. The
	 * keys are copied into a list so the index loop can fetch each model's variants, and that list
	 * has as many entries as the map, so each model is visited once. Models are visited in HashMap
	 * iteration order, which has no guaranteed sequence.
	 */
	public static void insertIntoModelVariant(SQLiteDatabase database) {
		HashMap<String, ArrayList<String>> mCarModelVariant = new HashMap<String, ArrayList<String>>();
		mCarModelVariant = Util.getCarModelVariant();
		ArrayList<String> model = new ArrayList<String>();
		model.addAll(mCarModelVariant.keySet());
		for (int i = 0; i < mCarModelVariant.size(); i++) {
			ArrayList<String> temp = new ArrayList<String>();
			temp.addAll(mCarModelVariant.get(model.get(i)));
			for (int j = 0; j < temp.size(); j++) {
				ContentValues modelVariant = new ContentValues();
				modelVariant.put(getKeyModel(), model.get(i));
				modelVariant.put(getKeyVariant(), temp.get(j));
				database.insert(getTableModelVariant(), null, modelVariant);
			}

		}
	}

	/**
	 * Copies the model-to-image map of a CompleteDetailModel into model_image, one row per model.
	 * modelOut must be a CompleteDetailModel, or the cast throws ClassCastException. SQLite
	 * assigns each row's id, and the car insert methods later look that id up by model name.
	 */
	public static void insertIntoModelImage(SQLiteDatabase database, Model modelOut) {
		HashMap<String, String> mCarImageUrl = new HashMap<String, String>();
		mCarImageUrl.putAll(((CompleteDetailModel) modelOut).getCarModelImageMap());
		Set<String> keys = mCarImageUrl.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();

			ContentValues modelImages = new ContentValues();
			modelImages.put(getKeyModel(), key);
			modelImages.put(KEY_MODEL_IMAGE, mCarImageUrl.get(key));

			database.insert(TABLE_MODEL_IMAGES, null, modelImages);

		}
	}

	/**
	 * Inserts one service_type row per name from Util.getServiceType. The shared ContentValues
	 * holds only that one key, which each pass overwrites.
	 */
	public static void insertIntoServiceType(SQLiteDatabase database) {
		ArrayList<String> serviceType = Util.getServiceType();

		ContentValues serviceTypes = new ContentValues();
		for (int i = 0; i < serviceType.size(); i++) {
			serviceTypes.put(getKeyServiceType(), serviceType.get(i));
			database.insert(getTableServiceType(), null, serviceTypes);
		}
	}

	/**
	 * Writes each service centre from Util.getServiceCenterList under its own outlet_id. The
	 * ContentValues is reused, and every pass puts the same set of keys, so no value carries over
	 * from the previous centre. Distance is not written here.
	 */
	public static void insertIntoServiceCentreDetails(SQLiteDatabase database) {
		ArrayList<ServiceCenterModel> serviceCenterDetail = new ArrayList<ServiceCenterModel>();

		serviceCenterDetail = Util.getServiceCenterList();

		ContentValues serviceCenter = new ContentValues();
		for (int i = 0; i < serviceCenterDetail.size(); i++) {
			serviceCenter.put(getKeyOutletId(), serviceCenterDetail.get(i)
					.getOutlet_id());
			serviceCenter
					.put(getKeyOutletType(), serviceCenterDetail.get(i)
							.getType());
			serviceCenter.put(getKeyOutletName(), serviceCenterDetail.get(i)
					.getOutlet_name());
			serviceCenter.put(getKeyOutletAddress(), serviceCenterDetail.get(i)
					.getOutlet_address());
			serviceCenter.put(getKeyOutletAddress1(),
					serviceCenterDetail.get(i).getAddress_line_1());
			serviceCenter.put(getKeyOutletAddress2(),
					serviceCenterDetail.get(i).getAddress_line_2());
			serviceCenter
					.put(getKeyArea(), serviceCenterDetail.get(i).getArea());
			serviceCenter
					.put(getKeyCity(), serviceCenterDetail.get(i).getCity());
			serviceCenter.put(getKeyState(),
					serviceCenterDetail.get(i).getState());
			serviceCenter.put(getKeyPinCode(), serviceCenterDetail.get(i)
					.getPin_code());
			serviceCenter.put(getKeyContactPhone(), serviceCenterDetail.get(i)
					.getContact_phone());
			serviceCenter.put(getKeyOutletPhone(), serviceCenterDetail.get(i)
					.getOutlet_phone());
			serviceCenter.put(getKeyOutletFax(), serviceCenterDetail.get(i)
					.getOutlet_fax());
			serviceCenter.put(getKeyOutletOpenTime(), serviceCenterDetail.get(i)
					.getOutlet_open_time());
			serviceCenter.put(getKeyOutletCloseTime(), serviceCenterDetail.get(i)
					.getOutlet_close_time());
			serviceCenter.put(getKeyContactName(), serviceCenterDetail.get(i)
					.getContact_name());
			serviceCenter.put(getKeyContactEmail(), serviceCenterDetail.get(i)
					.getContact_email());
			serviceCenter.put(getKeyOutletImage(), serviceCenterDetail.get(i)
					.getOutlet_image());
			serviceCenter.put(getKeyOutletLatitude(),
					serviceCenterDetail.get(i).getOutlet_latitude());
			serviceCenter.put(getKeyOutletLongitude(), serviceCenterDetail.get(
					i).getOutlet_longitude());
			database.insert(getTableServiceCenter(), null, serviceCenter);
		}
	}

	/**
	 * Saves the car being edited from shared preferences into car_info, updating the row for carId
	 * if one exists and inserting a new row otherwise. The three upload-date arguments are stored
	 * as given. Afterwards the per-car preferences are cleared, while the customer id, name,
	 * mobile number, model and variant preferences are kept.
	 */
	public static void insertIntoCustomerCarInfo(SQLiteDatabase database, Context context, int carId,
			String loanImageUploadDate, String insuranceImageUploadDate, String pollutionImageUploadDate) {
		ContentValues carDetails = new ContentValues();

		carDetails.put(getKeyCustomerId(),
				Util.getSharedPrefString(context, Util.CUSTOMER_ID_PREF));
		carDetails.put(getKeyName(),
				Util.getSharedPrefString(context, Util.CUSTOMER_NAME_PREF));
		carDetails.put(getKeyMobileNo(),
				Util.getSharedPrefString(context, Util.CUSTOMER_MOBILE_NO_PREF));
		carDetails.put(getKeyCarModel(),
				Util.getSharedPrefString(context, Util.CAR_MODEL_PREF));
		carDetails.put(
				getKeyCarVariant(),
				Util.getSharedPrefString(context,
						Util.CAR_VARIANT_PREF));
		carDetails.put(getKeyVehicleRegistrationNo(),
				Util.getSharedPrefString(context,
						Util.REGISTRATION_NO_PREF));
		carDetails.put(getKeyVehicleIdentificationNo(),
				Util.getSharedPrefString(context, Util.VIN_NO_PREF));
		carDetails.put(getKeyInsuranceProvider(),
				Util.getSharedPrefString(context,
						Util.INSURANCE_PROVIDER_PREF));
		carDetails.put(getKeyInsuranceExpiry(),
				Util.getSharedPrefString(context, Util.INSURANCE_EXPIRY_PREF));
		carDetails.put(getKeyInsuranceImage(),
				Util.getSharedPrefString(context, Util.INSURANCE_URI_PREF));
		carDetails.put(getKeyPucExpiry(),
				Util.getSharedPrefString(context, Util.PUC_EXPIRY_PREF));
		carDetails.put(getKeyPollutionImage(),
				Util.getSharedPrefString(context, Util.PUC_URI_PREF));
		carDetails.put(getKeyLoanProvider(),
				Util.getSharedPrefString(context, Util.LOAN_PROVIDER_PREF));
		// An empty EMI date or cost preference is stored as "0", and getLastServiceDate treats
		// that as no loan reminder. Each preference is read twice: once to test it and once to
		// store it.
		carDetails.put(getKeyLoanEmiDate(),
				!Util.getSharedPrefString(context, Util.LOAN_EMI_DATE_PREF).isEmpty() ? Util
						.getSharedPrefString(context, Util.LOAN_EMI_DATE_PREF)
						: "0");
		carDetails.put(getKeyLoanEmiCost(),
				!Util.getSharedPrefString(context, Util.LOAN_EMI_COST_PREF).isEmpty() ? Util
						.getSharedPrefString(context, Util.LOAN_EMI_COST_PREF)
						: "0");
		carDetails.put(getKeyLoanImage(),
				Util.getSharedPrefString(context, Util.LOAN_URI_PREF));

		carDetails.put(KEY_LOAN_IMAGE_UPLOAD_DATE, loanImageUploadDate);
		carDetails.put(KEY_INSURANCE_IMAGE_UPLOAD_DATE, insuranceImageUploadDate);
		carDetails.put(KEY_POLLUTION_IMAGE_UPLOAD_DATE, pollutionImageUploadDate);

		// The model image id is looked up by exact model name. If several rows match, the last one
		// read wins; if none match, the id stays 0, which no assigned model_image id has, so
		// getModelImages leaves this car out.
		String selectQuery = "SELECT id" + " FROM " + TABLE_MODEL_IMAGES;

		selectQuery += " WHERE " + getKeyModel() + " =?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				Util.getSharedPrefString(context,
						Util.CAR_MODEL_PREF) });

		cursor.moveToFirst();
		int modelImageId = 0;
		while (!cursor.isAfterLast()) {
			modelImageId = cursor.getInt(cursor.getColumnIndex(KEY_ID));
			cursor.moveToNext();

		}
		if (cursor != null)
			cursor.close();
		carDetails.put(KEY_ID, modelImageId);

		// This existence check decides between update and insert. Only the insert adds car_id,
		// because the update's WHERE clause already fixes it. carId is written as a string into an
		// INTEGER PRIMARY KEY column, and SQLite's integer affinity converts it.
		Cursor carInfoCursor = database
				.rawQuery(
						"SELECT * from "
								+ getTableCustomerCarInfo()
								+ " where "
								+ getKeyCarId()
								+ " ='" + carId + "'",
						null);

		if (carInfoCursor != null && carInfoCursor.getCount() != 0) {
			database.update(getTableCustomerCarInfo(), carDetails,
					getKeyCarId() + " =?",
					new String[] { String.valueOf(carId) });

			Util.printLog("RS", "UPDATING NEW CAR carId: "+carId);
		} else {
			carDetails.put(getKeyCarId(), String.valueOf(carId));
			database.insert(getTableCustomerCarInfo(), null, carDetails);
			Util.printLog("RS", "INSERTING NEW CAR carId: "+carId);
		}

		// Reset the stored car details so the next car starts empty
		Util.setSharedPrefString(context, Util.REGISTRATION_NO_PREF, "");
		Util.setSharedPrefString(context, Util.VIN_NO_PREF, "");
		Util.setSharedPrefString(context, Util.INSURANCE_PROVIDER_PREF, "");
		Util.setSharedPrefString(context, Util.INSURANCE_EXPIRY_PREF, "");
		Util.setSharedPrefString(context, Util.INSURANCE_URI_PREF, "");
		Util.setSharedPrefString(context, Util.PUC_EXPIRY_PREF, "");
		Util.setSharedPrefString(context, Util.PUC_URI_PREF, "");
		Util.setSharedPrefString(context, Util.LOAN_PROVIDER_PREF, "");
		Util.setSharedPrefString(context, Util.LOAN_EMI_DATE_PREF, "");
		Util.setSharedPrefString(context, Util.LOAN_EMI_COST_PREF, "");
		Util.setSharedPrefString(context, Util.LOAN_URI_PREF, "");
	}

	/**
	 * Stores every car from a CompleteDetailModel response in car_info. The first car's name and
	 * mobile number become preferences, and every row takes the customer id from preferences, so
	 * all cars are filed under one customer. Each car is inserted, never updated, so a car_id
	 * already present makes that single insert fail and return -1 while the rest continue.
	 */
	public static void insertIntoCarInfoPreviousCars(Context context, SQLiteDatabase database, Model modelOut) {
		ArrayList<CarInfoModel> carInfo = ((CompleteDetailModel) modelOut)
				.getCarInfoList();
		if (carInfo.size() != 0) {
			Util.setSharedPrefString(context, Util.CUSTOMER_NAME_PREF, carInfo
					.get(0).getName());
			Util.setSharedPrefString(context, Util.CUSTOMER_MOBILE_NO_PREF,
					carInfo.get(0).getMobile_no());
		}
		for (int i = 0; i < carInfo.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(getKeyCustomerId(),
					Util.getSharedPrefString(context, Util.CUSTOMER_ID_PREF));
			values.put(getKeyName(), carInfo.get(i).getName());
			values.put(getKeyMobileNo(), carInfo.get(i).getMobile_no());
			values.put(getKeyCarId(), carInfo.get(i).getCar_id());
			values.put(getKeyCarModel(), carInfo.get(i).getCar_model());
			values.put(getKeyCarVariant(), carInfo.get(i).getCar_variant());
			values.put(getKeyVehicleRegistrationNo(), carInfo.get(i)
					.getVehicle_registration_no());
			values.put(getKeyVehicleIdentificationNo(), carInfo.get(i)
					.getVehicle_identification_no());
			values.put(getKeyInsuranceProvider(), carInfo.get(i)
					.getInsurance_provider());
			values.put(getKeyInsuranceExpiry(), carInfo.get(i)
					.getInsurance_expiry());
			values.put(getKeyPucExpiry(), carInfo.get(i).getPuc_expiry());
			values.put(getKeyLoanProvider(), carInfo.get(i).getLoan_provider());
			values.put(getKeyLoanEmiDate(), carInfo.get(i).getLoan_emi_date());
			values.put(getKeyLoanEmiCost(), carInfo.get(i).getLoan_emi_cost());

			String selectQuery = "SELECT id" + " FROM " + TABLE_MODEL_IMAGES;

			// Both sides are trimmed, so a stored model name with stray spaces still matches the
			// car's model. As in insertIntoCustomerCarInfo, the last matching id wins and 0 means
			// no image.
			selectQuery += " WHERE TRIM(" + getKeyModel() + ")" + " =?";

			Cursor cursor = database.rawQuery(selectQuery,
					new String[] { carInfo.get(i).getCar_model().trim() });

			cursor.moveToFirst();
			int modelImageId = 0;
			while (!cursor.isAfterLast()) {
				modelImageId = cursor.getInt(cursor.getColumnIndex(KEY_ID));
				cursor.moveToNext();

			}
			if (cursor != null)
				cursor.close();
			values.put(KEY_ID, modelImageId);
			database.insert(getTableCustomerCarInfo(), null, values);
		}

	}

	/**
	 * Writes only the identity fields and the model image id for carId, updating or inserting like
	 * insertIntoCustomerCarInfo. On update, the insurance, pollution and loan columns keep their
	 * values because they are absent from the ContentValues. No preferences are cleared
	 * afterwards.
	 */
	public static void insertVINRegistration(SQLiteDatabase database, Context context, int carId) {
		ContentValues loginValues = new ContentValues();

		loginValues.put(getKeyCustomerId(),
				Util.getSharedPrefString(context, Util.CUSTOMER_ID_PREF));
		loginValues.put(getKeyName(),
				Util.getSharedPrefString(context, Util.CUSTOMER_NAME_PREF));
		loginValues.put(getKeyMobileNo(),
				Util.getSharedPrefString(context, Util.CUSTOMER_MOBILE_NO_PREF));
		loginValues.put(getKeyCarModel(),
				Util.getSharedPrefString(context, Util.CAR_MODEL_PREF));
		loginValues.put(
				getKeyCarVariant(),
				Util.getSharedPrefString(context,
						Util.CAR_VARIANT_PREF));
		loginValues.put(getKeyVehicleRegistrationNo(),
				Util.getSharedPrefString(context,
						Util.REGISTRATION_NO_PREF));
		loginValues.put(getKeyVehicleIdentificationNo(),
				Util.getSharedPrefString(context, Util.VIN_NO_PREF));

		String selectQuery = "SELECT id" + " FROM " + TABLE_MODEL_IMAGES;

		selectQuery += " WHERE " + getKeyModel() + " =?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] {
				Util.getSharedPrefString(context, Util.CAR_MODEL_PREF) });

		cursor.moveToFirst();
		int modelImageId = 0;
		while (!cursor.isAfterLast()) {
			modelImageId = cursor.getInt(cursor.getColumnIndex(KEY_ID));
			cursor.moveToNext();

		}
		if (cursor != null)
			cursor.close();
		loginValues.put(KEY_ID, modelImageId);

		Cursor carInfoCursor = database
				.rawQuery(
						"SELECT * from "
								+ getTableCustomerCarInfo()
								+ " where "
								+ getKeyCarId()
								+ " ='" + carId + "'",
						null);

		if (carInfoCursor != null && carInfoCursor.getCount() != 0) {
			database.update(getTableCustomerCarInfo(), loginValues,
					getKeyCarId() + " =?",
					new String[] { String.valueOf(carId) });

			Util.printLog("RS", "UPDATING NEW CAR carId: "+carId);
		} else {
			loginValues.put(getKeyCarId(), String.valueOf(carId));
			database.insert(getTableCustomerCarInfo(), null, loginValues);
			Util.printLog("RS", "INSERTING NEW CAR carId: "+carId);
		}
	}

	/**
	 * Changes the registration number, the VIN or both for one car and returns the number of rows
	 * updated, which is 0 when no car_id matches. A null argument leaves that column as it is. At
	 * least one argument must be non-null, because SQLiteDatabase.update throws
	 * IllegalArgumentException when given empty values.
	 */
	public static int modifyRegistrationVIN(Context context,
											String registration_no, String vin_no, int car_id) {
		ContentValues values = new ContentValues();

		if (registration_no != null)
			values.put(getKeyVehicleRegistrationNo(), registration_no);
		if (vin_no != null)
			values.put(getKeyVehicleIdentificationNo(), vin_no);

		return Util.getDataBase(context).update(getTableCustomerCarInfo(),
				values, getKeyCarId() + " = " + car_id, null);
	}

	/**
	 * Sets the status of every row with this detail_id and recomputes its priority with
	 * Util.getPriority, keeping the two in step for getAllAppointments' ordering. The priority is
	 * stored as text in an INTEGER column, which SQLite converts. The method returns true whether
	 * or not any row matched.
	 */
	public static boolean updateAppointmentStatus(Context context,
										   int detailIdUpdate, String status) {
		SQLiteDatabase db = Util.getDataBase(context);
		ContentValues serviceUpdateValues = new ContentValues();
		serviceUpdateValues.put(getKeyAppointmentStatus(), status);
		serviceUpdateValues.put(getKeyPriority(), String.valueOf(Util.getPriority
				(status)));
		db.update(getTableServiceInfo(), serviceUpdateValues,
				getKeyDetailId() + "=?",
				new String[] { String.valueOf(detailIdUpdate) });
		return true;
	}

	/**
	 * Stores the reason text on every row with this detail_id and returns true even when nothing
	 * matched.
	 */
	public static boolean updateReason(Context context,
									   int detailIdUpdate, String reason) {
		ContentValues serviceUpdateValues = new ContentValues();
		serviceUpdateValues.put(KEY_CANCEL_REASON, reason);
		Util.getDataBase(context).update(getTableServiceInfo(), serviceUpdateValues,
				getKeyDetailId() + "=?",
				new String[] { String.valueOf(detailIdUpdate) });
		return true;
	}

	/**
	 * An empty string means leave that field unchanged. When both are empty no update runs at all,
	 * which also keeps update from being called with empty values. Both arguments must be
	 * non-null, since isEmpty is called on each.
	 */
	public static void updateServiceAppointment(Context context,
												int detailIdUpdate, String serviceDate, String serviceLangID) {
		ContentValues serviceUpdateValues = new ContentValues();
		if (!serviceDate.isEmpty()) {
			serviceUpdateValues.put(getKeyServiceDate(), serviceDate);
		}
		if (!serviceLangID.isEmpty()) {
			serviceUpdateValues.put(getKeyServiceLangId(), serviceLangID);
		}
		if (!serviceDate.isEmpty() || !serviceLangID.isEmpty()) {
			Util.getDataBase(
					context).update(getTableServiceInfo(), serviceUpdateValues,
					getKeyDetailId() + "=?", new String[] { String.valueOf(detailIdUpdate)
            });
		}
	}

	/**
	 * Sets the cost on every row with this detail_id and returns how many rows changed. The id is
	 * concatenated into the WHERE text rather than bound.
	 */
	public static int modifyCost(Context context, int cost,
								 int detailIdUpdate) {
		ContentValues carValues = new ContentValues();
		carValues.put(getKeyCost(), cost);
		return Util.getDataBase(context).update(getTableServiceInfo(), carValues,
				getKeyDetailId() + " = " + detailIdUpdate, null);
	}

	/**
	 * Stores the rating as a float in the FLOAT column of every row with this detail_id and
	 * returns how many rows changed.
	 */
	public static int modifyRating(Context context, float rating, int dId) {
		ContentValues carValues = new ContentValues();
		carValues.put(getKeyRating(), rating);
		return Util.getDataBase(context).update(getTableServiceInfo(), carValues,
				getKeyDetailId() + " = " + dId, null);
	}

	/**
	 * Updates only the insurance fields that are non-null in cInfo, so a partly filled model
	 * leaves the other fields intact. If all four are null, the update has no values and
	 * SQLiteDatabase throws IllegalArgumentException. Rows are matched by cInfo's car_id, and the
	 * count of changed rows is returned.
	 */
	public static int modifyInsuranceDetails(Context context, CarInfoModel cInfo) {
		ContentValues values = new ContentValues();
		if (cInfo.getInsurance_expiry() != null)
			values.put(getKeyInsuranceExpiry(), cInfo.getInsurance_expiry());
		if (cInfo.getInsurance_provider() != null)
			values.put(getKeyInsuranceProvider(), cInfo.getInsurance_provider());
		if (cInfo.getInsurance_image() != null)
			values.put(getKeyInsuranceImage(), cInfo.getInsurance_image());
		if (cInfo.getInsurance_image_upload_date() != null)
			values.put(KEY_INSURANCE_IMAGE_UPLOAD_DATE, cInfo.getInsurance_image_upload_date());

		return Util.getDataBase(context).update(getTableCustomerCarInfo(), values,
				getKeyCarId() + " = " + cInfo.getCar_id(), null);
	}

	/**
	 * Uses the same pattern for the PUC expiry, pollution image and its upload date: null fields
	 * are left out, and at least one must be set.
	 */
	public static int modifyPollutionDetails(Context context, CarInfoModel cInfo) {
		ContentValues values = new ContentValues();
		if (cInfo.getPuc_expiry() != null)
			values.put(getKeyPucExpiry(), cInfo.getPuc_expiry());
		if (cInfo.getPollution_image() != null)
			values.put(getKeyPollutionImage(), cInfo.getPollution_image());
		if (cInfo.getPollution_image_upload_date() != null)
			values.put(KEY_POLLUTION_IMAGE_UPLOAD_DATE, cInfo.getPollution_image_upload_date());


		return Util.getDataBase(context).update(getTableCustomerCarInfo(), values,
				getKeyCarId() + " = " + cInfo.getCar_id(), null);
	}

	/**
	 * Works like modifyInsuranceDetails, except that EMI date and cost are ints and are skipped
	 * when 0 rather than null. A value of 0 therefore cannot be written through this method, and
	 * the stored value stays.
	 */
	public static int modifyLoanDetails(Context context, CarInfoModel cInfo) {
		ContentValues values = new ContentValues();
		if (cInfo.getLoan_provider() != null)
			values.put(getKeyLoanProvider(), cInfo.getLoan_provider());
		if (cInfo.getLoan_emi_date() != 0)
			values.put(getKeyLoanEmiDate(), cInfo.getLoan_emi_date());
		if (cInfo.getLoan_emi_cost() != 0)
			values.put(getKeyLoanEmiCost(), cInfo.getLoan_emi_cost());
		if (cInfo.getLoan_image() != null)
			values.put(getKeyLoanImage(), cInfo.getLoan_image());
		if (cInfo.getLoan_image_upload_date() != null)
			values.put(KEY_LOAN_IMAGE_UPLOAD_DATE, cInfo.getLoan_image_upload_date());

		return Util.getDataBase(context).update(getTableCustomerCarInfo(), values,
				getKeyCarId() + " = " + cInfo.getCar_id(), null);
	}

	/**
	 * Inserts each notification's title, message, date, category and offer type. Type, status and
	 * is_seen are not written, so status and is_seen take their default of 0 and type stays NULL.
	 * The ContentValues is reused, and every pass puts all five keys, so nothing carries over
	 * between rows.
	 */
	public static void insertNotification(
			ArrayList<NotificationModel> notification, SQLiteDatabase database) {
		ArrayList<NotificationModel> notificationNew = new ArrayList<NotificationModel>();
		notificationNew = notification;

		ContentValues notifications = new ContentValues();

		for (int i = 0; i < notificationNew.size(); i++) {
			notifications.put(getNotificationTitle(), notificationNew.get(i)
					.getTitle());
			notifications.put(getKeyNotificationMessage(), notificationNew
					.get(i).getMessage());
			notifications.put(getKeyNotificationDate(), notificationNew.get(i)
					.getDate());
			notifications.put(getKeyNotificationCategory(), notificationNew.get(i)
					.getCategory());
			notifications.put(getKeyOfferType(),
					notificationNew
					.get(i).getOfferType());

			database.insert(getTableNotificationInfo(), null, notifications);
		}
	}

	/**
	 * Inserts one service_info row per ServiceHistoryModel in the response. Each row flattens the
	 * nested ServiceCenterModel into the outlet columns and takes its priority from the status.
	 * SQLite assigns service_unique_id, and existing detail_ids are not checked, so inserting the
	 * same history twice gives two rows per detail_id. Every entry must carry a
	 * ServiceCenterModel, or reading its outlet id throws.
	 */
	public static void insertIntoServiceInfo(SQLiteDatabase database, Model model) {
		ArrayList<ServiceHistoryModel> serviceHistory = new ArrayList<ServiceHistoryModel>();

		serviceHistory = ((CompleteDetailModel) model).getServiceHistoryList();
		for (int i = 0; i < serviceHistory.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(getKeyDetailId(), serviceHistory.get(i)
					.getDetail_id());
			values.put(getKeyServiceLangId(), serviceHistory.get(i)
					.getService_lang_id());
			values.put(getKeyServiceDate(), serviceHistory.get(i)
					.getService_date());
			values.put(getKeyRequirePickup(), serviceHistory.get(i)
					.getRequire_pickup());
			values.put(getKeyPickupAddress(), serviceHistory.get(i)
					.getPickup_address());
			values.put(getKeyCarId(), serviceHistory.get(i)
					.getmCarId());
			values.put(getKeyCarModel(), serviceHistory.get(i)
					.getmCarModel());
			values.put(getKeyCarVariant(), serviceHistory.get(i)
					.getmCarVariant());
			values.put(KEY_CANCEL_REASON, serviceHistory.get(i)
					.getCancelReason());
			values.put(getKeyOutletId(), serviceHistory.get(i)
					.getServiceCenterModel().getOutlet_id());
			values.put(getKeyOutletName(), serviceHistory.get(i)
					.getServiceCenterModel().getOutlet_name());
			values.put(getKeyOutletType(),
					serviceHistory.get(i).getServiceCenterModel().getType());
			values.put(getKeyOutletAddress(),
					serviceHistory.get(i).getServiceCenterModel()
							.getOutlet_address());
			values.put(getKeyContactPhone(), serviceHistory.get(i)
					.getServiceCenterModel().getContact_phone());
			values.put(getKeyOutletPhone(), serviceHistory.get(i)
					.getServiceCenterModel().getOutlet_phone());
			values.put(getKeyOutletFax(),
					serviceHistory.get(i).getServiceCenterModel()
							.getOutlet_fax());
			values.put(getKeyContactName(), serviceHistory.get(i)
					.getServiceCenterModel().getContact_name());
			values.put(getKeyContactEmail(), serviceHistory.get(i)
									.getServiceCenterModel().getContact_email());
			values.put(getKeyOutletImage(),
					serviceHistory.get(i).getServiceCenterModel()
							.getOutlet_image());
			values.put(getKeyOutletStatus(), serviceHistory.get(i)
					.getServiceCenterModel().getStatus());
			values.put(getKeyOutletLatitude(), serviceHistory.get(i)
					.getServiceCenterModel().getOutlet_latitude());
			values.put(getKeyOutletLongitude(), serviceHistory.get(i)
					.getServiceCenterModel().getOutlet_longitude());
			values.put(getKeyOutletAddress1(),
					serviceHistory.get(i).getServiceCenterModel()
							.getAddress_line_1());
			values.put(getKeyOutletAddress2(),
					serviceHistory.get(i).getServiceCenterModel()
							.getAddress_line_2());
			values.put(getKeyArea(),
					serviceHistory.get(i).getServiceCenterModel().getArea());
			values.put(getKeyCity(),
					serviceHistory.get(i).getServiceCenterModel().getCity());
			values.put(getKeyState(),
					serviceHistory.get(i).getServiceCenterModel().getState());
			values.put(getKeyPinCode(), serviceHistory.get(i)
					.getServiceCenterModel().getPin_code());
			values.put(getKeyAppointmentStatus(), serviceHistory.get(i)
					.getAppointmentStatus());
			values.put(getKeyPriority(), Util.getPriority(serviceHistory.get(i)
					.getAppointmentStatus()));
			values.put(getKeyRating(),
					serviceHistory.get(i).getRating());
			values.put(getKeyCost(),
					serviceHistory.get(i).getCost());
			database.insert(getTableServiceInfo(), null, values);

		}

	}

	/**
	 * Sets status 1 on every notification with no WHERE clause, after which getNotificationStatus
	 * returns 0. The database is opened through the shared instance, so getHelper must have run.
	 */
	public static void updateNotificationStatus(){
		SQLiteDatabase db = instance.getWritableDatabase();
		ContentValues notifStatusValues = new ContentValues();
		notifStatusValues.put(DatabaseHelper.getKeyNotificationStatus(), 1);

		db.update(DatabaseHelper.getTableNotificationInfo(), notifStatusValues, null, null);
	}

	/**
	 * Sets is_seen to 1 for one notification id. If that row was unseen, the counts from
	 * getUnseenNotification and getSeenNotificationStatus drop by one. This is an instance method,
	 * unlike its neighbours, and it returns true whether or not a row matched.
	 */
	public boolean updateSeenNotification(int id, SQLiteDatabase
			database){
		ContentValues notifIsSeenValues = new ContentValues();
		notifIsSeenValues.put(getKeyNotificationIsSeen(), 1);

		database.update(getTableNotificationInfo(), notifIsSeenValues, getNotificationId() + " = ? ",
				new String[]{String.valueOf(id)});
		return true;
	}

	/**
	 * Runs when the database file is first created, and again from onUpgrade after the drops. It
	 * creates the ten tables and inserts no data, so the lookup tables stay empty until the
	 * insertInto methods run.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_LOAN_INSURANCE);
		db.execSQL(CREATE_TABLE_MODEL_VARIANTS);
		db.execSQL(CREATE_TABLE_MODEL_IMAGES);
		db.execSQL(CREATE_TABLE_TABLE_SERVICE_TYPE);
		db.execSQL(CREATE_TABLE_TABLE_SERVICE_CENTER);
		db.execSQL(CREATE_TABLE_CUSTOMER_CAR_INFO);
		db.execSQL(CREATE_TABLE_CUSTOMER_PROFILE);
		db.execSQL(CREATE_TABLE_TABLE_SERVICE_INFO);
		db.execSQL(CREATE_TABLE_NOTIFICATION_INFO);
		db.execSQL(CREATE_TABLE_SERVICE_DELIVER);

	}

	/**
	 * Adds one detail_id and cost pair. The table has no key, so the same detail_id can be added
	 * more than once.
	 */
	public static void insertIntoServiceDeliver(SQLiteDatabase database, int dId, int cost){
		ContentValues carValues = new ContentValues();
		carValues.put(getKeyDetailId(), dId);
		carValues.put(getKeyCost(), cost);

		database.insert(TABLE_SERVICE_DELIVER, null, carValues);
	}

	/**
	 * Returns the cost of the last service_deliver row read for this detail_id, or 0 when there is
	 * none. With duplicate rows, each cost read replaces the previous one in the loop.
	 */
	public static int getBillAmount(SQLiteDatabase database, int dId) {
		int cost = 0;

		String selectQuery = "select * from " + TABLE_SERVICE_DELIVER
				+ " WHERE " + getKeyDetailId() + " = ?";

		Cursor cursor = database.rawQuery(selectQuery, new String[] {String.valueOf(dId)});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			cost = cursor.getInt(cursor.getColumnIndex(getKeyCost()));
			cursor.moveToNext();
		}

		return cost;
	}

	/**
	 * Removes every service_deliver row with this detail_id. The local db variable only aliases
	 * the database argument.
	 */
	public static void deleteFromServiceDeliver(SQLiteDatabase database, int dId){
		SQLiteDatabase db = database;
		db.delete(TABLE_SERVICE_DELIVER, getKeyDetailId()
				+ " = ?",
				new String[]{String.valueOf(dId)});
	}

	/**
	 * Counts notifications whose is_seen is still 0. COUNT(*) always yields one row, so an empty
	 * table gives 0. The shared instance from getHelper is required.
	 */
	public static int getUnseenNotification() {
		String countQuery = "select COUNT(*) from "
				+ getTableNotificationInfo() + " WHERE "
				+ getKeyNotificationIsSeen() + " = 0";
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			count = cursor.getInt(0);
		}

		if (cursor != null) {
			cursor.close();
		}
		return count;
	}

	/**
	 * Counts rows whose notification_status is still 0. updateNotificationStatus sets every row to
	 * 1, which brings this count to zero until new notifications arrive.
	 */
	public static int getNotificationStatus(){
		String countQuery = "select COUNT(*) from "
				+ getTableNotificationInfo() + " WHERE "
				+ getKeyNotificationStatus() + " = 0";
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			count = cursor.getInt(0);
		}

		if (cursor != null) {
			cursor.close();
		}
		return count;
	}

	/**
	 * Runs the same query as getUnseenNotification, so the two methods return the same count.
	 */
	public static int getSeenNotificationStatus(){
		String countQuery = "select COUNT(*) from "
				+ getTableNotificationInfo() + " WHERE "
				+ getKeyNotificationIsSeen() + " = 0";
		SQLiteDatabase db = instance.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			count = cursor.getInt(0);
		}

		if (cursor != null) {
			cursor.close();
		}
		return count;

	}

	/**
	 * Returns true when at least one service_info row has this detail_id; the id is concatenated
	 * into the SQL.
	 */
	public static boolean doesServiceExists(Context context, int dId) {

		String selectQuery = "select detail_id from " + getTableServiceInfo()
				+ " WHERE " + getKeyDetailId() + " = " + dId;
		Cursor cursor = Util.getDataBase(context).rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			return true;
		} else
			return false;

	}

	/**
	 * Returns true only when this detail_id exists for the given car, so the same detail_id under
	 * another car gives false.
	 */
	public static boolean isDetailIdExists(int carId, Context context, int dId) {

		String selectQuery = "select detail_id from " + getTableServiceInfo()
				+ " WHERE " + getKeyDetailId() + " = " + dId
				+ " AND " + getKeyCarId() + " = " + carId;
		Cursor cursor = Util.getDataBase(context).rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			return true;
		} else
			return false;

	}

	/**
	 * Returns true when service_info holds any row at all; neither the date nor the status is
	 * checked.
	 */
	public static boolean isThereAnyFutureAppointment(Context context) {

		String selectQuery = "select * from " + getTableServiceInfo();
		Cursor cursor = Util.getDataBase(context).rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			return true;
		} else
			return false;

	}

	/**
	 * Returns true when the car has at least one appointment that is neither Cancelled nor
	 * Delivered. The service date is not compared with today, and rows with a NULL status do not
	 * count.
	 */
	public static boolean isThereFutureAppointment(Context context, int carId) {
		final String selectQuery =  "select * from " + getTableServiceInfo()
				+ " WHERE " + getKeyCarId() + " = " + carId
				+ " AND "  + getKeyAppointmentStatus() + " !=  'Cancelled'"
				+ " AND " + getKeyAppointmentStatus() + " !=  'Delivered'";

		Cursor cursor = Util.getDataBase(context).rawQuery(selectQuery, null);
		if (cursor != null && cursor.getCount() > 0)
			return true;
		else
			return false;

	}

	/**
	 * Gives the newest appointment of the car held in the static ServiceAppointmentFragment.mCarId
	 * the new detail_id, choosing it by the largest service_unique_id. That static field must be
	 * set before the call. Example: if that car's rows have unique ids 4 and 9, only the row with
	 * id 9 is updated.
	 */
	public static void updateDetailID(int newDetailID, int oldDetailID, Context context){

		ContentValues serviceUpdateValues = new ContentValues();
		serviceUpdateValues.put(getKeyDetailId(), newDetailID);

		// The newest appointment of the selected car receives the new detail id
		String selectQuery = " SELECT MAX(" + KEY_SERVICE_UNIQUE_ID + ") AS " + KEY_SERVICE_UNIQUE_ID
				+ " FROM " + getTableServiceInfo() + " WHERE " + KEY_CAR_ID + " = " +
				ServiceAppointmentFragment.mCarId;
		Cursor cursor = Util.getDataBase(context).rawQuery(selectQuery, null);
		int lastServiceUniqueId = 0;
		if (cursor != null) {
			cursor.moveToFirst();
			lastServiceUniqueId = cursor.getInt(cursor
					.getColumnIndex(KEY_SERVICE_UNIQUE_ID));
		}
		if (cursor != null) {
			cursor.close();
		}

		Util.getDataBase(
				context).update(getTableServiceInfo(), serviceUpdateValues,
				KEY_SERVICE_UNIQUE_ID + " = " + lastServiceUniqueId, null);
	}

	/**
	 * Empties nine of the ten tables. notification is not in the list, so notifications survive.
	 * Unlike onUpgrade, the tables themselves remain, so the insertInto methods can refill them
	 * straight afterwards.
	 */
	public static void deleteAllRows(SQLiteDatabase database) {

		database.execSQL("DELETE FROM " + getTableCustomerCarInfo());
		database.execSQL("DELETE FROM " + getTableCustomerProfile());
		database.execSQL("DELETE FROM " + getTableServiceCenter());
		database.execSQL("DELETE FROM " + getTableLoanInsurance());
		database.execSQL("DELETE FROM " + getTableModelVariant());
		database.execSQL("DELETE FROM " + getTableServiceType());
		database.execSQL("DELETE FROM " + getTableServiceInfo());
		database.execSQL("DELETE FROM " + TABLE_MODEL_IMAGES);
		database.execSQL("DELETE FROM " + TABLE_SERVICE_DELIVER);
	}

	/**
	 * Returns the detail_id of the last row read from service_deliver, or 0 when the table is
	 * empty; it does not count rows.
	 */
	public static int getAllServiceDelivered(SQLiteDatabase database) {
		int i = 0;

		String selectQuery = "select * from " + TABLE_SERVICE_DELIVER;

		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			i = cursor.getInt(cursor.getColumnIndex(getKeyDetailId()));
			cursor.moveToNext();
		}

		return i;
	}

	/**
	 * Drops all ten tables whatever the old and new versions are, then recreates them through
	 * onCreate. Every upgrade therefore discards local data, notifications included, and the
	 * lookup tables must be filled again by the insertInto methods.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOAN_INSURANCE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODEL_VARIANT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVICE_TYPE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVICE_CENTER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMER_CAR_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMER_PROFILE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVICE_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODEL_IMAGES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVICE_DELIVER);

		onCreate(db);

	}

	/**
	 * These static accessors expose the private table and column names so other classes build
	 * queries against the same strings. Changing a constant alters new schemas only: an installed
	 * database keeps its old names until a version increase makes onUpgrade rebuild it.
	 */
	public static String getTableLoanInsurance() {
		return TABLE_LOAN_INSURANCE;
	}

	public static String getTableModelVariant() {
		return TABLE_MODEL_VARIANT;
	}

	public static String getTableServiceType() {
		return TABLE_SERVICE_TYPE;
	}

	public static String getTableServiceCenter() {
		return TABLE_SERVICE_CENTER;
	}

	public static String getTableCustomerCarInfo() {
		return TABLE_CUSTOMER_CAR_INFO;
	}

	public static String getTableCustomerProfile() {
		return TABLE_CUSTOMER_PROFILE;
	}

	public static String getTableServiceInfo() {
		return TABLE_SERVICE_INFO;
	}

	public static String getTableNotificationInfo() {
		return TABLE_NOTIFICATION_INFO;
	}

	public static String getKeyCustomerId() {
		return KEY_CUSTOMER_ID;
	}

	public static String getKeyCarId() {
		return KEY_CAR_ID;
	}

	public static String getKeyName() {
		return KEY_NAME;
	}

	public static String getKeyMobileNo() {
		return KEY_MOBILE_NO;
	}

	public static String getKeyCarModel() {
		return KEY_CAR_MODEL;
	}

	public static String getKeyCarVariant() {
		return KEY_CAR_VARIANT;
	}

	public static String getKeyVehicleRegistrationNo() {
		return KEY_VEHICLE_REGISTRATION_NO;
	}

	public static String getKeyVehicleIdentificationNo() {
		return KEY_VEHICLE_IDENTIFICATION_NO;
	}

	public static String getKeyInsuranceProvider() {
		return KEY_INSURANCE_PROVIDER;
	}

	public static String getKeyInsuranceExpiry() {
		return KEY_INSURANCE_EXPIRY;
	}

	public static String getKeyPucExpiry() {
		return KEY_PUC_EXPIRY;
	}

	public static String getKeyPollutionImage() {
		return KEY_POLLUTION_IMAGE;
	}

	public static String getKeyLoanProvider() {
		return KEY_LOAN_PROVIDER;
	}

	public static String getKeyLoanEmiDate() {
		return KEY_LOAN_EMI_DATE;
	}

	public static String getKeyLoanEmiCost() {
		return KEY_LOAN_EMI_COST;
	}

	/**
	 * Returns the same column name as getKeyLoanEmiCost.
	 */
	public static String getKeyEmiCost() {
		return KEY_LOAN_EMI_COST;
	}

	public static String getKeyLoanImage() {
		return KEY_LOAN_IMAGE;
	}

	public static String getKeyModel() {
		return KEY_MODEL;
	}

	public static String getKeyVariant() {
		return KEY_VARIANT;
	}

	public static String getKeyServiceLangId() {
		return KEY_SERVICE_LANG_ID;
	}

	public static String getKeyServiceId() {
		return KEY_SERVICE_ID;
	}

	public static String getKeyServiceType() {
		return KEY_SERVICE_TYPE;
	}

	public static String getKeyServiceStatus() {
		return KEY_SERVICE_STATUS;
	}

	/**
	 * The AUTOINCREMENT key of service_info; only comparisons such as MAX rely on its growing
	 * order, and no value is meaningful outside this database.
	 */
	public static String getKeyServiceUniqueId() {
		return KEY_SERVICE_UNIQUE_ID;
	}

	public static String getKeyInsuranceImage() {
		return KEY_INSURANCE_IMAGE;
	}

	public static String getKeyId() {
		return KEY_ID;
	}

	public static String getKeyEmail() {
		return KEY_EMAIL;
	}

	public static String getKeyDeviceId() {
		return KEY_DEVICE_ID;
	}

	public static String getKeyDeviceType() {
		return KEY_DEVICE_TYPE;
	}

	public static String getKeyContactPhone() {
		return KEY_CONTACT_PHONE;
	}

	public static String getKeyOutletPhone() {
		return KEY_OUTLET_PHONE;
	}

	public static String getKeyOutletFax() {
		return KEY_OUTLET_FAX;
	}

	public static String getKeyOutletOpenTime() {
		return KEY_OUTLET_OPEN_TIME;
	}

	public static String getKeyOutletCloseTime() {
		return KEY_OUTLET_CLOSE_TIME;
	}

	public static String getKeyContactName() {
		return KEY_CONTACT_NAME;
	}

	public static String getKeyContactEmail() {
		return KEY_CONTACT_EMAIL;
	}

	public static String getKeyOutletImage() {
		return KEY_OUTLET_IMAGE;
	}

	public static String getKeyCustomerRegistrationDate() {
		return KEY_CUSTOMER_REGISTRATION_DATE;
	}

	public static String getKeyLastLoginDate() {
		return KEY_LAST_LOGIN_DATE;
	}

	public static String getKeyWebsiteId() {
		return KEY_WEBSITE_ID;
	}

	public static String getKeyCreatedAt() {
		return KEY_CREATED_AT;
	}

	public static String getKeyDetailId() {
		return KEY_DETAIL_ID;
	}

	public static String getKeyServiceDate() {
		return KEY_SERVICE_DATE;
	}

	public static String getKeyRequirePickup() {
		return KEY_REQUIRE_PICKUP;
	}

	public static String getKeyPickupAddress() {
		return KEY_PICKUP_ADDRESS;
	}

	/**
	 * The queries in this class compare the appointment status against the literals Requested,
	 * Confirmed, CarCheckedIn, Complete, Delivered and Cancelled. A value with different spelling
	 * or case falls outside those filters.
	 */
	public static String getKeyAppointmentStatus() {
		return KEY_APPOINTMENT_STATUS;
	}

	public static String getKeyPriority() {
		return KEY_PRIORITY;
	}

	public static String getKeyRating() {
		return KEY_RATING;
	}

	public static String getKeyCost() {
		return KEY_COST;
	}

	/**
	 * Returns the same value as getKeyNotificationTitle.
	 */
	public static String getNotificationTitle() {
		return KEY_NOTIFICATION_TITLE;
	}

	public static String getKeyNotificationTitle() {
		return KEY_NOTIFICATION_TITLE;
	}

	public static String getKeyNotificationMessage() {
		return KEY_NOTIFICATION_MESSAGE;
	}

	public static String getKeyNotificationDate() {
		return KEY_NOTIFICATION_DATE;
	}

	public static String getKeyNotificationIsSeen() {
		return KEY_NOTIFICATION_IS_SEEN;
	}

	/**
	 * Returns the same column name as getKeyNotificationId; the notification queries in this class
	 * call this one.
	 */
	public static String getNotificationId() {
		return KEY_NOTIFICATION_ID;
	}

	public static String getKeyNotificationId() {
		return KEY_NOTIFICATION_ID;
	}

	public static String getKeyNotificationType() {
		return KEY_NOTIFICATION_TYPE;
	}

	public static String getKeyNotificationCategory() {
		return KEY_NOTIFICATION_CATEGORY;
	}

	public static String getKeyNotificationStatus(){
		return KEY_NOTIFICATION_STATUS;
	}

	public static String getKeyOutletId() {
		return KEY_OUTLET_ID;
	}

	public static String getKeyOutletType() {
		return KEY_OUTLET_TYPE;
	}

	public static String getKeyOutletName() {
		return KEY_OUTLET_NAME;
	}

	public static String getKeyOutletAddress() {
		return KEY_OUTLET_ADDRESS;
	}

	public static String getKeyOutletAddress1() {
		return KEY_OUTLET_ADDRESS1;
	}

	public static String getKeyOutletAddress2() {
		return KEY_OUTLET_ADDRESS2;
	}

	public static String getKeyArea() {
		return KEY_AREA;
	}

	public static String getKeyCity() {
		return KEY_CITY;
	}

	/**
	 * outlet_status exists only in service_info, and service_center has no such column.
	 */
	public static String getKeyOutletStatus() {
		return KEY_OUTLET_STATUS;
	}

	public static String getKeyPinCode(){
		return KEY_PIN_CODE;
	}

	public static String getKeyState(){
		return KEY_STATE;
	}

	public static String getKeyOutletLatitude() {
		return KEY_OUTLET_LATITUDE;
	}

	public static String getKeyOutletLongitude() {
		return KEY_OUTLET_LONGITUDE;
	}

	/**
	 * outlet_distance is declared in both service_center and service_info, and readers of both
	 * tables fetch it.
	 */
	public static String getKeyOutletDistance() {
		return KEY_OUTLET_DISTANCE;
	}

	/**
	 * The column behind this name is written by insertNotification and read only by
	 * getAllNotification.
	 */
	public static String getKeyOfferType(){
		return KEY_OFFER_TYPE;
	}
}
