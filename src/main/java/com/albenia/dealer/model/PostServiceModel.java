/*
 * Result of posting a service booking as a message, a status flag and an int detail id that
 * defaults to 0 until set.
 */
package com.albenia.dealer.model;

public class PostServiceModel extends Model {
    private int detailId;
    private String message;
    private boolean status;

    public int getDetailId() {
        return detailId;
    }

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
