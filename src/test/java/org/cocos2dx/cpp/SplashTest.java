package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static void assertSplashOpens(Class<? extends Activity> splash, Class<? extends Activity> game) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(game.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashEndOpensTheGameActivityAndFinishes() {
        assertSplashOpens(AdSplashActivity.class, AdActivity.class);
        assertSplashOpens(BaseSplashActivity.class, BaseActivity.class);
    }
}
