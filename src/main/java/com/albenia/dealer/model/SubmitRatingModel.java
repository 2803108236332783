/*
 * Carries a numeric rating and the id of the service it applies to, on top of what the shared
 * Model base holds.
 */
package com.albenia.dealer.model;

public class SubmitRatingModel extends Model {

    private int rating;
    private String serviceId;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
