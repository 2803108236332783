/*
 * Builds the rows of an animated expandable list of service centers. Each group row shows a
 * center's name, type and distance, and its child rows show the address plus book, call and
 * message actions. notifyDataChanged swaps in new lists and redraws. Collapse and expand callbacks
 * record positions that getGroupView reads to pick highlight colours, and setInflater must run
 * before any row is drawn. The book action reads the customer's cars from the local database and
 * then shows an add-car dialog, a delivered-service screen or the appointment screen, passing the
 * chosen center through Util.
 */
package com.albenia.dealer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.customview.AnimatedExpandableListView;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.SelectCarFragment;
import com.albenia.dealer.fragment.ServiceAppointmentDelivered;
import com.albenia.dealer.fragment.ServiceAppointmentFragment;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

/**
 * Each group is one service center; parentItems, distanceList and serviceCenterModelArrayList are
 * read by the same groupPosition and must stay the same length and order.
 */
public class ExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Supplies resources, system services and startActivity; the add-car dialog's OK button casts
	 * it to FragmentActivity, so it must be one by then.
	 */
	Context mContext;
	/**
	 * Passed to Util.addFragment and Util.replaceFragment when the book action opens the next
	 * screen.
	 */
	FragmentManager fragmentManager;

	/**
	 * Group most recently collapsed, set in onGroupCollapsed; starts at 0.
	 */
	private int groupPositionLast;
	/**
	 * Group most recently expanded, set in onGroupExpanded; starts at 0, so on first draw group 0
	 * counts as both and is drawn highlighted while collapsed.
	 */
	private int groupPositionExpanded;

	private LayoutInflater inflater;
	private FragmentActivity activityContext;
	private ArrayList<String> parentItems;
	/**
	 * One list backs every group: getChild returns it whole and getRealChildrenCount returns its
	 * size for any group.
	 */
	private ArrayList<Object> childItems;

	ArrayList<String> distanceList;

	/**
	 * Null until the book click handler assigns a fresh list, which getCarModelVariant then fills.
	 */
	ArrayList<MyVehicleModel> arrayListVehicleData;

	ArrayList<ServiceCenterModel> serviceCenterModelArrayList;

	/**
	 * Instantiates a new expandable list adapter.
	 *
	 * @param mContext
	 *            the m context
	 * @param parents
	 *            the parents
	 * @param listOfDistance
	 *            the list of distance
	 * @param children
	 *            the children
	 * @param serviceCenterModelList
	 *            the service center model list
	 * @param fragmentManager
	 *            the fragment manager
	 */
	public ExpandableListAdapter(Context mContext, ArrayList<String> parents,
			ArrayList<String> listOfDistance,
			ArrayList<Object> children,
			ArrayList<ServiceCenterModel> serviceCenterModelList,
			FragmentManager fragmentManager) {

		// The lists are kept by reference, not copied, and the inflater is not set here, so
		// setInflater is still required.
		parentItems = parents;
		childItems = children;
		distanceList = listOfDistance;
		this.mContext = mContext;
		serviceCenterModelArrayList = serviceCenterModelList;
		this.fragmentManager = fragmentManager;
	}

	/*
	 * Get car model/variant
	 */
	final void getCarModelVariant() {
		SQLiteDatabase db = Util.getDataBase(mContext);

		// Precondition: arrayListVehicleData must be non-null, which the book click handler
		// ensures just before calling. Clearing first keeps cars from an earlier call out of the
		// result.
		arrayListVehicleData.clear();
		Cursor cur = DatabaseHelper.getAllRows(db,
				DatabaseHelper.getTableCustomerCarInfo(), null);

		// A null cursor leaves the list empty, which the caller treats as having no cars.
		if (cur != null) {
			// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
			// runs.
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				MyVehicleModel info = new MyVehicleModel();
				info.setCarId(cur.getInt(cur.getColumnIndex(DatabaseHelper
						.getKeyCarId())));
				info.setCarModel(cur.getString(cur.getColumnIndex(DatabaseHelper
						.getKeyCarModel())));
				info.setCarVariant(cur.getString(cur
						.getColumnIndex(DatabaseHelper.getKeyCarVariant())));

				arrayListVehicleData.add(info);
				cur.moveToNext();
			}
			cur.close();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return parentItems.get(groupPosition);
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() {
		return parentItems.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {


		Util.printLog("GroupPosition", "Pos " + groupPosition + " groupPositionLast:" + groupPositionLast + " groupPositionExpanded: " + groupPositionExpanded);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parent_view, null);
		}
		TextView title = (TextView) convertView
				.findViewById(R.id.title);

		TextView distance = (TextView) convertView
				.findViewById(R.id.distance);


		if(groupPosition==0){
			title.setTextColor(mContext.getResources().getColor(
					R.color.expanded_color));
		}

		// The net result is that an expanded group is highlighted, and a collapsed group is
		// highlighted only when it is both the last expanded and the last collapsed one. For
		// example, after expanding then collapsing group 1, group 1 keeps the selected colours and
		// pointer while group 2 gets the collapsed ones.
		if(!isExpanded && ((groupPositionLast != groupPosition
				|| groupPositionExpanded != groupPosition))) {

			if(groupPositionLast == groupPosition){
				title.setTextColor(mContext.getResources().getColor(
						R.color.expanded_color));
				distance.setTextColor(mContext.getResources().getColor(
						R.color.expanded_color));
			}

			if ((groupPositionLast != groupPosition
					|| groupPositionExpanded != groupPosition)) {
				title.setTextColor(mContext.getResources().getColor(
						R.color.collapsed_service_center_color));
				distance.setTextColor(mContext.getResources().getColor(
						R.color.collapsed_distance_color));
				distance.setCompoundDrawablesWithIntrinsicBounds(
						mContext.getResources().getDrawable(
								R.drawable.map_pointer), null, null, null);
			}

			// These lines run after both inner checks, so every collapsed group that reaches this
			// branch ends with the collapsed colours and the plain map pointer.
			title.setTextColor(mContext.getResources().getColor(
					R.color.collapsed_service_center_color));
			distance.setTextColor(mContext.getResources().getColor(
					R.color.collapsed_distance_color));
			distance.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.map_pointer),
					null, null, null);

		}else {
			title.setTextColor(mContext.getResources().getColor(
					R.color.expanded_color));
			distance.setTextColor(mContext.getResources().getColor(
					R.color.expanded_color));
			distance.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(
							R.drawable.map_pointer_selected), null, null,
					null);
		}

		
		String type = "";
		// "BOTH" is matched case-sensitively; a null type throws here.
		if (serviceCenterModelArrayList.get(groupPosition).getType()
				.equals("BOTH"))
			type = "Workshop & Showroom";
		else
			type = serviceCenterModelArrayList.get(groupPosition).getType();

		// The type is shown with a capital first letter, so "workshop" becomes "Workshop". An
		// empty type throws StringIndexOutOfBoundsException at charAt(0).
		if (Character.isUpperCase(type.charAt(0))) {
			// already first character is upper case;
		} else {
			type = Character.toUpperCase(type.charAt(0)) + type.substring(1);
		}
		// Both sides are the same literal, so the title always shows the center name with the type
		// on a second line.
		if ("acmeauto".equalsIgnoreCase("acmeauto")) {
			title.setText(parentItems.get(groupPosition) + "\n" + type);
		} else {
			title.setText(parentItems.get(groupPosition));
		}

		

		// The distance string is shown unchanged, followed by the km resource string, so "3.5"
		// appears as 3.5 and that unit.
		distance.setText(distanceList.get(groupPosition) + " "
				+ mContext.getResources().getString(R.string.km));

		return convertView;
	}

	/* (non-Javadoc)
	 * @see com.albenia.dealer.customview.AnimatedExpandableListView.AnimatedExpandableListAdapter#getRealChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getRealChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		// Every child row of a group shows that group's center; childPosition does not change what
		// is drawn.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_view, null);
		}

		TextView textViewAddress = (TextView) convertView
				.findViewById(R.id.text_view_address);
		TextView textViewBookAppointment = (TextView) convertView
				.findViewById(R.id.text_view_book_appointment);
		TextView textViewCall = (TextView) convertView
				.findViewById(R.id.text_view_call);
		TextView textViewMessage = (TextView) convertView
				.findViewById(R.id.text_view_message);
		TextView textViewType = (TextView) convertView
				.findViewById(R.id.text_view_tpye);

		// The match ignores case, so "Showroom" or "SHOWROOM" also hide the booking action.
		if (serviceCenterModelArrayList.get(groupPosition).getType()
				.equalsIgnoreCase("showroom")) {
			textViewBookAppointment.setVisibility(View.GONE);
		} else
			textViewBookAppointment.setVisibility(View.VISIBLE);

		textViewAddress.setText(serviceCenterModelArrayList.get(groupPosition)
				.getAddress_line_1()
				+ " "
				+ serviceCenterModelArrayList.get(groupPosition)
						.getAddress_line_2());

		if (serviceCenterModelArrayList != null) {
			// Same capitalising as the group title, without the isUpperCase check, since
			// uppercasing an upper-case letter leaves it unchanged.
			if (serviceCenterModelArrayList.get(groupPosition).getType()
					.equals("BOTH"))
				textViewType.setText("Workshop & Showroom");
			else
				textViewType.setText(Character
						.toUpperCase(serviceCenterModelArrayList
								.get(groupPosition).getType().charAt(0))
						+ serviceCenterModelArrayList.get(groupPosition)
								.getType().substring(1));
		}

		// The literals match, so the type line is hidden; the group title already carries the
		// type.
		if("acmeauto".equalsIgnoreCase("acmeauto"))
		textViewType.setVisibility(View.GONE);
		else
			textViewType.setVisibility(View.VISIBLE);

		

		/**
		 * Book Appointment click
		 */
		textViewBookAppointment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppAnalytics.getInstance().addEvent(mContext, "", "", "buttons-BookAppointment-Screen_Locate_Us");
				// A new list on each tap makes the cars be read from the database again, so cars
				// added since the last tap are counted.
				arrayListVehicleData = new ArrayList<MyVehicleModel>();
				getCarModelVariant();
				if (arrayListVehicleData != null) {

					Bundle bundle = new Bundle();
					ServiceAppointmentFragment serviceAppointmentFragment = new ServiceAppointmentFragment();

					// With no saved car the user is asked to add one before booking; Cancel just
					// closes the dialog.
					if (arrayListVehicleData.size() == 0) {

						AlertDialog.Builder alert = new AlertDialog.Builder(
								mContext);
						LayoutInflater layoutInflater = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View view = layoutInflater.inflate(
								R.layout.popup_add_a_new_car, null);

						TextView textViewAddCar = (TextView) view
								.findViewById(R.id.text_view_add_car);
						textViewAddCar
								.setText(R.string.no_data_found_please_add_car);

						alert.setView(view)
								.setNegativeButton(
										R.string.cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												dialog.dismiss();

											}
										})
								.setPositiveButton(
										R.string.alert_dialog_ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												
												// Added on top with a back stack entry so Back
												// returns here; executePendingTransactions runs the
												// transaction at once instead of later.
												SelectCarFragment selectCarFragment = new SelectCarFragment();
												((FragmentActivity) mContext)
														.getSupportFragmentManager()
														.beginTransaction()
														.add(R.id.container,
																selectCarFragment)
														.addToBackStack(null).commit();
												((FragmentActivity) mContext)
														.getSupportFragmentManager()
														.executePendingTransactions();

											}
										});
						alert.create();
						alert.show();

					} else {

						// if there is only one car/varient selected
						if (arrayListVehicleData != null
								&& arrayListVehicleData.size() == 1) {

						//ServiceDelivered model id
						int serviceModelId=DatabaseHelper.getAllServiceDelivered(Util.getDataBase(mContext));
							
							// A nonzero id from getAllServiceDelivered sends the user to the
							// delivered-service screen with that id and its bill amount instead of
							// booking; the many-car path below makes the same check.
							if(serviceModelId!=0) {

								Bundle bundle1 = new Bundle();
								ServiceAppointmentDelivered serviceAppointmentDelivered = new ServiceAppointmentDelivered();

								bundle1.putInt("service_id",serviceModelId);
								bundle1.putInt("bill_amount",DatabaseHelper.getBillAmount(Util.getDataBase(mContext),serviceModelId));

								serviceAppointmentDelivered.setArguments(bundle1);
								Util.replaceFragment(
										serviceAppointmentDelivered,
										fragmentManager, mContext);

							}
							else{

							// send data as argument

							bundle.putInt("CARID", arrayListVehicleData.get(0)
									.getCarId());
							// With exactly one car its id, model and variant go to the booking
							// screen, so no car has to be chosen there; the many-car path passes
							// no car.
							bundle.putString("CARMODEL",arrayListVehicleData.get(0).getCarModel());
							bundle.putString("CARVARIANT",arrayListVehicleData.get(0).getCarVariant());
							// The chosen center goes to the booking screen as with several cars.
							Util.setServiceCenterModelSelected(serviceCenterModelArrayList.get(groupPosition));
							// The key and value are the same string; it marks the booking as
							// started from this list.
							bundle.putString("isFromLocateUS", "isFromLocateUS");

							serviceAppointmentFragment.setArguments(bundle);
							Util.addFragment(serviceAppointmentFragment,
									fragmentManager, mContext);
								
							}

						} else {

							int serviceModelId=DatabaseHelper.getAllServiceDelivered(Util.getDataBase(mContext));
							
							if(serviceModelId!=0) {

								Bundle bundle1 = new Bundle();
								ServiceAppointmentDelivered serviceAppointmentDelivered = new ServiceAppointmentDelivered();

								bundle1.putInt("service_id",serviceModelId);
								bundle1.putInt("bill_amount",DatabaseHelper.getBillAmount(Util.getDataBase(mContext),serviceModelId));

								serviceAppointmentDelivered.setArguments(bundle1);
								Util.replaceFragment(
										serviceAppointmentDelivered,
										fragmentManager, mContext);

							}
							else {

								ServiceAppointmentFragment serviceAppointmentFragment1 = new ServiceAppointmentFragment();
								ServiceCenterModel serviceCenterModel = serviceCenterModelArrayList
										.get(groupPosition);

								// Only this path copies the distance into the model: for example
								// "3.5" becomes 3.5f, while a non-numeric string makes
								// Float.valueOf throw NumberFormatException and the distance
								// becomes 0.
								try {
									serviceCenterModel.setDistance(Float
											.valueOf(distanceList.get(groupPosition)));
								} catch (NumberFormatException nfe) {
									serviceCenterModel.setDistance(0);
								}
								Util.setServiceCenterModelSelected(serviceCenterModel);

								Bundle bundle1 = new Bundle();
								bundle1.putString("isFromLocateUS",
										"isFromLocateUS");
								serviceAppointmentFragment1
										.setArguments(bundle1);

								Util.addFragment(serviceAppointmentFragment1,
										fragmentManager, mContext);
							}

						}

					}
				}
			}
		});

		/**
		 * Call Click
		 */
		textViewCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppAnalytics.getInstance().addEvent(mContext, "", "", "buttons-Call-Screen_Locate_Us");
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				final Intent intent = new Intent(Intent.ACTION_DIAL);

				// An empty or missing outlet phone falls back to the head office number.
				if (serviceCenterModelArrayList.get(groupPosition).getOutlet_phone() != null
						&& !"".equals(serviceCenterModelArrayList.get(groupPosition)
						.getOutlet_phone())) {
					intent.setData(Uri.parse("tel:"
							+ serviceCenterModelArrayList.get(groupPosition)
									.getOutlet_phone()));
				} else {
					intent.setData(Uri.parse("tel:"
							+ mContext.getResources().getString(
									R.string.head_office_phone)));
				}

				mContext.startActivity(intent);
			}
		});

		/**
		 * Message Click
		 */
		textViewMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppAnalytics.getInstance().addEvent(mContext, "", "", "buttons-Message-Screen_Locate_Us");
				String customerServiceNumber=null;
				String contactPhoneNumber=null;

				if (serviceCenterModelArrayList.get(groupPosition)
						.getOutlet_phone() != null) {
					customerServiceNumber = serviceCenterModelArrayList.get(
							groupPosition).getOutlet_phone();

				} else {
					customerServiceNumber = "";
				}

				if (serviceCenterModelArrayList.get(groupPosition)
						.getContact_phone() != null) {
					contactPhoneNumber = serviceCenterModelArrayList.get(
							groupPosition).getContact_phone();

				} else {
					contactPhoneNumber = "";
				}

				// Fallback order: the outlet phone if it is non-empty and passes
				// isValidMobileNumber, then the contact phone under the same test, then the head
				// office number. For example, an empty outlet phone with a valid contact phone
				// texts the contact phone.
				if (customerServiceNumber.isEmpty()
						|| !Util.isValidMobileNumber(customerServiceNumber)) {

					if (contactPhoneNumber.isEmpty()
							|| !Util.isValidMobileNumber(contactPhoneNumber))
						customerServiceNumber = mContext.getResources()
								.getString(R.string.head_office_phone);
					else
						customerServiceNumber = contactPhoneNumber;

				}

				// ACTION_SENDTO with an smsto URI opens a messaging app addressed to that number,
				// and the empty sms_body starts a blank message.
				Uri uri = Uri.parse("smsto:" + customerServiceNumber);
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "");
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	/* (non-Javadoc)
	 * @see com.albenia.dealer.customview.AnimatedExpandableListView.AnimatedExpandableListAdapter#getRealChildrenCount(int)
	 */
	@Override
	public int getRealChildrenCount(int groupPosition) {
		return childItems.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Notify data changed.
	 *
	 * @param parents the parents
	 * @param listOfDistance the list of distance
	 * @param children the children
	 * @param serviceCenterModel the service center model
	 */
	public void notifyDataChanged(ArrayList<String> parents,
			ArrayList<String> listOfDistance,
			ArrayList<Object> children,
			ArrayList<ServiceCenterModel> serviceCenterModel) {
		// The new lists must again match in length and order per group. The two recorded positions
		// are not reset, so the highlight follows the old positions onto the new data.
		parentItems = parents;
		childItems = children;
		distanceList = listOfDistance;
		serviceCenterModelArrayList = serviceCenterModel;

		notifyDataSetChanged();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);

		// Read by getGroupView on the next redraw to decide which collapsed group keeps its
		// highlight.
		this.groupPositionLast = groupPosition;
		
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Read by getGroupView together with groupPositionLast.
		this.groupPositionExpanded = groupPosition;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	/**
	 * Sets the inflater.
	 *
	 * @param mInflater the m inflater
	 * @param mContext the m context
	 */
	public void setInflater(LayoutInflater mInflater, Activity mContext) {
		// Must be called before the list draws any row, since getGroupView and getRealChildView
		// inflate with this field and the constructor does not set it.
		this.inflater = mInflater;
	}
}
