/*
 * Stand-in for the MSA OAID SDK's listener: told whether the device supports the ids, and by whom.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
