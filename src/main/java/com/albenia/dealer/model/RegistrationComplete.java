/*
 * Result of a registration request as a message and a status flag; getStatus overrides the
 * accessor declared in Model.
 */
package com.albenia.dealer.model;

public class RegistrationComplete extends Model {
    private String message;
    private boolean status;

    public String getMessage() {
        return message;
    }

    @Override
    public boolean getStatus() {
        return this.status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
