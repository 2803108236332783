/*
 * Builds one page per parent model, each page a row of circular service-type buttons inflated from
 * viewpager_service_type. A button's look comes from its pager model's state flag. A tap flips
 * that flag and restyles the button directly, refusing to select Free Service and Paid Service
 * together. The pages only read the history list from updateServiceType when they are
 * instantiated. If its first appointment is not Requested, the buttons are made unclickable.
 * Toggles change the pager models in place, so the parent list holds the current selection.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.ServiceAppointmentPagerModel;
import com.albenia.dealer.model.ServiceAppointmentParentModel;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.util.Util;

import java.util.List;

public class ServiceAppointmentViewPagerAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Each entry becomes one page, and its pager models are changed in place when buttons are
     * tapped.
     */
    List<ServiceAppointmentParentModel> serviceTypeNameListParent;
    private List<ServiceHistoryModel> serviceHistoryModelsList;

    public ServiceAppointmentViewPagerAdapter(Context mContext, List<ServiceAppointmentParentModel> serviceTypeNameListParent) {
        this.mContext = mContext;
        this.serviceTypeNameListParent = serviceTypeNameListParent;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Relies on the root of service_type_pager being a LinearLayout, as instantiateItem
        // returns that root and the cast would fail otherwise.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return serviceTypeNameListParent.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter answer keeps existing pages, so notifyDataSetChanged does not
        // rebuild them. This is why a tap restyles its own button views directly.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object handed out by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.service_type_pager, container, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        final List<ServiceAppointmentPagerModel> serviceAppointmentPagerModels = serviceTypeNameListParent.get(position).getServiceAppointmentPagerModels();
        for (int child = 0; child < serviceAppointmentPagerModels.size(); child++) {
            // Copied into a final local so each click listener keeps its own button's index, not
            // the loop counter's last value.
            final int index = child;
            View child_view = inflater.inflate(R.layout.viewpager_service_type, container, false);
            final TextView tvServiceTypeName = (TextView) child_view.findViewById(R.id.tv_service_type);
            final RelativeLayout rlServiceType = (RelativeLayout) child_view.findViewById(R.id.rl_service_type);
            tvServiceTypeName.setText(serviceAppointmentPagerModels.get(child).getServiceTypeName());
            tvServiceTypeName.setCompoundDrawablesWithIntrinsicBounds(null, serviceAppointmentPagerModels.get(child).getServiceImage(), null, null);
            if (serviceAppointmentPagerModels.get(child).isState()) {
                tvServiceTypeName.setTextColor(mContext.getResources().getColor(R.color.tab_text_red_color));
                tvServiceTypeName.setCompoundDrawablesWithIntrinsicBounds(null, serviceAppointmentPagerModels.get(child).getServiceImageSelected(), null, null);
                rlServiceType.setBackground(mContext.getResources().getDrawable(R.drawable.appointment_circle_selected));
            } else {
                tvServiceTypeName.setTextColor(mContext.getResources().getColor(R.color.tab_text_black_color));
                tvServiceTypeName.setCompoundDrawablesWithIntrinsicBounds(null, serviceAppointmentPagerModels.get(child).getServiceImage(), null, null);
                rlServiceType.setBackground(mContext.getResources().getDrawable(R.drawable.appointment_circle));
            }

            rlServiceType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String serviceName = serviceAppointmentPagerModels.get(index).getServiceTypeName();

                    // Free and paid services can't be selected together
                    if (serviceName != null && serviceName.equalsIgnoreCase("Paid Service")) {
                        for (ServiceAppointmentPagerModel model : serviceAppointmentPagerModels) {
                            if (model.getServiceTypeName().equalsIgnoreCase("Free Service") && model.isState()) {
                                Util.showToastMessage(mContext, mContext.getResources().getString(R.string.you_can_select_either_free_or_paid_services));
                                return;
                            }
                        }
                    } else if (serviceName != null && serviceName.equalsIgnoreCase("Free Service")) {
                        for (ServiceAppointmentPagerModel model : serviceAppointmentPagerModels) {
                            if (model.getServiceTypeName().equalsIgnoreCase("Paid Service") && model.isState()) {
                                Util.showToastMessage(mContext, mContext.getResources().getString(R.string.you_can_select_either_free_or_paid_services));
                                return;
                            }
                        }
                    }

                    // The views and the state flag are updated together, so the button's look
                    // always matches its model's flag.
                    if (!serviceAppointmentPagerModels.get(index).isState()) {
                        tvServiceTypeName.setCompoundDrawablesWithIntrinsicBounds(null, serviceAppointmentPagerModels.get(index).getServiceImageSelected(), null, null);
                        tvServiceTypeName.setTextColor(mContext.getResources().getColor(R.color.tab_text_red_color));
                        rlServiceType.setBackground(mContext.getResources().getDrawable(R.drawable.appointment_circle_selected));
                        serviceAppointmentPagerModels.get(index).setState(true);
                        notifyDataChanged(serviceTypeNameListParent);
                    } else {
                        tvServiceTypeName.setCompoundDrawablesWithIntrinsicBounds(null, serviceAppointmentPagerModels.get(index).getServiceImage(), null, null);
                        tvServiceTypeName.setTextColor(mContext.getResources().getColor(R.color.tab_text_black_color));
                        rlServiceType.setBackground(mContext.getResources().getDrawable(R.drawable.appointment_circle));
                        serviceAppointmentPagerModels.get(index).setState(false);
                        notifyDataChanged(serviceTypeNameListParent);
                    }
                }
            });


            if (serviceHistoryModelsList != null &&
                    serviceHistoryModelsList.size() > 0 &&
                    serviceHistoryModelsList.get(0).getAppointmentStatus() != null &&
                    !serviceHistoryModelsList.get(0).getAppointmentStatus().equals("Requested")) {

                // Runs after setOnClickListener, which makes a view clickable, so this order is
                // what keeps the buttons from taking taps.
                rlServiceType.setClickable(false);
            }

            // Each child is inserted at its own loop index, so buttons appear in the order of the
            // pager model list.
            linearLayout.addView(child_view, child);
        }
        container.addView(view);
        return view;
    }

    /**
     * Swaps in the given list, then tells the pager that data changed; the click listeners pass
     * the same list already held here.
     */
    public void notifyDataChanged(List<ServiceAppointmentParentModel> serviceTypeNameListParent) {
        this.serviceTypeNameListParent = serviceTypeNameListParent;
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Saves nothing, so pages are rebuilt from the current lists.
        return null;
    }

    /**
     * Does not notify the pager, so the clickability check only applies to pages instantiated
     * after this call.
     */
    public void updateServiceType(List<ServiceHistoryModel> serviceHistoryModelsList) {
        this.serviceHistoryModelsList = serviceHistoryModelsList;
    }
}
