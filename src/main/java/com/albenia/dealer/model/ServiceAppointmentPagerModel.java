/*
 * Backs one selectable service-type tile, with a name, a normal and a selected image, and a
 * selected-state flag. The Context passed in is used only to load drawables in
 * setServiceTypeResources. That method sets both images but not serviceTypeName, so callers set
 * the name separately. The images stay null until it or the image setters run.
 */
package com.albenia.dealer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.albenia.dealer.R;

public class ServiceAppointmentPagerModel {

    private Drawable serviceImage = null;
    private String serviceTypeName = "";
    private Drawable serviceImageSelected = null;
    /**
     * Selected flag; starts false, so a new tile is shown unselected until setState(true).
     */
    private boolean state = false;
    /**
     * Held for the life of this object; resource lookups fail if it is null.
     */
    private Context context;

    public ServiceAppointmentPagerModel(Context ctx) {
        this.context = ctx;
    }

    public Drawable getServiceImage() {
        return serviceImage;
    }

    public Drawable getServiceImageSelected() {
        return serviceImageSelected;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public boolean isState() {
        return state;
    }

    public void setServiceImage(Drawable serviceImage) {
        this.serviceImage = serviceImage;
    }

    public void setServiceImageSelected(Drawable serviceImageSelected) {
        this.serviceImageSelected = serviceImageSelected;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * Picks the image pair by a case-insensitive match against five fixed names. For example, "oil
     * change" takes the oil_change pair, and an unmatched name such as "Tyre Check" falls through
     * to the others pair. A null serviceType throws NullPointerException at the first comparison.
     */
    public void setServiceTypeResources(String serviceType) {
        if (serviceType.equalsIgnoreCase("Paid Service")) {
            setServiceImageSelected(context.getResources().getDrawable(R.drawable.paid_service_selected));
            setServiceImage(context.getResources().getDrawable(R.drawable.paid_service));
        } else if (serviceType.equalsIgnoreCase("Free Service")) {
            setServiceImageSelected(context.getResources().getDrawable(R.drawable.free_service_selected));
            setServiceImage(context.getResources().getDrawable(R.drawable.free_service));
        } else if (serviceType.equalsIgnoreCase("Oil Change")) {
            setServiceImageSelected(context.getResources().getDrawable(R.drawable.oil_change_selected));
            setServiceImage(context.getResources().getDrawable(R.drawable.oil_change));
        } else if (serviceType.equalsIgnoreCase("Battery")) {
            setServiceImageSelected(context.getResources().getDrawable(R.drawable.battery_selected));
            setServiceImage(context.getResources().getDrawable(R.drawable.battery));
        } else if (serviceType.equalsIgnoreCase("Car Wash")) {
            setServiceImageSelected(context.getResources().getDrawable(R.drawable.car_wash_selected));
            setServiceImage(context.getResources().getDrawable(R.drawable.car_wash));
        } else {
            setServiceImageSelected(context.getResources().getDrawable(R.drawable.others_selected));
            setServiceImage(context.getResources().getDrawable(R.drawable.others));
        }
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
