/*
 * Stand-in for the MSA OAID SDK's supplier of the device's ids.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
