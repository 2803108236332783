package com.albenia.dealer.fragment;

import android.view.View;

/**
 * Click handler that closes the fragment's dialog and then turns editing back on.
 */
class ServiceAppointmentScheduleFragment$1
  implements View.OnClickListener
{
  final ServiceAppointmentScheduleFragment fragment;

  ServiceAppointmentScheduleFragment$1(ServiceAppointmentScheduleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    // The dialog is dismissed before editing is enabled, so the form is usable only once the
    // dialog is gone.
    this.fragment.dialog.dismiss();
    this.fragment.enableEdit(true);
  }
}
