/*
 * Receives the card id that CardUtils pulls out of each swipe message.
 */
package com.talvatec.card;

public interface CardCallback {

    void onResult(String id);
}
