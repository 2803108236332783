/*
 * A plain holder for one notification's fields, filled one field at a time through setters.
 * notificationType and status have setters but no getters, so they can be set but not read back
 * through this class.
 */
package com.albenia.dealer.model;

/**
 * One stored push notification, as a row of the notification table.
 */
public class NotificationModel {
    private int id;
    private String title;
    private String message;
    private String date;
    /**
     * An int rather than a boolean, so code reading it compares numbers.
     */
    private int isSeen;
    private String notificationType;
    private String status;
    private String category;
    private String offerType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(int isSeen) {
        this.isSeen = isSeen;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }
}
