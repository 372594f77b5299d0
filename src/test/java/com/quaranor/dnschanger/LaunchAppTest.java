/*
 * Drives the app from a cold start the way the launcher would, and checks the first-run path. The
 * launcher activity finishes itself and starts Help. Help's delete row then starts Start and
 * finishes Help, and a second launch goes straight to Start. launch resolves the package's
 * launcher intent. open builds whichever activity an intent names and prints its visible texts,
 * which collectTexts gathers by walking the view tree. An intent is only opened through the class
 * named by its component.
 */
package com.quaranor.dnschanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranor.dnschanger.activity.HelpActivity;
import com.quaranor.dnschanger.activity.StartActivity;
import com.quaranor.dnschanger.classes.DNSChangerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does, the manifest's application and then its launcher intent, and
 * prints the screen that opened with its visible texts. Run: mvn -B test -Dtest=LaunchAppTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAppTest {

    @Test
    public void firstRunOpensHelpThenStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DNSChangerApp);

        Activity help = launch(app);
        assertTrue(help instanceof HelpActivity);

        help.findViewById(R.id.linearlayout_delete).performClick();
        Activity start = open(app, shadowOf(app).getNextStartedActivity());
        assertTrue(start instanceof StartActivity);
        assertTrue(help.isFinishing());

        // The same application and its saved state carry over, so this second launch shows that
        // the first run was recorded.
        assertTrue(launch(app) instanceof StartActivity);
    }

    private static Activity launch(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(app, launcher);
        // The splash must finish itself, and the activity it asked to start is then built and
        // returned.
        assertTrue(splash.isFinishing());
        return open(app, shadowOf(app).getNextStartedActivity());
    }

    private static Activity open(Application app, Intent intent) {
        Activity activity = (Activity) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Idling runs the work the activity posted during setup. It does so before its texts are
        // read and before the caller looks for the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        if (activity.getWindow() != null && activity.findViewById(android.R.id.content) != null) {
            collectTexts(activity.findViewById(android.R.id.content), texts);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped with all its children, so only text a user could see is
        // printed. Texts come out in depth-first layout order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
