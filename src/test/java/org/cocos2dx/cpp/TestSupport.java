/*
 * Helpers shared by the tests: the stored agreement, the log, the main looper and a caught exit.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

final class TestSupport {
    /**
     * Commits synchronously the same flag the consent dialog writes, so an activity built
     * afterwards skips the dialog.
     */
    static void storeAgreement() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
                .edit().putBoolean("isAgreePrivacy", true).commit();
    }

    static boolean agreementStored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("isAgreePrivacy", false);
    }

    /**
     * Counts log lines for the tag whose message starts with the given text, so "init" also counts
     * "init productCode:...".
     */
    static int logged(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(message)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs every task now due on the main looper, which is how posted callbacks, such as ad loads,
     * get to run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and fails unless it ends the process; the exit is caught. */
    static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // The exit check throws instead of letting System.exit stop the JVM; the empty permission
        // check lets every other action through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            fail("the process was not ended");
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is put back even when the action fails.
            System.setSecurityManager(before);
        }
    }
}
