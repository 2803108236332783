package com.albenia.dealer.model;

/**
 * Base of every parsed server reply: whether the request succeeded, and a message to show.
 */
public class Model {
    /**
     * False until set, so a new Model reports failure.
     */
    private boolean status;
    /**
     * Null until set.
     */
    private String message;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
