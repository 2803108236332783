/*
 * Data holder for one service outlet, with its address, contact details, opening and closing
 * times, image, id, coordinates and a distance. It is Serializable, so instances can go through
 * Java serialization. It is Comparable by distance, so Collections.sort on a list of outlets
 * orders them by distance. Nothing here computes the distance; it must be set through setDistance
 * before sorting means anything.
 */
package com.albenia.dealer.model;

import java.io.Serializable;

public class ServiceCenterModel implements Serializable, Comparable<ServiceCenterModel> {

    /**
     * All text fields, including phone numbers, pin code and open and close times, are kept as
     * strings and are not checked or parsed.
     */
    private String address_line_1, address_line_2, area, city, contact_email, contact_name,
            contact_phone, outlet_address, outlet_close_time, outlet_fax, outlet_image, outlet_name,
            outlet_open_time, outlet_phone, pin_code, state, status, type;
    private int outlet_id;
    /**
     * The distance starts at 0, so an outlet whose distance was never set sorts ahead of every
     * outlet with a positive distance. Latitude and longitude also default to 0 until set.
     */
    private float distance = 0, outlet_latitude, outlet_longitude;


    /**
     * Float.compare gives a negative, zero or positive result. For example, a distance of 2.5
     * against 4.0 returns a negative value, so the 2.5 outlet comes first. Equal distances return
     * 0, and Collections.sort is stable, so tied outlets keep their earlier order.
     */
    @Override
    public int compareTo(ServiceCenterModel serviceCenterModel) {
        // Nearest outlet first
        return Float.compare(distance, serviceCenterModel.getDistance());
    }

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getAddress_line_2() {
        return address_line_2;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public float getDistance() {
        return distance;
    }

    public String getOutlet_address() {
        return outlet_address;
    }

    public String getOutlet_close_time() {
        return outlet_close_time;
    }

    public String getOutlet_fax() {
        return outlet_fax;
    }

    public int getOutlet_id() {
        return outlet_id;
    }

    public String getOutlet_image() {
        return outlet_image;
    }

    public float getOutlet_latitude() {
        return outlet_latitude;
    }

    public float getOutlet_longitude() {
        return outlet_longitude;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public String getOutlet_open_time() {
        return outlet_open_time;
    }

    public String getOutlet_phone() {
        return outlet_phone;
    }

    public String getPin_code() {
        return pin_code;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAddress_line_1(String address_line_1) {
        this.address_line_1 = address_line_1;
    }

    public void setAddress_line_2(String address_line_2) {
        this.address_line_2 = address_line_2;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    /**
     * Sorting reads this value, so set it on every element before sorting a list.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setOutlet_address(String outlet_address) {
        this.outlet_address = outlet_address;
    }

    public void setOutlet_close_time(String outlet_close_time) {
        this.outlet_close_time = outlet_close_time;
    }

    public void setOutlet_fax(String outlet_fax) {
        this.outlet_fax = outlet_fax;
    }

    public void setOutlet_id(int outlet_id) {
        this.outlet_id = outlet_id;
    }

    public void setOutlet_image(String outlet_image) {
        this.outlet_image = outlet_image;
    }

    public void setOutlet_latitude(float outlet_latitude) {
        this.outlet_latitude = outlet_latitude;
    }

    public void setOutlet_longitude(float outlet_longitude) {
        this.outlet_longitude = outlet_longitude;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public void setOutlet_open_time(String outlet_open_time) {
        this.outlet_open_time = outlet_open_time;
    }

    public void setOutlet_phone(String outlet_phone) {
        this.outlet_phone = outlet_phone;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
