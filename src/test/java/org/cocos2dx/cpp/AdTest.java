/*
 * Drives the rewarded-ad path of ChuanshanjiaHelper and counts what it logs under the tag "Game".
 * Before each test the helper's static load state and the init flag are cleared, the agreement is
 * stored, an AdActivity is built and the SDK started. Ad loads are posted to the main looper, so
 * their callbacks run only when idle() drains it, and the ad's dialog buttons stand for watching
 * and skipping.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    @Before
    public void agreedAdActivity() {
        // Statics outlive a single test in Robolectric's reused sandbox, so the init flag and the
        // helper's loaded flag, retry count and ad are cleared here.
        BaseUtils.sInited = false;
        ReflectionHelpers.setStaticField(ChuanshanjiaHelper.class, "mIsLoaded", false);
        ReflectionHelpers.setStaticField(ChuanshanjiaHelper.class, "mTryTimes", 0);
        ReflectionHelpers.setStaticField(ChuanshanjiaHelper.class, "mttRewardVideoAd", null);
        storeAgreement();
        Robolectric.buildActivity(AdActivity.class).setup();
        JavaToCppBridge.tryInitQuickSDK();
    }

    /**
     * Loads and shows an ad, idling after each step so the posted load and the show both finish,
     * then returns the ad's dialog.
     */
    private static AlertDialog showLoadedAd() {
        ChuanshanjiaHelper.preloadAd();
        idle();
        ChuanshanjiaHelper.showAd();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadedAdIsShownAndWatchingRewardsTheGame() {
        assertFalse(ChuanshanjiaHelper.isAdReady());
        ChuanshanjiaHelper.preloadAd();
        idle();
        assertTrue(ChuanshanjiaHelper.isAdReady());
        assertEquals(1, logged("Game", "onCachedAD"));

        ChuanshanjiaHelper.showAd();
        idle();
        assertEquals(1, logged("Game", "onStartAD"));
        // Showing uses up the loaded ad.
        assertFalse(ChuanshanjiaHelper.isAdReady());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The watch button reports completion, a verified reward and close, so the game sees one
        // reward and one close but no cancel.
        assertEquals(1, logged("Game", "onRewardAD"));
        assertEquals(1, logged("Game", "onCloseAD"));
        assertEquals(0, logged("Game", "onCancelAD"));
    }

    @Test
    public void skippingCancelsAndCloses() {
        // The skip button reports a skipped video and then close, so cancel and close are logged
        // but no reward.
        showLoadedAd().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, logged("Game", "onCancelAD"));
        assertEquals(1, logged("Game", "onCloseAD"));
        assertEquals(0, logged("Game", "onRewardAD"));
    }

    @Test
    public void showAdWithNoAdLoadedStartsALoad() {
        ChuanshanjiaHelper.showAd();
        idle();
        // With nothing loaded, showing starts a load instead of an ad; after idling that load has
        // cached one.
        assertEquals(0, logged("Game", "onStartAD"));
        assertEquals(1, logged("Game", "onCachedAD"));
        assertTrue(ChuanshanjiaHelper.isAdReady());
    }

    @Test
    public void failedLoadIsRetriedAtMostThreeTimes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every load fails: one first try plus three retries gives four
        // onError lines.
        shadowOf(cm).setActiveNetworkInfo(null);
        ChuanshanjiaHelper.preloadAd();
        idle();
        assertEquals(4, logged("ChuanshanjiaHelper", "Callback --> onError"));
        assertFalse(ChuanshanjiaHelper.isAdReady());
    }
}
