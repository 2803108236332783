package com.albenia.dealer.fragment;

import android.support.v7.c.d;

import com.albenia.dealer.R;

class ServiceAppointmentScheduleFragment$11
  implements d.c
{
  final ServiceAppointmentScheduleFragment fragment;

  ServiceAppointmentScheduleFragment$11(ServiceAppointmentScheduleFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * The palette argument is ignored; the scrim colours always come from the theme resources.
   */
  public void onGenerated(d palette)
  {
    // The dark colour goes to the status bar scrim and the primary colour goes to the content
    // scrim.
    int colorDark = this.fragment.getResources().getColor(R.color.colorPrimaryDark);
    int colorPrimary = this.fragment.getResources().getColor(R.color.colorPrimary);
    this.fragment.collapsingToolbarLayout.setContentScrimColor(colorPrimary);
    this.fragment.collapsingToolbarLayout.setStatusBarScrimColor(colorDark);
  }
}
