/*
 * Starts the launcher activity and polls its view tree until the screen settles. The launcher is
 * resolved from the package manager rather than named. start drives the idle-and-snapshot loop and
 * then prints the last snapshot, and collect flattens the visible texts of one snapshot.
 */
package com.cylavio.phonelive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots the app from the manifest's launcher activity against the server named by
 * api.host, waits until the screen stops changing, and prints its texts, one per line. Run only
 * when named: mvn -q test -Dtest=AppLauncher -Dapi.host=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent only names the component, so the class is loaded by name; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> texts = new ArrayList<>();
        int stable = 0;
        // The loop stops after ten unchanged snapshots in a row or after 100 rounds. If the screen
        // is already final at round 0, rounds 1 to 10 each match and the loop ends after 11
        // rounds.
        for (int i = 0; i < 100 && stable < 10; i++) {
            // idle runs the tasks queued on the main looper so posted UI work shows up in the
            // snapshot. The real sleep gives background threads, such as HTTP calls, time to
            // finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            List<String> now = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), now);
            // A first snapshot with no text equals the initial empty list, so it already counts
            // toward stability.
            stable = now.equals(texts) ? stable + 1 : 0;
            texts = now;
        }
        for (String text : texts) {
            System.out.println(text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Both INVISIBLE and GONE views are skipped, and so is their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and texts are added parent first and then children in order, so
        // the output follows the view tree from top to bottom.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
