package com.evdetec.vidio.temp.random;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.controller.activity.MainActivity;
import com.evdetec.vidio.temp.controller.fragment.PairFragment;
import com.evdetec.vidio.ui.info.ViLoginForPwdFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The random flow as a user runs it: the backend replacement on a free port, the app's user signed
 * in through the login screen into MainActivity, and a second user (the peer) played through plain
 * HTTP to the backend and the video-call stand-in's peer methods.
 */
public abstract class RandomFlowTestBase {

    protected BackendServer backend;
    protected Application app;
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    /** The app's user and the peer: ids, nicknames and tokens as the backend gave them. */
    protected JsonObject me, peer;

    @Before
    public void startAppSignedIn() throws Exception {
        // the design library's snackbar queue is a static singleton: a bar left current by an
        // earlier test (its timeout went with that test's looper) would hold back every new one
        java.lang.reflect.Field snackbars = Class.forName("android.support.design.widget.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        backend = BackendServer.start(0);
        System.setProperty("cme.server.url", "http://localhost:" + backend.port());
        app = RuntimeEnvironment.getApplication();
        peer = register("13800000002", "peer");
        me = register("13800000001", "me");

        ActivityController<ViLoginForPwdFragment> loginController = Robolectric.buildActivity(ViLoginForPwdFragment.class).setup();
        ViLoginForPwdFragment login = loginController.get();
        ((EditText) login.findViewById(R.id.etPhoneAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        Intent started = waitForStart(login, MainActivity.class);
        // the login screen finished itself: it goes, with its "logging in" bar, as on a device
        loginController.pause().stop().destroy();
        // frames (animations, binding passes) run only when the test moves the clock: the 60 s
        // countdown border would otherwise move it by a minute in a single idle()
        ShadowChoreographer.setPaused(true);
        mainController = Robolectric.buildActivity(MainActivity.class, started).setup();
        main = mainController.get();
        idle();
    }

    @After
    public void stopAll() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        JPushInterface.setAliasAndTags(app, "", null, null);
        AVChatManager.getInstance().reset();
        backend.stop();
        AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.ORIGIN;
        AVChatDataHolder.pairable = true;
        AVChatDataHolder.pairResult = null;
        AVChatDataHolder.isToRemark = false;
        AVChatDataHolder.needFreeForStop = true;
        AVChatDataHolder.backHomeAfterRemark = false;
        ShadowChoreographer.setPaused(false);
    }

    // ---- the app's side ----

    protected void grantCameraAndMicrophone() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    protected PairFragment pairFragment() {
        return (PairFragment) main.getSupportFragmentManager().findFragmentByTag(PairFragment.TAG);
    }

    protected View pairView(int id) {
        return pairFragment().getView().findViewById(id);
    }

    protected boolean shown(Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden();
    }

    /** Taps the video tab (already the current page) and waits until the app is in the queue. */
    protected void startPairing() {
        tapVideoTab();
        waitUntil(() -> !AVChatDataHolder.pairable);
    }

    private void tapVideoTab() {
        grantCameraAndMicrophone();
        main.findViewById(R.id.video_idle_tab).performClick();
    }

    /** The peer waits in the queue first, the app pairs second: the app is the sender and calls. */
    protected void connectAsSender() throws Exception {
        post("/chat/pair", "{\"userId\":\"" + id(peer) + "\"}", peer);
        // matched at once: pairable can go false and back to true within one idle(), so wait for the chat
        tapVideoTab();
        waitUntil(() -> AVChatManager.getInstance().currentChatId() != 0);
        AVChatManager.getInstance().peerCalleeAck(
                com.netease.nimlib.sdk.avchat.constant.AVChatEventType.CALLEE_ACK_AGREE);
        waitUntil(() -> AVChatDataHolder.currentStatus == AVChatDataHolder.CurrentStatus.RANDOM_VIDEO);
    }

    /** Whether a view under the activity's window shows this text (a snackbar's message, say). */
    protected static boolean showsText(android.app.Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until activity has started one of cls (other starts are passed over) and returns its intent. */
    protected static Intent waitForStart(android.app.Activity activity, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = nextStart(activity, cls)) != null);
        return found[0];
    }

    /** The next start of cls that activity has made so far (other starts are passed over), or null. */
    protected static Intent nextStart(android.app.Activity activity, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    // ---- the peer's side and the backend ----

    protected static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private JsonObject register(String mobile, String nickname) throws Exception {
        JsonObject sms = post("/system/sms", "{\"mobile\":\"" + mobile + "\",\"smsType\":\"1\"}", null)
                .getAsJsonObject("result");
        String msgId = sms.get("msgId").getAsString();
        return post("/user/register", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + backend.smsCode(msgId)
                + "\",\"msgId\":\"" + msgId + "\",\"password\":\"secret1\",\"nickname\":\"" + nickname + "\"}", null)
                .getAsJsonObject("result");
    }

    /** POSTs JSON to the backend as user (null: no token) and returns its reply. */
    protected JsonObject post(String path, String json, JsonObject user) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("cme.server.url") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (user != null) {
            connection.setRequestProperty("token", user.get("token").getAsString());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(path + " answered " + connection.getResponseCode(), connection.getResponseCode() == 200);
        return new JsonParser().parse(read(connection.getInputStream())).getAsJsonObject();
    }

    /** The push messages the backend queued for the peer (taken from the queue). */
    protected JsonArray peerPushes() throws Exception {
        URL url = new URL(System.getProperty("cme.server.url") + "/push/fetch?alias=" + id(peer));
        return new JsonParser().parse(read(url.openStream())).getAsJsonArray();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- time ----

    /**
     * Runs the main looper through one display frame: pending binding passes, layout (whose sync
     * barrier holds back posted tasks until the frame) and animation steps.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    protected static void advance(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper frame by frame until condition holds, for up to 10 s (real time). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
