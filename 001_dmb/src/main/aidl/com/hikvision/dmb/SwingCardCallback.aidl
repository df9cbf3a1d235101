package com.hikvision.dmb;

/**
 * Receives each card the reader swipes, as a string such as "card:1234".
 */
interface SwingCardCallback {
    void getInfo(String info);
}
