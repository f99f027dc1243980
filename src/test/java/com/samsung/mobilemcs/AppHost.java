package com.samsung.mobilemcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import android.os.Looper;

import java.time.Duration;

/**
 * Plays Android's part under Robolectric and no more: starts the manifest's LAUNCHER activity,
 * lets the splash's 500 ms pass, and starts each activity that the app asks for.
 */
public final class AppHost {

    /** The LAUNCHER activity that the last launch() started. */
    public static Activity launcherActivity;

    private AppHost() {
    }

    /** Launches the app as the home screen would and returns the activity then in front. */
    public static Activity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcherActivity = start(launchIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity next = startNext();
        return next == null ? launcherActivity : next;
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    public static Activity startNext() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
