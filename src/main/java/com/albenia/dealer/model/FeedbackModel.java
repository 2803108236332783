/*
 * Result of a feedback submission as a message and a status flag; these methods share the
 * signatures Model declares and so override them.
 */
package com.albenia.dealer.model;

public class FeedbackModel extends Model {
    private String message;
    private boolean status;

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
