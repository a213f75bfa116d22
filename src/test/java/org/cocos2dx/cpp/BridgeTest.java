/*
 * Checks what JavaToCppBridge gives the native side once a BaseActivity with a stored agreement
 * has started. agreedActivity() stores the agreement, builds the activity and drains the main
 * looper, so the certificate, the OAID and the first permission request are in place before any
 * bridge call. The init flag and the notch margin are reset before each test, and the "oaid"
 * system property, which the identifier service here reads, is cleared after it.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        BaseUtils.sInited = false;
        // A margin left by the cutout test would otherwise shift the safe area seen by the next
        // test.
        ReflectionHelpers.setStaticField(BaseUtils.class, "m_rightMargin", 0f);
    }

    @After
    public void clearOaid() {
        System.clearProperty("oaid");
    }

    private static BaseActivity agreedActivity() {
        storeAgreement();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void gotoNextPhaseReadsCertAndOaidAndRequestsMissingPermissionsAgainWhenDenied() {
        // A three-byte signature; the "CER" key answers the MD5 of those bytes in upper-case hex.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        System.setProperty("oaid", "device-oaid-1");
        BaseActivity activity = agreedActivity();
        assertEquals("5289DF737DF57326FCDD22597AFB1FAC", JavaToCppBridge.getBuildConfig("CER"));
        assertEquals("device-oaid-1", JavaToCppBridge.getOAID());

        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // The first request uses code 1 and the activity's whole permission list.
        assertEquals(1, first.requestCode);
        assertArrayEquals(activity.permissionArray, first.requestedPermissions);

        // The granted set and the result array agree, so only the network-state permission is
        // still missing and it alone is asked for again.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE);
        activity.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void getBuildConfigAnswersEachKeyAndOaidIsEmptyWithoutOne() {
        agreedActivity();
        // Without the property the device is reported unsupported, so the OAID stays empty.
        assertEquals("", JavaToCppBridge.getOAID());
        assertEquals("release", JavaToCppBridge.getBuildConfig("BUILD_TYPE"));
        assertEquals("official", JavaToCppBridge.getBuildConfig("FLAVOR"));
        // GetSafeArea is the left notch margin and the screen width in pixels; the default screen
        // is 320 dp wide at density 1, giving "0.0:320.0", and an unknown key gives "".
        assertEquals("0.0:320.0", JavaToCppBridge.getBuildConfig("GetSafeArea"));
        assertEquals("", JavaToCppBridge.getBuildConfig("OTHER"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByDensityButTheNotchMarginIsAlreadyInPixels() {
        // A cutout inset of 80 px on the left edge.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(80, 0, 0, 0), new Rect(0, 0, 80, 80), null, null, null));
        agreedActivity();
        // xhdpi has density 2, so 30 dp gives 60 px.
        assertEquals(60, JavaToCppBridge.Tran_dpTo_px(30));
        // The width doubles to 640 px, but the 80 px margin is taken as it is, without scaling.
        assertEquals("80.0:640.0", JavaToCppBridge.getBuildConfig("GetSafeArea"));
    }

    @Test
    public void setClipBordPutsTextAndIgnoresBlank() {
        agreedActivity();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        JavaToCppBridge.setClipBord("code-123");
        // A blank string is ignored, so the clip still holds the first text.
        JavaToCppBridge.setClipBord("  ");
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hideBottomNavSetsImmersiveFlags() {
        BaseActivity activity = agreedActivity();
        JavaToCppBridge.hideBottomNav();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Equality, not a mask, so no other visibility flag may be set.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void permissionNoticeButtonEndsTheProcess() {
        agreedActivity().showAltertDialog();
        final AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("必备权限缺失，无法正常初始化", shadowOf(notice).getTitle());
        expectExit(() -> {
            // The notice's button ends the process; expectExit catches the exit.
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
    }
}
