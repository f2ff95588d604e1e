package com.alvovel.bbheadline;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvovel.bbheadline.api.ApiFactory;
import com.alvovel.bbheadline.api.UploadManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.StubServer;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A fresh server for each test, so likes, follows and passwords changed by one test do not
     * reach the next.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // System properties are global to the JVM, and each test overwrites them with its own
        // server's port.
        System.setProperty(ApiFactory.URL_PROPERTY, server.baseUrl());
        System.setProperty(UploadManagerFactory.URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/upload");
    }

    @After
    public void stopServer() {
        // Runs what the last clicks queued (ButterKnife re-enables clicks from the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to 20 seconds, every 20 ms. The looper is idled before each check so that
        // callbacks posted by network threads have run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set. Later sleeps then throw at once, so the loop spins
                // until the condition holds or time runs out.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** What a screen's launch method starts when called from another screen. */
    protected static Intent launched(Consumer<Context> launch) {
        // A plain Activity is the caller, so its record of started activities holds only what
        // launch started; the result is null if nothing was started.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        launch.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Whether any TextView under root shows exactly this text. */
    protected static boolean shows(View root, String text) {
        View view = findByText(root, text);
        // Only the first match depth-first is checked. If that one is hidden, a shown match later
        // in the tree still gives false.
        return view != null && view.isShown();
    }

    /** The TextView (or Button) under root showing exactly this text, or null. */
    protected static TextView findByText(View root, String text) {
        // contentEquals compares characters, so styled text matches too; a Button is a TextView
        // and matches as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
