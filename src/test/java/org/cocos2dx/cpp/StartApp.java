/*
 * The start: does the Android host's part under Robolectric. It starts the launcher activity that
 * the manifest names, lets the splash end, starts the activity that the splash asked for, and
 * prints the app's log and the dialog that the screen then shows. Run by the README's start command.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        start(shadowOf(splash).getNextStartedActivity());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("== screen ==");
        System.out.println("title: " + shadowOf(dialog).getTitle());
        print(dialog.getWindow().getDecorView().findViewById(android.R.id.custom));
        System.out.println("buttons: " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                + " | " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName() + " ==");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
