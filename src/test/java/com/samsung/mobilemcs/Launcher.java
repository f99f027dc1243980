/*
 * Single smoke run: AppHost.launch() plays the home screen and the splash, then the test prints
 * which activity ended in front and, for MainActivity, the last URL its web view loaded.
 */
package com.samsung.mobilemcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.samsung.mobilemcs.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, its host here (see README), and prints the activity
 * in front and the URL that its web view loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Activity front = AppHost.launch();
        System.out.println("Activity in front: " + front.getClass().getName());
        if (front instanceof MainActivity) {
            System.out.println("Web view loaded: " + shadowOf(((MainActivity) front).binding.webView).getLastLoadedUrl());
        }
    }
}
