/*
 * Robolectric tests that open screens the way the app opens them. Fragments go through
 * CommonActivity.launch; its recorded intent is then built into the hosting CommonActivity.
 * Activities are built directly. The rating-form test runs a local HttpServer on a free port and
 * sets "cme.server.url" to it. It passes its questions through the static
 * AVChatDataHolder.questionBundle, so both must be set before the form opens. The @After method
 * clears that static field.
 */
package com.evdetec.vidio.ui.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.evdetec.vidio.ui.base.LaunchBody;
import com.evdetec.vidio.ui.feedback.RemarkCheckboxFakeFragment;
import com.evdetec.vidio.ui.friend.HSVTestFragment;
import com.evdetec.vidio.ui.friend.adapter.ViFriendListAdapter;
import com.evdetec.vidio.vichat.ViChatActivity;
import com.google.gson.Gson;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The missed-calls list and the screens nothing in the app links to, opened the way their type is
 * opened: fragments through CommonActivity.launch, activities from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    /**
     * The shadow of this application records each started intent, which open reads back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearRating() {
        // The holder is static and outlives a test, so a test that stops early would otherwise
        // leave its rating data for the next one.
        AVChatDataHolder.questionBundle = null;
    }

    /** Launches the fragment as the app does and builds the CommonActivity that hosts it. */
    private CommonActivity open(Class<? extends Fragment> fragment) {
        // Under Robolectric this only records the started intent; nothing is shown until the next
        // line builds CommonActivity from that intent.
        CommonActivity.launch(new LaunchBody.Builder(app, fragment));
        // setup() runs create, start and resume, so the hosted fragment's view exists when the
        // activity is returned.
        return Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    private static Fragment hosted(CommonActivity activity) {
        // Finds the fragment by the content container's id, so the host must have placed it there.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void missedCallsOpensWithItsList() {
        CommonActivity activity = open(ViMissedCallsFragment.class);
        assertEquals("未接来电", activity.getTitle().toString());
        View root = hosted(activity).getView();
        // With no missed calls the adapter has zero items, yet the empty view is expected to stay
        // GONE.
        RecyclerView list = ((ViMissedCallsFragment) hosted(activity)).getRecyclerView();
        assertTrue(list.getAdapter() instanceof ViFriendListAdapter);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.friend_empty).getVisibility());
    }

    @Test
    public void unlinkedScreensOpenWithTheirLayouts() {
        Activity chat = Robolectric.buildActivity(ViChatActivity.class).setup().get();
        assertNotNull(chat.findViewById(R.id.iv_close));

        View controller = hosted(open(ViMainController.class)).getView();
        // The cancel button is looked up inside the video surface layout, so a tv_cancel elsewhere
        // in the screen would not satisfy it.
        assertNotNull(controller.findViewById(R.id.layout_video_surface).findViewById(R.id.tv_cancel));

        View friends = hosted(open(HSVTestFragment.class)).getView();
        assertNotNull(friends.findViewById(R.id.tv_delete));
    }

    @Test
    public void checkboxRemarkShownAgainHasOneRowAndSendsEachAnswerOnce() throws Exception {
        // the backend here records what the form sends and accepts it
        List<String> sent = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, read back at 106.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body one token. The handler runs on the server's
            // thread, which is why sent is a copy-on-write list read by the test thread.
            sent.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] reply = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("cme.server.url", "http://localhost:" + server.getAddress().getPort());

        // The rating form loads AVChatDataHolder.questionBundle each time it is shown again.
        Bundle rating = new Bundle();
        // One question with one answer, so the form must show exactly one row.
        rating.putSerializable("data", new Gson().fromJson("{\"feedbackType\":\"1\",\"questionList\":[{\"questionId\":1,"
                + "\"title\":\"聊得开心吗\",\"answerList\":[{\"id\":1,\"answer\":\"开心\"}]}]}", ViFinishChatRes.class));
        rating.putString("chatId", "1");
        rating.putString("headImage", "");
        AVChatDataHolder.questionBundle = rating;
        CommonActivity remark = open(RemarkCheckboxFakeFragment.class);
        Fragment form = hosted(remark);
        try {
            for (int session = 0; session < 2; session++) {
                // Hiding and showing twice shows the form again. Each show reloads questionBundle,
                // so rows left from earlier shows would make the count 3 instead of 1.
                remark.getSupportFragmentManager().beginTransaction().hide(form).commitNow();
                remark.getSupportFragmentManager().beginTransaction().show(form).commitNow();
            }
            // Runs the work the shows posted to the main looper before the rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup questions = (ViewGroup) form.getView().findViewById(R.id.ll_checkbox);
            assertEquals(1, questions.getChildCount());
            assertEquals("聊得开心吗", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

            ((ViewGroup) questions.getChildAt(0).findViewById(R.id.flowlayout)).getChildAt(0).performClick();
            // The form is submitted twice, and each request must carry the single chosen answer
            // once.
            for (int submit = 1; submit <= 2; submit++) {
                form.getView().findViewById(R.id.btnSubmit).performClick();
                // Polls up to 200 × 25 ms, about 5 s, until request number submit has arrived.
                for (int i = 0; i < 200 && sent.size() < submit; i++) {
                    Thread.sleep(25);
                }
                // A body with "answerId" once splits into 2 pieces, giving 1; a duplicated answer
                // gives 2.
                assertEquals(1, sent.get(submit - 1).split("answerId").length - 1);
            }
        } finally {
            // Runs even when an assertion fails, so later tests see neither the property nor a
            // running server.
            System.clearProperty("cme.server.url");
            server.stop(0);
        }
    }
}
