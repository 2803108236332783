package com.albenia.dealer.fragment;

import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.dealer.R;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.util.Util;

class ServiceAppointmentScheduleFragment$10
  implements AdapterView.OnItemClickListener
{
  final ServiceAppointmentScheduleFragment fragment;
  final Dialog dialog;

  ServiceAppointmentScheduleFragment$10(ServiceAppointmentScheduleFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  /**
   * Picks a vehicle from the dialog list; position indexes arrayListVehicleData, so the list must
   * match the adapter order.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A car with a future appointment is not selected; the user is sent to the second tab instead.
    if (!DatabaseHelper.isThereFutureAppointment(this.fragment.mContext, ((MyVehicleModel)this.fragment.arrayListVehicleData.get(position)).getCarId())) {
      // Car id, model and variant are stored in static fields of ServiceAppointmentFragment, so
      // they outlive this fragment instance.
      ServiceAppointmentFragment.mCarId = ((MyVehicleModel)this.fragment.arrayListVehicleData.get(position)).getCarId();
      ServiceAppointmentFragment.mCarModel = ((MyVehicleModel)this.fragment.arrayListVehicleData.get(position)).getCarModel();
      ServiceAppointmentFragment.mCarVariant = ((MyVehicleModel)this.fragment.arrayListVehicleData.get(position)).getCarVariant();
    } else {
      // Switching to tab index 1 needs the hosting activity to contain a FragmentTabHost with
      // android.R.id.tabhost.
      Util.showToastMessage(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.future_appointment_already_exists));
      ((FragmentTabHost)this.fragment.getActivity().findViewById(android.R.id.tabhost)).setCurrentTab(1);
    }
    // The dialog is dismissed on both branches.
    this.dialog.dismiss();
  }
}
