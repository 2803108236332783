/*
 * Result of an appointment cancellation as a message and a status flag. The @Override annotations
 * show that Model declares these four accessors, so code holding a plain Model can read the
 * outcome.
 */
package com.albenia.dealer.model;

public class CancelAppointmentModel extends Model {
    private String message;
    private boolean status;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean getStatus() {
        return status;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setStatus(boolean status) {
        this.status = status;
    }
}
