package com.albenia.dealer.fragment;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

class ServiceAppointmentScheduleFragment$12
  implements LocationListener
{
  final ServiceAppointmentScheduleFragment fragment;

  ServiceAppointmentScheduleFragment$12(ServiceAppointmentScheduleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Play services location callback; a null location is ignored and leaves the previous location
   * in place.
   */
  public void onLocationChanged(Location location)
  {
    if (location == null) {
      return;
    }
    // The location is stored before getCurrentPlaceName runs, which may read it.
    this.fragment.mCurrentLocation = location;
    this.fragment.getCurrentPlaceName();
    // The prompt is skipped only when the flow came from the detail fragment with pickup required,
    // or when the city or state is still unknown.
    if (((!ServiceAppointmentScheduleFragment.isFromDetailFragment) || (!this.fragment.isRequirePickupTrue)) && (this.fragment.cityName != null) && (this.fragment.stateName != null)) {
      this.fragment.tvCurrentPlace.setText("Please select pick up address.");
    }
    // OnGPSTurnedOn runs on every non-null location update, not just the first one.
    this.fragment.OnGPSTurnedOn();
  }
}
