/*
 * Checks the consent dialog that BaseActivity shows at first launch, before any SDK starts. The
 * dialog's negative button agrees and its positive one quits; agreeing counts only with the
 * checkbox ticked, which stores "isAgreePrivacy" in the prefs and starts QuickSDK at once, and for
 * AdActivity the ad helper too. Quitting or cancelling ends the process. With the agreement
 * already stored no dialog appears and the SDK waits for the game's tryInitQuickSDK call.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.dalbevel.DungeonSurvival.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Before
    public void newProcess() {
        // Resets the static init flag, which would otherwise carry over from an earlier test.
        BaseUtils.sInited = false;
    }

    private static AlertDialog consent() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so that work the handler posts has run before the test checks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void firstLaunchShowsConsentDialogHoldingTheCheckbox() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        AlertDialog dialog = consent();
        assertTrue(dialog.isShowing());
        assertEquals("请确认声明与条款", shadowOf(dialog).getTitle());
        assertNotNull(dialog.findViewById(R.id.my_checkbox));
        // The roles are the reverse of the usual: agree is the negative button, quit the positive
        // one.
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void nonRootInstanceShowsNoDialogAndResumes() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        // An instance that is not the task root must show no dialog.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onCreateSetsUpTheWindow() {
        WindowManager.LayoutParams attrs = Robolectric.buildActivity(BaseActivity.class).setup().get().getWindow().getAttributes();
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // Masked, so other window flags the platform sets do not matter.
        assertEquals(flags, attrs.flags & flags);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attrs.layoutInDisplayCutoutMode);
    }

    @Test
    public void agreeUntickedShowsTipWhoseButtonBringsConsentBack() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        AlertDialog consent = consent();
        click(consent, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog tip = consent();
        // Agreeing unticked shows a separate tip dialog and stores nothing.
        assertNotSame(consent, tip);
        assertTrue(tip.isShowing());
        assertFalse(agreementStored());

        // The tip's button shows the consent dialog again.
        click(tip, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(consent.isShowing());
    }

    @Test
    public void agreeTickedStoresAgreementAndInitsSdk() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AlertDialog consent = consent();
        ((CheckBox) consent.findViewById(R.id.my_checkbox)).setChecked(true);
        click(consent, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(consent.isShowing());
        assertTrue(agreementStored());
        assertSame(activity, JavaToCppBridge.getActivity());
        // Agreeing both records this activity on the bridge and starts QuickSDK with the
        // configured product code, exactly once.
        assertEquals(1, logged("QuickSDK", "init productCode:YOUR_PRODUCT_CODE"));
    }

    @Test
    public void adActivityAgreementAlsoStartsTheAdHelper() {
        Robolectric.buildActivity(AdActivity.class).setup();
        AlertDialog consent = consent();
        ((CheckBox) consent.findViewById(R.id.my_checkbox)).setChecked(true);
        click(consent, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(1, logged("QuickSDK", "init productCode:YOUR_PRODUCT_CODE"));
        // The ad SDK's init succeeds here, so the helper logs success.
        assertEquals(1, logged("ChuanshanjiaHelper", "init success: true"));
    }

    @Test
    public void pauseHidesAndResumeShowsConsentWhileNotAgreed() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        AlertDialog consent = consent();
        // While no agreement is stored, pausing hides the dialog and resuming shows it again.
        controller.pause();
        assertFalse(consent.isShowing());
        controller.resume();
        assertTrue(consent.isShowing());
    }

    @Test
    public void quitOrCancelEndsTheProcess() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        final AlertDialog consent = consent();
        // Both the quit button and cancelling end the process, and neither stores the agreement.
        expectExit(() -> click(consent, DialogInterface.BUTTON_POSITIVE));
        expectExit(() -> {
            consent.cancel();
            idle();
        });
        assertFalse(agreementStored());
    }

    @Test
    public void laterLaunchSkipsDialogAndWaitsForTheGameToInitSdk() {
        storeAgreement();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(activity, JavaToCppBridge.getActivity());
        // logged matches by prefix, so "init" would catch any QuickSDK init line; none appears
        // until the game's call.
        assertEquals(0, logged("QuickSDK", "init"));

        JavaToCppBridge.tryInitQuickSDK();
        assertEquals(1, logged("QuickSDK", "init productCode:YOUR_PRODUCT_CODE"));
    }
}
