/*
 * Single-method callback that hands a Model to its implementer through onComplete.
 */
package com.albenia.dealer.interfaces;

import com.albenia.dealer.model.Model;

public interface AsyncCallerInterface {
    void onComplete(Model model);
}
