/*
 * Stand-in for the phone's identifier service (the MSA OAID SDK, served by no registry here): the
 * device's OAID is the system property "oaid"; a device without it is reported unsupported.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = System.getProperty("oaid");
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
