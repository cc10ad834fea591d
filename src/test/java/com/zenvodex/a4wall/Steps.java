package com.zenvodex.a4wall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests do over and over: wait for the backend stand-in's replies, take the network
 * down, read which screen was started, sign a new user up and read a list's rows.
 */
class Steps {
    static int users;

    /** Runs the main looper until the condition holds, as the stand-in's replies come in. */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                // not there yet
            }
        }
        fail("timed out waiting for the backend stand-in");
    }

    /** Lets the stand-in answer whatever was sent, for checks that nothing came of it. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the step with the network down: every call to the backend fails to connect. */
    static void offline(Runnable step) throws Exception {
        SSLSocketFactory online = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext none = SSLContext.getInstance("TLS");
        none.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(none.getSocketFactory());
        try {
            step.run();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(online);
        }
    }

    /** The next activity started, from any context, and the screen it opens. */
    static Intent next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    static Class<?> started() {
        try {
            return Class.forName(next().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static boolean startedAny() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Signs a new user up through SignupActivity and returns the id that it stored. */
    static String signUp() {
        final SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        View root = signup.getWindow().getDecorView();
        String name = "user" + (++users);
        type(root, R.id.user_name, name);
        type(root, R.id.email, name + "." + System.nanoTime() + "@mail.example");
        type(root, R.id.pass, "secret");
        root.findViewById(R.id.btn).performClick();
        waitFor(Steps::startedAny);
        next();
        return signup.getSharedPreferences("User_id", 0).getString("User_id", null);
    }

    /** Lays a list out tall enough for all its rows and returns each row's view. */
    static List<View> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            rows.add(((ViewGroup) list).getChildAt(i));
        }
        return rows;
    }

    /** The text that each row of a list shows in the view with the given id. */
    static List<String> column(View list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
