/*
 * Holds one shared constant for the Google sender ID; interface fields are implicitly public,
 * static and final.
 */
package com.albenia.dealer.interfaces;

public interface ConfigInterface {
    final String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID";
}
