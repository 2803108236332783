/*
 * Holds one reminder's name and date, both kept as plain strings and null until set.
 */
package com.albenia.dealer.model;

public class RemindersModel {

    private String reminderName;
    private String reminderDate;

    public String getReminderDate() {
        return reminderDate;
    }

    public String getReminderName() {
        return reminderName;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public void setReminderName(String reminderName) {
        this.reminderName = reminderName;
    }
}
