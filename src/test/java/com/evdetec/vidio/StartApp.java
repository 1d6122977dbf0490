/*
 * Drives the app under Robolectric against an in-process backend. The class-level setup starts
 * that backend once and publishes its URL in the "cme.server.url" system property. Every request
 * made through post() reads that property. The one test launches the manifest's launcher activity,
 * prints the collected screen text and saves a screenshot before it checks the login screen. The
 * static helpers serve the account tests: screenText, waitUntil, waitForText, nextStarted, post
 * and registerAccount. They advance the main looper between polls, because backend replies arrive
 * from other threads and are handled only when the looper runs.
 */
package com.evdetec.vidio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdetec.vidio.ui.info.ViLoginForPwdFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement and the app from its launcher, prints what the screen shows and
 * saves a screenshot next to the test classes (target/start-screen.png):
 * {@code mvn -B -q test -Dtest=StartApp}. The static helpers serve the account tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Shared by the whole class; registerAccount reads SMS codes straight from this object instead
     * of receiving a message.
     */
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The URL below is built from whatever port() reports, not from the 0 passed in.
        backend = BackendServer.start(0);
        System.setProperty("cme.server.url", "http://localhost:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Clearing the property after stopping leaves no stale backend URL behind for later code
        // in the same JVM.
        System.clearProperty("cme.server.url");
    }

    @Test
    public void startsAtTheLoginScreen() throws Exception {
        // Asks the package manager for the launcher intent, so the test starts whatever activity
        // the manifest marks as the entry point instead of naming a class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded from the intent's component name, and setup() drives the activity
        // through its lifecycle until it is visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs any work the activity posted during startup, so the text read below reflects the
        // settled screen.
        idle();
        View screen = activity.getWindow().getDecorView();
        String text = screenText(screen);
        System.out.println("---- " + activity.getClass().getSimpleName() + " shows ----\n" + text);
        // Goes two directories up from the file that holds robolectric.properties. If that
        // resource sits in target/test-classes, the image lands at target/start-screen.png.
        File png = new File(new File(StartApp.class.getClassLoader()
                .getResource("robolectric.properties").toURI()).getParentFile().getParentFile(),
                "start-screen.png");
        // The decor view must already be laid out with a nonzero size, since Bitmap.createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The class-level NATIVE graphics mode is what makes this draw real pixels into the
        // bitmap.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + png + " ----");

        // The assertions come after the printout and the screenshot, so a failing run still leaves
        // both behind for inspection.
        assertEquals(ViLoginForPwdFragment.class, activity.getClass());
        assertTrue(text.contains("登录"));
        assertTrue(text.contains("新用户注册"));
    }

    // ---- helpers for the account tests ----

    /** The texts (or hints of empty fields) of the shown text views under view, one a line. */
    static String screenText(View view) {
        StringBuilder builder = new StringBuilder();
        // Collects depth-first in pre-order: a parent's text comes before its children's, in child
        // index order.
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        // isShown is false when this view or any ancestor is not visible, so a hidden container
        // drops its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty EditText is reported by its hint in brackets; for example, an empty field
            // hinted "Password" yields the line "[Password]". A plain TextView with empty text
            // contributes nothing.
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            // Views that end up with no text add no blank line.
            if (text.length() > 0) {
                builder.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (replies come from the backend's threads). */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20 seconds of wall time. At 20 ms a round, that allows roughly 1000
        // polls before fail() throws.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before each check lets replies already queued from backend threads run first.
            // A condition met on the first round returns without sleeping.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The sleep gives off-main-thread work real time to finish and post its result for
                // the next idle().
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is wrapped unchecked so callers need not declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until activity's window shows text. */
    static void waitForText(Activity activity, String text) {
        // Re-collects the whole window's text on every poll.
        waitUntil(() -> screenText(activity.getWindow().getDecorView()).contains(text));
    }

    /** The activity started last, waiting for it. */
    static Intent nextStarted() {
        // A one-element array lets the lambda hand its result back. getNextStartedActivity removes
        // the intent from Robolectric's queue, so each call consumes one start and a second call
        // waits for another.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /** POSTs params to the backend and answers its reply. */
    static JsonObject post(String path, JsonObject params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("cme.server.url") + path).openConnection();
        connection.setRequestMethod("POST");
        // Enables the request body; the JSON text of params is written as UTF-8.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(params.toString().getBytes("UTF-8"));
        }
        // For status 400 and above, getInputStream would throw, so the error stream is read
        // instead. This lets refusals still come back as parsed JSON.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                : connection.getErrorStream();
        // The "\\A" delimiter makes next() return the whole body as one token; an empty body would
        // make it throw NoSuchElementException.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new Gson().fromJson(scanner.next(), JsonObject.class);
        }
    }

    /** Registers an account at the backend (openId may be null) and answers the user it gives. */
    static JsonObject registerAccount(String mobile, String password, String openId) throws Exception {
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("smsType", "1");
        // Registration takes two steps: this SMS request yields a msgId, and the matching code is
        // then read from the backend object itself.
        String msgId = post("/system/sms", sms).getAsJsonObject("result").get("msgId").getAsString();
        JsonObject register = new JsonObject();
        register.addProperty("mobile", mobile);
        register.addProperty("code", backend.smsCode(msgId));
        register.addProperty("msgId", msgId);
        register.addProperty("password", password);
        // Gson turns a null openId into a JSON null, so the property is still sent.
        register.addProperty("openId", openId);
        // The nickname uses the characters from index 7 on. For example, "13800000002" gives
        // "0002", so the nickname is "用户0002". A number shorter than 7 characters throws.
        register.addProperty("nickname", "用户" + mobile.substring(7));
        return post("/user/register", register).getAsJsonObject("result");
    }
}
