/*
 * Asks the phone's identifier service for the device's OAID and keeps the answer; the listener, if
 * any, is told the id once it arrives.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OAIDHelper implements IIdentifierListener {
    private static final String TAG = "OAIDHelper";

    public interface AppIdsUpdater {
        void onIdsAvailable(String oaid);
    }

    private final AppIdsUpdater mListener;
    /**
     * Stays "" while the device gives no OAID.
     */
    private String mOAID = "";

    public OAIDHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.d(TAG, "getDeviceIds InitSdk code:" + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            Log.w(TAG, "OnSupport: OAID not supported");
            return;
        }
        mOAID = supplier.getOAID();
        Log.d(TAG, "OnSupport oaid:" + mOAID);
        if (mListener != null) {
            mListener.onIdsAvailable(mOAID);
        }
    }

    public String getOAID() {
        return mOAID;
    }
}
