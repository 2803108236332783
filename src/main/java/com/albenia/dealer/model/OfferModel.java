/*
 * Describes one offer: car model and variant display names, fuel type, image, description, title,
 * type, start and end dates, and the price and saving as doubles. It also holds a list of further
 * OfferModel objects, so one instance can act as a container for a whole response of offers. The
 * dates are raw strings.
 */
package com.albenia.dealer.model;

import java.util.ArrayList;

public class OfferModel extends Model {

    private String displayCarModelName;
    private String displayVariantName;
    /**
     * Offer start and end dates are plain strings, so any check of whether an offer is current
     * must parse them first.
     */
    private String fuel_type, offer_app_image, offer_desc, offer_end_date, offer_start_date, offer_title, offer_type;
    /**
     * Stored as double, so values such as 0.1 are binary approximations; rounding is left to the
     * display code.
     */
    private double offer_price, offer_saving_price;
    /**
     * Starts as null, so callers must check for null before iterating when setOffersArrayList was
     * never called.
     */
    private ArrayList<OfferModel> offersArrayList = null;

    public String getDisplayCarModelName() {
        return displayCarModelName;
    }

    public String getDisplayVariantName() {
        return displayVariantName;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public String getOffer_app_image() {
        return offer_app_image;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public String getOffer_end_date() {
        return offer_end_date;
    }

    public double getOffer_price() {
        return offer_price;
    }

    public double getOffer_saving_price() {
        return offer_saving_price;
    }

    public String getOffer_start_date() {
        return offer_start_date;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public ArrayList<OfferModel> getOffersArrayList() {
        return offersArrayList;
    }

    public void setDisplayCarModelName(String displayCarModelName) {
        this.displayCarModelName = displayCarModelName;
    }

    public void setDisplayVariantName(String displayVariantName) {
        this.displayVariantName = displayVariantName;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public void setOffer_app_image(String offer_app_image) {
        this.offer_app_image = offer_app_image;
    }

    public void setOffer_desc(String offer_desc) {
        this.offer_desc = offer_desc;
    }

    public void setOffer_end_date(String offer_end_date) {
        this.offer_end_date = offer_end_date;
    }

    public void setOffer_price(double offer_price) {
        this.offer_price = offer_price;
    }

    public void setOffer_saving_price(double offer_saving_price) {
        this.offer_saving_price = offer_saving_price;
    }

    public void setOffer_start_date(String offer_start_date) {
        this.offer_start_date = offer_start_date;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    /**
     * Stores the given list by reference; later changes to that list show through
     * getOffersArrayList.
     */
    public void setOffersArrayList(ArrayList<OfferModel> offersArrayList) {
        this.offersArrayList = offersArrayList;
    }
}
