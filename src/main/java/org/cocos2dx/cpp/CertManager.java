/*
 * Reads the app's signing certificate from the package manager and gives its SHA-1 fingerprint and
 * its MD5 in upper-case hex; both are null when the package has no signature.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CertManager {
    private static final String TAG = "CertManager";
    private byte[] mCert;

    public void init(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                mCert = info.signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init: " + e);
        }
    }

    public String getCertFingerprint() {
        return digest("SHA-1");
    }

    public String getCer() {
        return digest("MD5");
    }

    private String digest(String algorithm) {
        if (mCert == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(mCert)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
