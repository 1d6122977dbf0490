/*
 * Exercises ApiManager against an in-process backend started once for the class. call() hands a
 * recording listener to one request, then sleeps and idles the main looper until a callback fills
 * the reply slots. register() chains the SMS request, a code read straight from the server object,
 * and the register call, in that order. The tests check a successful and a refused login, the role
 * messages each side receives after pairing, and that both parties of a chat share one chat id.
 */
package com.evdetec.vidio.net.api;

import android.app.Application;
import android.os.Looper;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ResStartChat;
import com.evdetec.vidio.model.ViGetSmsCodeResponseModel;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.temp.config.CommonDefines;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * ApiManager against the running backend replacement: replies reach the listener on the main
 * thread, typed, or as refusals with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        // The URL is built from the port the server reports, not from the 0 passed to start().
        System.setProperty("cme.server.url", "http://localhost:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("cme.server.url");
        server.stop();
    }

    /** Runs the call and idles the main looper until its reply: {messageId, model or null, "code:message" or null}. */
    private static Object[] call(Consumer<WJResponseListener> request) throws InterruptedException {
        // Both callbacks set slot 0. The int messageId is autoboxed, so a non-null slot 0 is the
        // signal that some reply arrived.
        Object[] reply = new Object[3];
        request.accept(new WJResponseListener() {
            @Override
            public void onSuccess(int messageId, BaseResponseModel model) {
                reply[0] = messageId;
                reply[1] = model;
            }

            @Override
            public void onFail(int messageId, String statusCode, String message) {
                reply[0] = messageId;
                reply[2] = statusCode + ":" + message;
            }
        });
        // Allows at most 200 rounds of 25 ms, about 5 seconds. Each round sleeps first and then
        // idles, because the listener runs only when the main looper is idled.
        for (int i = 0; i < 200 && reply[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", reply[0]);
        return reply;
    }

    private static ViUserInfoModel register(String mobile, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The typed result of the SMS reply carries the msgId; the server object then supplies the
        // matching code.
        Object[] sms = call(l -> ApiManager.instance().getSms(app, mobile, CommonDefines.SMS_REGISTER, l));
        String msgId = ((ViGetSmsCodeResponseModel) ((BaseResponseModel) sms[1]).getResult()).getMsgId();
        String code = server.smsCode(msgId);
        // Only mobile, code, password and msgId carry values; every other argument is null or 0.
        Object[] reply = call(l -> ApiManager.instance().register(app, mobile, code, password, msgId,
                null, null, 0, null, null, l));
        return (ViUserInfoModel) ((BaseResponseModel) reply[1]).getResult();
    }

    @Test
    public void loginAnswersTheUserAndAWrongPasswordTheServersMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViUserInfoModel registered = register("13800000001", "secret1");

        Object[] ok = call(l -> ApiManager.instance().login(app, "13800000001", null, null, null, "secret1",
                "", "", CommonDefines.LOGIN_PASSWORD, l));
        // The messageId reported back is the string resource id of the login URL, which is how a
        // reply is tied to its call.
        assertEquals(R.string.url_user_login, ok[0]);
        ViUserInfoModel user = (ViUserInfoModel) ((BaseResponseModel) ok[1]).getResult();
        assertEquals(registered.getId(), user.getId());
        assertEquals("13800000001", user.getMobile());
        // The backend's login reply gives the same value for the IM account id as for the user id.
        assertEquals(user.getId(), user.getImAccId());

        Object[] refused = call(l -> ApiManager.instance().login(app, "13800000001", null, null, null, "wrong1",
                "", "", CommonDefines.LOGIN_PASSWORD, l));
        assertEquals(R.string.url_user_login, refused[0]);
        // A refusal arrives through onFail as status and server message joined by ':'. Here that
        // is status 400 with the server's wrong-password text.
        assertEquals("400:密码错误", refused[2]);
    }

    @Test
    public void pairedUsersGetTheirRolesByPushAndShareOneChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViUserInfoModel first = register("13800000002", "secret2");
        ViUserInfoModel second = register("13800000003", "secret3");
        // the token of the last register (second) goes with the calls below
        call(l -> ApiManager.instance().pair(app, first.getId(), l));
        // Two pair calls are made, one with each user's id.
        call(l -> ApiManager.instance().pair(app, second.getId(), l));

        // The push body is a JSON array of strings, each itself JSON text, hence the doubled
        // escaping. The first user gets role receiver with the second's id, and the second gets
        // role sender with the first's id.
        assertEquals("[\"{\\\"role\\\":\\\"receiver\\\",\\\"userId\\\":\\\"" + second.getId() + "\\\"}\"]",
                fetchPush(first.getId()));
        assertEquals("[\"{\\\"role\\\":\\\"sender\\\",\\\"userId\\\":\\\"" + first.getId() + "\\\"}\"]",
                fetchPush(second.getId()));
        // A repeated fetch returns "[]", so fetching empties that alias's queue.
        assertEquals("[]", fetchPush(second.getId()));

        Object[] started = call(l -> ApiManager.instance().chatStart(app, second.getId(), first.getId(), "0", l));
        ResStartChat chat = (ResStartChat) ((BaseResponseModel) started[1]).getResult();
        // The reply names the other party. "13800000002" yields the nickname "用户0002", the first
        // user's.
        assertEquals("用户0002", chat.getNickname());
        // The two users never became friends, so isFriend comes back "0".
        assertEquals("0", chat.getIsFriend());

        // the receiver joins the same chat and sees the sender
        call(l -> ApiManager.instance().login(app, "13800000002", null, null, null, "secret2",
                "", "", CommonDefines.LOGIN_PASSWORD, l));
        // The same ids are sent again, now under the first user's login.
        Object[] joined = call(l -> ApiManager.instance().chatStart(app, second.getId(), first.getId(), "0", l));
        ResStartChat same = (ResStartChat) ((BaseResponseModel) joined[1]).getResult();
        // Both sides get one chat id, and each sees the other's nickname: "13800000003" gives
        // "用户0003".
        assertEquals(chat.getChatId(), same.getChatId());
        assertEquals("用户0003", same.getNickname());
    }

    private static String fetchPush(String alias) throws Exception {
        // A plain GET with the alias as a query parameter; the whole body is read as one token.
        try (InputStream in = new URL("http://localhost:" + server.port() + "/push/fetch?alias=" + alias).openStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
