/*
 * Checks that each splash activity starts its game activity after a delay and then finishes, and
 * that the WeChat callback activities are exported and finish as soon as they are created.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalbevel.DungeonSurvival.wxapi.WXEntryActivity;
import com.dalbevel.DungeonSurvival.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static void assertSplashOpens(Class<? extends Activity> splash, Class<? extends Activity> game) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        // Nothing is started until the main looper's clock moves.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Five seconds of looper time run the delayed start, so the splash delay must not exceed
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(game.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashEndOpensTheGameActivityAndFinishes() {
        assertSplashOpens(AdSplashActivity.class, AdActivity.class);
        assertSplashOpens(BaseSplashActivity.class, BaseActivity.class);
    }

    @Test
    public void weChatCallbacksAreExportedAndFinishAtOnce() throws PackageManager.NameNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (Class<? extends Activity> callback : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            // Exported in the manifest, so another app can start them; each finishes during setup.
            assertTrue(pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), callback), 0).exported);
            assertTrue(Robolectric.buildActivity(callback).setup().get().isFinishing());
        }
    }
}
