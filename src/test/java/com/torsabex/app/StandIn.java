/*
 * A JUnit rule plus helpers shared by the screen tests. The rule starts a new backend before each
 * test and stops it after, so accounts and purchases never carry over. The static helpers call the
 * API directly through ApiClient and store the session where the app reads it, so screens built
 * afterwards act as logged in. await is how a test lets background replies reach the main thread.
 */
package com.torsabex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsabex.app.api.ApiClient;
import com.torsabex.app.api.ApiResponse;
import com.torsabex.app.utils.SessionManager;
import com.torsabex.backend.BackendStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * A fresh backend stand-in for each test, the wait for the app's calls to come back, and the
 * accounts, purchases and screen reading that the tests share.
 */
public class StandIn extends ExternalResource {

    /**
     * Null after stop, so stopping twice does nothing more.
     */
    private BackendStandIn backend;

    @Override
    protected void before() throws Throwable {
        backend = BackendStandIn.start();
    }

    @Override
    protected void after() {
        stop();
    }

    /**
     * Public so a test can take the backend down early; after then finds nothing left to stop.
     */
    public void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Runs the steps while the stand-in holds back every reply. */
    public void holdingReplies(Runnable steps) {
        // The backend takes this same object's lock around every answer, so requests that arrive
        // while the steps run wait until they finish.
        synchronized (backend) {
            steps.run();
        }
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every main-looper task that is due, so replies that network threads have posted
            // reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one met on the last pass still
            // counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // Gives the network threads time between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs up through the API and keeps the session as the app does; gives the token. */
    public static String logIn(String email) throws IOException {
        // Name, phone and password are fixed. The email must be new on this backend, which a fresh
        // backend per test allows.
        ApiResponse.Auth auth = ApiClient.getService().signup("Asha", "9000000001", email, "secret1")
                .execute().body();
        new SessionManager(RuntimeEnvironment.getApplication()).saveSession(auth.token, auth.user);
        return auth.token;
    }

    /** Buys the course through the API, paid with a signature of the stand-in's key secret. */
    public static void buy(String token, int courseId) throws IOException {
        String orderId = ApiClient.getService().createOrder(token, courseId).execute().body().orderId;
        // The reply is not read back; tests see the purchase through the screens.
        ApiClient.getService().verifyPayment(token, courseId, "pay_1", orderId, signature(orderId, "pay_1"))
                .execute();
    }

    /** What the payment gateway signs a payment with, under the stand-in's key secret. */
    public static String signature(String orderId, String paymentId) {
        // The gateway's signature covers the order id and the payment id joined by a bar.
        return BackendStandIn.signature(orderId + "|" + paymentId);
    }

    /** Every text of a shown dialog, one a line. */
    public static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // isShown skips hidden views, so hidden texts don't count; views are read depth first, in
        // layout order.
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** The text of the view with this id in the list's row. */
    public static String text(ViewGroup list, int row, int id) {
        // row counts the laid-out children, not adapter positions.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
