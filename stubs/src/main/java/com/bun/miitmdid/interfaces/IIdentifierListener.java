/*
 * Stand-in for the MSA OAID SDK's IIdentifierListener (outside device-identifier SDK, not served).
 * Only the members the app calls.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
