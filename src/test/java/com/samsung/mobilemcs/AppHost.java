/*
 * Drives the app under Robolectric the way the system would. launch() builds the manifest's
 * launcher activity, advances the main looper's fake clock by 500 ms so the splash's delayed work
 * runs, then asks startNext() for the first start request aimed at the app's own package. Every
 * activity that start() builds is kept in one shared static list, so closeAll() can destroy them
 * after a test. idle() and await() advance the main looper, by fake time or by polling with real
 * sleeps. Tests must call closeAll() between runs because all of this state is static.
 */
package com.samsung.mobilemcs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part under Robolectric and no more: starts the manifest's LAUNCHER activity,
 * lets the splash's 500 ms pass, and starts each activity that the app asks for.
 */
public final class AppHost {

    /** The LAUNCHER activity that the last launch() started. */
    public static Activity launcherActivity;

    /**
     * Controllers of every activity that start() built, in order. Only closeAll() empties the
     * list, so activities from one test live on until it is called.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppHost() {
    }

    /** Destroys every activity started here, so none stays registered on EventBus for the next test. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : started) {
            // close() takes each activity through to destroyed.
            controller.close();
        }
        // Clearing the list keeps a later closeAll() from closing these controllers a second time.
        started.clear();
    }

    /** Launches the app as the home screen would and returns the activity then in front. */
    public static Activity launch() {
        Application app = ApplicationProvider.getApplicationContext();
        // Resolves the manifest's MAIN/LAUNCHER entry for this package into an explicit intent,
        // which start() then needs for its class name.
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcherActivity = start(launchIntent);
        // Only the fake clock moves: work posted with a delay of up to 500 ms runs now, and no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity next = startNext();
        // When the launcher asked to start none of the app's own activities, the launcher itself
        // stays in front.
        return next == null ? launcherActivity : next;
    }

    /**
     * Starts the next of the app's own activities that the app asked for, or returns null when it
     * asked for none. Requests to other apps met on the way (the permission dialog) stay unanswered.
     */
    public static Activity startNext() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent;
        do {
            // Each call removes one recorded start request, so a request skipped here is also gone
            // for later callers.
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app.getPackageName())));
        // Intents without an explicit component are skipped as well, since start() needs a class
        // name.
        return intent == null ? null : start(intent);
    }

    /** Lets 100 ms of main-looper time pass, so that posted work and the next frame (data binding) run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds, giving background threads real time (5 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s bound. Each sleep lets background threads progress, and
        // idle() then runs whatever they posted to the main thread.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a condition that is still false after 5 s fails the test instead of
        // passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the activity that the intent names, as Android would. */
    public static Activity start(Intent intent) {
        try {
            // Only explicit intents work here: the class is loaded by name and must be an
            // Activity, otherwise asSubclass throws ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            // setup() runs create, start, postCreate, resume and visible, as for a launched
            // activity.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
