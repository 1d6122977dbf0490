/*
 * Screen tests against a BackendServer started on a free port before each test, with
 * "cme.server.url" set to it and cleared after. The suggestion test first registers a user through
 * ApiManager. It then follows the click from ViCMePush to ViSuggestionsFragment by building the
 * recorded intent. Replies come back asynchronously, so waitUntil polls while draining the main
 * looper. The information-page test checks each WebView's asset URL and that asset's text, then
 * the version on the about screen.
 */
package com.evdetec.vidio.ui.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ViGetSmsCodeResponseModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.config.CommonDefines;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CMe helper's suggestion screen against the backend replacement, and the information pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        // Port 0 picks a free port, which port() reports.
        backend = BackendServer.start(0);
        System.setProperty("cme.server.url", "http://localhost:" + backend.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("cme.server.url");
    }

    @Test
    public void suggestionIsCountedRefusedWhenEmptyAndSent() {
        // Done first so the suggestion is sent with a registered user's token.
        signUp("13800000031");
        ViCMePush push = Robolectric.buildActivity(ViCMePush.class).setup().get();
        push.findViewById(R.id.tvFeedback).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ViSuggestionsFragment.class.getName(), next.getComponent().getClassName());
        Activity suggestions = Robolectric.buildActivity(ViSuggestionsFragment.class, next).setup().get();

        // An empty submit must show the error text somewhere in the window and leave the screen
        // open.
        suggestions.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(shows(suggestions, "反聩内容必须大于1个字符"));
        assertFalse(suggestions.isFinishing());

        EditText text = (EditText) suggestions.findViewById(R.id.etSuggestion);
        // new char[250] is all '\0', so this is 250 'x'. The field keeps 200 and the counter reads
        // "200/200".
        text.setText(new String(new char[250]).replace('\0', 'x'));
        assertEquals(200, text.length());
        assertEquals("200/200", ((TextView) suggestions.findViewById(R.id.tv_textcount)).getText().toString());

        text.setText("请增加夜间模式");
        suggestions.findViewById(R.id.btn_confirm).performClick();
        // A sent suggestion closes the screen, after the backend replies.
        waitUntil(suggestions::isFinishing);
    }

    @Test
    public void informationPagesShowTheirAssetsAndAboutTheVersion() throws Exception {
        // Each row holds the activity class, the asset it loads and a text that asset must
        // contain.
        Object[][] pages = {
                {ViUserProtocol.class, "userprotocol.html", "用户协议"},
                {ViScoreExplain.class, "score.html", "积分说明"},
                {ViCommonProblem.class, "commonproblem.html", "常见问题"}};
        for (Object[] page : pages) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) page[0]).setup().get();
            WebView webView = (WebView) activity.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + page[1], shadowOf(webView).getLastLoadedUrl());
            // Reads the asset itself, which fails if it is missing and checks it holds the
            // expected title.
            try (InputStream in = app.getAssets().open((String) page[1])) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains((String) page[2]));
            }
        }
        Activity about = Robolectric.buildActivity(ViAboutActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** Registers a user through ApiManager, which then sends that user's token. */
    private void signUp(String mobile) {
        // A one-element array gives the anonymous listener a slot to write the reply into.
        Object[] reply = new Object[1];
        ApiManager.instance().getSms(app, mobile, CommonDefines.SMS_REGISTER, listener(reply));
        waitUntil(() -> reply[0] != null);
        // The SMS code is fetched from the backend by msgId, since no message is actually
        // delivered.
        String msgId = ((ViGetSmsCodeResponseModel) ((BaseResponseModel) reply[0]).getResult()).getMsgId();
        // Reset so the next wait ends on the register reply, not the SMS reply still in the slot.
        reply[0] = null;
        ApiManager.instance().register(app, mobile, backend.smsCode(msgId), "secret1", msgId,
                null, null, 0, "me", "1", listener(reply));
        waitUntil(() -> reply[0] != null);
    }

    private static WJResponseListener listener(Object[] reply) {
        return new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel data) {
                reply[0] = data;
            }

            @Override
            public void onFail(int messageId, String statusCode, String error) {
                // Turns a failure reply into an AssertionError carrying the error text.
                throw new AssertionError(error);
            }
        };
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree. contentEquals compares the text's characters without
     * needing a String.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 s. Each round sleeps 20 ms, then idles the main looper so replies
        // posted there can run and make the condition true.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
