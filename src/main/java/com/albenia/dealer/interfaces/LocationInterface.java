/*
 * Listener with separate callbacks for when GPS is switched off and when it is switched on.
 */
package com.albenia.dealer.interfaces;

public interface LocationInterface {
    void OnGPSTurnedOff();
    void OnGPSTurnedOn();
}
