/*
 * Static helpers shared by the app's screens: debug-gated logging, fragment swaps into
 * R.id.container, string storage in one private SharedPreferences file, input checks, dialogs, and
 * the server calls for OTP, registration completion and full data sync. Each network helper builds
 * a parameter map (website id and language, plus device id or the customer id read back from
 * preferences) and hands it, with a parser and an AsyncCallerInterface, to an async task that
 * reports the result to that interface. Static fields keep lookup lists, the selected service
 * centre and the running distance task in memory for the whole process. Getters return the exact
 * objects the setters stored, so a change made through one screen is seen by all. Values the
 * registration call sends must already have been saved with setSharedPrefString under the *_PREF
 * keys.
 */
package com.albenia.dealer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.asynctask.CompleteSyncAsyncTask;
import com.albenia.dealer.asynctask.DistanceCalculatorTask;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.interfaces.ServiceCentreUpdatedInterface;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.parser.CompleteDetailSyncParser;
import com.albenia.dealer.parser.GenerateOTPParser;
import com.albenia.dealer.parser.RegistrationCompleteParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	/**
	 * When false, both printLog overloads drop every message; since it is a static field, changing
	 * it at runtime affects all later calls.
	 */
	public static boolean isDebug = false;
	public static final String TAG = "Dealer";
	/**
	 * Process-wide value used through its setter and getter; null until set and not persisted, so
	 * it is gone if the process is restarted.
	 */
	public static String date_of_service;

	/**
	 * Name of the single private preferences file that every preference helper here reads and
	 * writes; values saved under another name would not be found.
	 */
	public static final String APP_PREF = "Bimal_pref";

	/**
	 * Keys for that file. Every value is stored as a string, even flags such as
	 * REGISTRATION_COMPLETE_PREF, which navigateToHome sets to "true".
	 */
	public static final String REGISTRATION_URI_PREF = "registration_uri";
	public static final String PUC_URI_PREF = "puc_uri";
	public static final String LICENSE_URI_PREF = "license_uri";
	public static final String INSURANCE_URI_PREF = "insurance_uri";
	public static final String LOAN_URI_PREF = "loan_uri";
	public static final String INSURANCE_PROVIDER_PREF = "insurance_provider";
	public static final String LOAN_PROVIDER_PREF = "loan_provider";
	public static final String CAR_MODEL_PREF = "car_model";
	public static final String CAR_VARIANT_PREF = "car_variant";
	public static final String CAR_ID_PREF = "car_id";
	public static final String REGISTRATION_NO_PREF = "car_registration_no";
	public static final String VIN_NO_PREF = "car_vin_no";
	public static final String INSURANCE_EXPIRY_PREF = "insurance_expiry";
	public static final String PUC_EXPIRY_PREF = "puc_expiry";
	public static final String LICENSE_EXPIRY_PREF = "license_expiry";
	public static final String LOAN_EMI_COST_PREF = "loan_emi_cost";
	public static final String LOAN_EMI_DATE_PREF = "loan_emi_date";
	public static final String VEHICLE_REGISTRATION_DATE_PREF = "vehicle_registration_date";
	public static final String CUSTOMER_MOBILE_NO_PREF = "customer_mobile_no";
	public static final String CUSTOMER_NAME_PREF = "customer_name";
	public static final String CUSTOMER_EMAIL_PREF = "customer_email";
	public static final String CUSTOMER_ID_PREF = "customer_id";
	public static final String REGISTRATION_COMPLETE_PREF = "registration_complete";
	public static final String CAMERA_IMAGE_URI = "camera_image_uri";
	public static final String TYPE_PREF = "type";

	public static final String INTENT_RECEIVE_HAMBERGER_ICON = "intent_recieve_hamberger_icon";
	public static final String INTENT_RECEIVE_BACK_ICON = "intent_recieve_back_icon";

	// HashMap and ArrayList variables


	private static final int CONNECTION_TIMEOUT = 25000;
	private static final int TAG_CAR_ID = 1;
	/**
	 * These lookup lists start empty, and their setters replace them wholesale rather than filling
	 * them, so a setter called with null leaves the getter returning null.
	 */
	public static ArrayList<String> insuranceProvider = new ArrayList<String>();
	public static ArrayList<String> loanProvider = new ArrayList<String>();
	public static HashMap<String, ArrayList<String>> carModelVariant = new HashMap<String, ArrayList<String>>();
	public static ArrayList<String> serviceType = new ArrayList<String>();
	/**
	 * Holds only the task started most recently by calculateSortedDistance; one pass can start
	 * several tasks, and cancelAsync reaches only the one referenced here.
	 */
	public static DistanceCalculatorTask distanceTask;
	/**
	 * Values for showSettingDialog's dialogId; each selects which system settings screen the
	 * Setting button opens.
	 */
	public static final int NO_INTERNET_CONNECTION = 1;
	public static final int NO_GPS_ACCESS = 2;

	/**
	 * Private and reached only through its setter and getter, so every screen shares the same
	 * selected centre.
	 */
	private static ServiceCenterModel serviceCenterModelSelected;




	
	/**
	 * Writes at debug level under the literal tag "DealerApp" rather than TAG.
	 */
	public static void printLog(String msg) {
		if (isDebug) {
			Log.d("DealerApp", msg);
		}

	}

	/**
	 * Writes at error level under TAG, with the caller's tag as a prefix; for example ("PG", "x")
	 * logs "PG x" under "Dealer".
	 */
	public static void printLog(String tag, String msg) {
		if (isDebug) {
			Log.e(TAG, tag + " " + msg);
		}

	}

	/**
	 * Gets the helper through DatabaseHelper.getHelper on every call; showRetryDialog uses this to
	 * pass a fresh handle to completeDataSync.
	 */
	public static SQLiteDatabase getDataBase(Context pContext) {
		return DatabaseHelper.getHelper(pContext).getWritableDatabase();

	}

	/**
	 * All members are static, so instances carry no state.
	 */
	public Util() {

	}

	/**
	 * Adds on top of whatever R.id.container already shows and records a back-stack entry, so Back
	 * removes it. A fragment that is already added is skipped, so a second call with the same
	 * instance does nothing. The context argument is not used.
	 */
	public static void addFragment(Fragment fragment, FragmentManager manager, Context context) {

		FragmentTransaction tr = manager.beginTransaction();
		if (!fragment.isAdded()) {
			tr.add(R.id.container, fragment);
			tr.addToBackStack(null);
			tr.commit();
		}
	}

	/**
	 * Swaps out the fragment currently in R.id.container; the back-stack entry lets Back restore
	 * the previous one. The same already-added check applies.
	 */
	public static void replaceFragment(Fragment fragment, FragmentManager manager, Context context) {

		FragmentTransaction tr = manager.beginTransaction();

		if (!fragment.isAdded()) {
			tr.replace(R.id.container, fragment);
			tr.addToBackStack(null);
			tr.commit();
		}
	}

	/**
	 * commit() writes synchronously. Any exception is printed and swallowed, so the caller cannot
	 * tell whether the value was saved.
	 */
	public static void setSharedPrefString(Context context, String prefVariable, String pPreference) {
		try {
			SharedPreferences settings = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(prefVariable, pPreference);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores pPreference under the given key exactly as setSharedPrefString does, so the key stays
	 * in the file holding that value.
	 */
	public static void removeSharedPrefString(Context context, String prefVariableName, String pPreference) {
		try {
			SharedPreferences settings = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(prefVariableName, pPreference);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * POSTs the name and mobile number, together with the website id, device id and locale, to
     * GENERATE_OTP_URL. GenerateOTPParser parses the reply, which then reaches mInterface. The
     * validating_user text and true are passed to ServerRequestAsync.
     */
    public static void getVerificationCode(String customerName, String mobileNumber, Context context, AsyncCallerInterface mInterface) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("website_id", context.getResources().getString(R.string.website_id_number));
        paramsMap.put("device_id", getDeviceId(context));
        paramsMap.put("lang_code", LanguageUtil.getlocale());
        paramsMap.put("name", customerName);
        paramsMap.put("mobile_no", mobileNumber);

        GenerateOTPParser mParser = new GenerateOTPParser();
        new ServerRequestAsync(context, context.getResources().getString(R.string.validating_user), true, ApiConstants.GENERATE_OTP_URL,
                paramsMap, mInterface, mParser, "POST").execute();
    }


    /**
     * Returns "" when context is null; otherwise it returns whatever the platform holds for
     * ANDROID_ID.
     */
    static public String getDeviceId(Context context) {
        String deviceId = "";

        if (context != null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }


    /**
     * Shows nothing for a null or empty message. The application context keeps the toast from
     * holding on to an activity, but context itself must not be null.
     */
    public static void showToastMessage(Context context, String message) {

        if (message != null && !message.equalsIgnoreCase("")) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();

        }
    }

	/**
	 * Sets the text appearance for both the expanded and collapsed states, so the title is styled
	 * whichever way the toolbar is shown.
	 */
	public static void setCollapsingToolbarLayoutTitle(CollapsingToolbarLayout collapsingToolbarLayout, String title) {
		collapsingToolbarLayout.setTitle(title);
		collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
		collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
	}

	/**
	 * An absent key yields "" rather than null, so callers can test with isEmpty().
	 */
	public static String getSharedPrefString(Context context, String prefVariable) {
		SharedPreferences settings = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
		return settings.getString(prefVariable, "");
	}

	/**
	 * show custom dialog that lets the user pick an image from gallery or camera
	 * 
	 * @param context
	 */
	public static void showCustomDialog(final Context context, byte[] bimage, String type) {

		// The transparent window background lets the layout's own background define the dialog's
		// visible shape; the dialog closes only after chooseGalleryOrCamera has been called.
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dailog_uploadeimage);

		TextView textViewUploadPicture = (TextView) dialog.findViewById(R.id.upload_picture);

		textViewUploadPicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageUtil.chooseGalleryOrCamera(context);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * show custom dialog thanking the user for submitting
	 * 
	 * @param context
	 */
	public static void showCustomDialogDone(Context context) {

		// The Ok view only dismisses; tapping outside also closes it because the dialog is
		// cancelable.
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_thanks_submitting);

		final TextView textViewOk = (TextView) dialog.findViewById(R.id.ok);

		textViewOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Requires at least two characters after trimming: "Al" passes, while " A " fails. A null name
	 * throws.
	 */
	public static boolean isNameValid(String name) {
		return name.trim().length() > 1;
	}


	/**
	 * Accepts exactly ten digits starting with 9, 8 or 7: "9876543210" passes, while "6876543210"
	 * and "09876543210" fail.
	 */
	public static boolean isMobileNumberValid(String mobileNumber) {
		Pattern pattern = Pattern.compile("^[987]\\d{9}$");
		Matcher matcher = pattern.matcher(mobileNumber);
		return matcher.matches() && mobileNumber.trim().length() > 0;
	}

	/**
	 * For example, "09876543210" (eleven characters) and "9876543210" both pass, while
	 * "0098765432" fails.
	 */
	public static boolean isValidMobileNumber(String mobileNumber) {
		// optional leading 0 followed by a ten digit mobile number
		Pattern pattern = Pattern.compile("^0?[987]\\d{9}$");
		Matcher matcher = pattern.matcher(mobileNumber);
		return matcher.matches() && mobileNumber.trim().length() > 0;
	}

	/**
	 * Only builds the dialog; the caller must call show(). OK restarts the full sync with
	 * isDatabaseReady set to true and a new database handle, and Cancel just closes the dialog.
	 */
	public static AlertDialog showRetryDialog(final Context context, String message, String title,
			final AsyncCallerInterface mInterface) {
		final AlertDialog retryDialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setTitle(title)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							// Retries the full sync. CUSTOMER_ID_PREF is passed as customerId, but
							// completeDataSync reads the customer id from preferences and never
							// uses customerId.
							completeDataSync(CUSTOMER_ID_PREF, context, mInterface, true,
									Util.getDataBase(context));

					}
				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create();
		return retryDialog;

	}


	/**
	 * On API 19 and above, any LOCATION_MODE other than OFF counts as enabled; if the setting is
	 * missing, the exception is logged and the result stays false. Below 19, any non-empty
	 * allowed-providers string such as "gps" or "network,gps" counts as enabled.
	 */
	public static boolean isLocationCheck(Context context) {
		boolean locationEnable = false;

		if (Build.VERSION.SDK_INT >= 19) {
			try {
				int off = Settings.Secure.getInt(context.getContentResolver(),
						Settings.Secure.LOCATION_MODE);
				if (off == Settings.Secure.LOCATION_MODE_OFF) {
					locationEnable = false;
				} else {
					locationEnable = true;
				}
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();

			}
		} else {
			String providers = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (TextUtils.isEmpty(providers)) {
				locationEnable = false;
			} else {
				locationEnable = true;
			}
		}

		return locationEnable;
	}

    /**
     * Returns the stored map itself, so callers that change it change the shared copy.
     */
    public static HashMap<String, ArrayList<String>> getCarModelVariant() {
        return carModelVariant;
    }

    public static void setCarModelVariant(
            HashMap<String, ArrayList<String>> pCarModelVariant) {
        Util.carModelVariant = pCarModelVariant;
    }

	/**
	 * Only builds the dialog. The positive button, labelled cancel, does nothing beyond closing.
	 * The negative button opens general settings for NO_INTERNET_CONNECTION and location settings
	 * for NO_GPS_ACCESS, and any other id just closes.
	 */
	public static AlertDialog showSettingDialog(final Context context, String message, String title, final int dialogId) {
		final AlertDialog settingDialog = new AlertDialog.Builder(context).setMessage(message).setTitle(title)
				.setPositiveButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int whichButton) {
					}
				})

				.setNegativeButton(R.string.alert_dialog_setting, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						switch (dialogId) {
						case NO_INTERNET_CONNECTION:
							context.startActivity(new Intent(Settings.ACTION_SETTINGS));
							break;
						case NO_GPS_ACCESS:
							context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							break;
						default:
							break;
						}

					}
				}).create();
		return settingDialog;

	}

    public static void setInsuranceProvider(ArrayList<String> pInsuranceProvider) {
        Util.insuranceProvider = pInsuranceProvider;
    }

    public static ArrayList<String> getInsuranceProvider() {
		return insuranceProvider;
	}


    /**
     * serviceCenterListSorted starts null until its setter is called; mServiceCentreList has no
     * accessor in this class.
     */
    public static ArrayList<ServiceCenterModel> serviceCenterList;
    public static ArrayList<ServiceCenterModel> mServiceCentreList;
    public static ArrayList<ServiceCenterModel> serviceCenterListSorted = null;

    public static void setServiceCenterList(ArrayList<ServiceCenterModel> pServiceCenterList) {
        Util.serviceCenterList = pServiceCenterList;
    }


    public static ArrayList<ServiceCenterModel> getServiceCenterList() {
        return serviceCenterList;
    }

    public static ArrayList<ServiceCenterModel> getServiceCenterListSorted() {
        return serviceCenterListSorted;
    }

    public static void setServiceCenterListSorted(ArrayList<ServiceCenterModel> pServiceCenterListSorted) {
        Util.serviceCenterListSorted = pServiceCenterListSorted;
    }

    /**
     * Sets the distance of each service centre from the cache, or starts a task
     * to fetch it from the server when it is not cached
     */
    public static ArrayList<ServiceCenterModel> calculateSortedDistance(Context context, ArrayList<ServiceCenterModel> list, ServiceCentreUpdatedInterface listener,Location location,ProgressBar progressBar) {
        // Works through the list in order. A cached distance is set on the entry; a missing one
        // starts a DistanceCalculatorTask for that index. Sorting and notifying with true happen
        // here only when the last entry is cached. For example, with three centres where only the
        // middle one is uncached, entries 0 and 2 get distances, a task starts for index 1, and
        // the list is sorted and reported at i = 2 while that task may still be running. A null
        // location or an empty list returns the list untouched without calling the listener.
        final int size = list.size();

        if (location != null) {
            for (int i = 0; i < size; i++) {
                float distance = DistanceManager.getInstance().getDistance(list.get(i).getOutlet_id());
                // -1 means the distance is not cached, so it has to be fetched from the server
                if (distance == -1) {
                    printLog("PG", "DISTANCE ISSUE fetching from server for id: " + list.get(i).getOutlet_id());
                    distanceTask = new DistanceCalculatorTask(context, list, i, size, listener, location,progressBar);
                    distanceTask.execute(i);

                } else {
                    printLog("PG", "DISTANCE ISSUE fetching from MAP for id: " + list.get(i).getOutlet_id());
                    list.get(i).setDistance(distance);
                    if (i == size - 1) {
                        Collections.sort(list);
						listener.onListReceived(list, true);
                    }
                }

            }
        }
        return list;
    }

    /**
     * The status test lists all three AsyncTask states, so any non-null task is cancelled with
     * interruption allowed and the reference cleared. The context argument is not used.
     */
    public static void cancelAsync(Context con) {


        if (Util.distanceTask != null &&
                (distanceTask.getStatus() == AsyncTask.Status.PENDING || distanceTask.getStatus() == AsyncTask.Status.RUNNING || distanceTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Util.printLog("Tester", "progress_status : " + distanceTask.getStatus());
            Util.distanceTask.cancel(true);
            distanceTask = null;
        }
    }


    public static void setServiceCenterModelSelected(ServiceCenterModel pServiceCenterModel) {
        serviceCenterModelSelected = pServiceCenterModel;
    }

    public static ServiceCenterModel getServiceCenterModelSelected() {
        return serviceCenterModelSelected;
    }

    public static void setLoanProvider(ArrayList<String> pLoanProvider) {
        Util.loanProvider = pLoanProvider;
    }

    public static ArrayList<String> getLoanProvider() {
        return loanProvider;
    }


    /**
     * Maps a booking status to its ApiConstants priority, and any other status gives 0. Because
     * switching on a String calls hashCode, a null status throws a NullPointerException.
     */
    public static int getPriority(String status) {
        int priority;
        switch (status) {

            case ApiConstants.COMPLETE:
                priority = ApiConstants.PRIORITY_COMPLETE;
                break;
            case ApiConstants.CANCEL:
                priority = ApiConstants.PRIORITY_CANCEL;
                break;
            case ApiConstants.CHECKED_IN:
                priority = ApiConstants.PRIORITY_CHECKED_IN;
                break;
            case ApiConstants.DELIVERED:
                priority = ApiConstants.PRIORITY_DELIVERED;
                break;
            case ApiConstants.CONFIRMED:
                priority = ApiConstants.PRIORITY_CONFIRMED;
                break;
            case ApiConstants.REQUESTED:
                priority = ApiConstants.PRIORITY_REQUESTED;
                break;
            default:
                priority = 0;
                break;

        }
        return priority;
    }

    public static String getDate_of_service() {
        return date_of_service;
    }

    public static void setDate_of_service(String pDate_of_service) {
        Util.date_of_service = pDate_of_service;
    }


    public static void setServiceType(ArrayList<String> pServiceType) {
        Util.serviceType = pServiceType;
    }


    public static ArrayList<String> getServiceType() {
        return serviceType;
    }


    /**
     * The registration flag is saved before leaving, so later checks of REGISTRATION_COMPLETE_PREF
     * see "true". finish() only schedules the activity to close, so the following startActivity
     * call still runs.
     */
    public static void navigateToHome(Activity context) {
        setSharedPrefString(context, Util.REGISTRATION_COMPLETE_PREF, "true");
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.finish();
        context.startActivity(homeIntent);

    }


    /**
     * Only the customer id from preferences is sent; customerId is not used. The db handle and
     * isDatabaseReady are handed to the task.
     */
    public static void completeDataSync(String customerId, final Context mContext, AsyncCallerInterface mInterface, boolean isDatabaseReady, SQLiteDatabase db) {
        // cust_id is "" if no customer id has been saved, because getSharedPrefString defaults to
        // "".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("website_id", mContext.getResources().getString(R.string.website_id_number));
        paramsMap.put("lang_code", LanguageUtil.getlocale());
        paramsMap.put("cust_id", Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF));
        CompleteDetailSyncParser mParser = new CompleteDetailSyncParser();
        new CompleteSyncAsyncTask(mContext, mContext.getResources().getString(R.string.syncing_user_data), isDatabaseReady,
                ApiConstants.COMPLETE_DATA_SYNC_URL, paramsMap, mInterface, mParser, db).execute();
    }

    /**
     * Sends the car id passed in, not CAR_ID_PREF, along with insurance, PUC, loan and
     * registration details read from preferences. Any detail never saved goes out as "".
     */
    public static void registrationCompleteAsync(Context context, AsyncCallerInterface mInterface, int carId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("website_id", context.getResources().getString(R.string.website_id_number));
        paramsMap.put("device_id", getDeviceId(context));
        paramsMap.put("lang_code", LanguageUtil.getlocale());
        paramsMap.put("cust_id", getSharedPrefString(context, CUSTOMER_ID_PREF));
        paramsMap.put("car_id", String.valueOf(carId));
        paramsMap.put("insurance_provider", getSharedPrefString(context, Util.INSURANCE_PROVIDER_PREF));
        paramsMap.put("insurance_expiry", getSharedPrefString(context, Util.INSURANCE_EXPIRY_PREF));
        paramsMap.put("puc_expiry", getSharedPrefString(context, Util.PUC_EXPIRY_PREF));
        paramsMap.put("loan_provider", getSharedPrefString(context, Util.LOAN_PROVIDER_PREF));
        // An unsaved EMI date is sent as "0" instead of "": for example, a user with no loan sends
        // loan_emi_date=0.
        paramsMap.put("loan_emi_date", getSharedPrefString(context, Util.LOAN_EMI_DATE_PREF) != null &&
                !getSharedPrefString(context, Util.LOAN_EMI_DATE_PREF).isEmpty() ? getSharedPrefString(context, Util.LOAN_EMI_DATE_PREF) : "0");
        paramsMap.put("loan_emi_cost", getSharedPrefString(context, Util.LOAN_EMI_COST_PREF));
        paramsMap.put("vehicle_registration_no", getSharedPrefString(context, Util.REGISTRATION_NO_PREF));

        RegistrationCompleteParser mParser = new RegistrationCompleteParser();
        new ServerRequestAsync(context, context.getResources().getString(R.string.syncing_user_data), true, ApiConstants.REGISTRATION_COMPLETE_URL,
                paramsMap, mInterface, mParser, "POST").execute();
    }

    /**
     * hides the keyboard
     *
     * @param view
     * @param mContext
     */
    public static void hideKeyboard(View view, Activity mContext) {

        // The view only supplies the window token, so it should belong to the window that
        // currently has the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


}
