/*
 * Stand-in for the MSA OAID SDK's IdSupplier (outside device-identifier SDK: vendor AAR with a
 * native library that asks the phone maker's identifier service). Only the members the app calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
