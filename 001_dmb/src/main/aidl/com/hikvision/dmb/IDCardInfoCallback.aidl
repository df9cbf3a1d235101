package com.hikvision.dmb;

/**
 * Held by the device service while registered; this library calls no method on it.
 */
interface IDCardInfoCallback {
}
