package com.evdetec.vidio.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ResChatLog;
import com.evdetec.vidio.model.ResStartChat;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.model.ViFriendListResponse;
import com.evdetec.vidio.model.ViGetSmsCodeResponseModel;
import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.net.HttpErrorCodeParseHelps;
import com.evdetec.vidio.net.WJResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's requests to the backend.
 * <p>
 * Each call POSTs its parameters as a JSON object to {@code <server_url><path>}, where path is the
 * call's {@code R.string.url_…} string and server_url is the string resource, or the system
 * property {@code cme.server.url} when set. The request runs on a background thread; the reply
 * reaches the listener on the main thread: {@code onSuccess(R.string.url_…, model)} where
 * {@code model.getResult()} is the call's typed result, or {@code onFail(R.string.url_…,
 * statusCode, message)} with the server's message (a failed connection gives
 * HttpErrorCodeParseHelps' text). The first argument is the caller (activity, fragment or
 * dialog); it only serves to reach the resources.
 * <p>
 * Every request carries the token of the last successful login or register in the header
 * {@code token}; calls that name no user act for that user.
 * <p>
 * Register (for the perfect-info screen): {@code register(caller, account, code, password, msgId,
 * recommendNumber, openId, loginType, nickname, sex, listener)}; recommendNumber and openId may be
 * null, loginType is the third-party type of openId (0 without one). It answers
 * {@code R.string.url_user_register} with the new user, already logged in (a ViUserInfoModel
 * with its token).
 * <p>
 * A new call: add its {@code url_…} string to res/values/urls.xml, a method here that builds its
 * parameters and calls {@code post(caller, R.string.url_…, params, resultType, listener)}, and
 * its path to the server (stubs/server).
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();
    private static final Type NO_RESULT = new TypeToken<BaseResponseModel<Object>>() {}.getType();

    private static volatile String token;
    private static Context appContext;

    private final Gson gson = new Gson();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ApiManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ApiManager instance() {
        return INSTANCE;
    }

    // ---- accounts ----

    /**
     * Password login when loginType is LOGIN_PASSWORD (mobile, password), else third-party login by
     * the QQ or WeChat openid given. reserved1 and reserved2 are passed empty by every caller and
     * sent as they are.
     */
    public void login(Object caller, String mobile, String qqOpenId, String wechatOpenId, String otherOpenId,
                      String password, String reserved1, String reserved2, String loginType,
                      WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("qqOpenId", qqOpenId);
        params.put("wechatOpenId", wechatOpenId);
        params.put("otherOpenId", otherOpenId);
        params.put("password", password);
        params.put("reserved1", reserved1);
        params.put("reserved2", reserved2);
        params.put("loginType", loginType);
        post(caller, R.string.url_user_login, params,
                new TypeToken<BaseResponseModel<ViUserInfoModel>>() {}.getType(), listener);
    }

    public void register(Object caller, String mobile, String code, String password, String msgId,
                         String recommendNumber, String openId, int loginType, String nickname, String sex,
                         WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("msgId", msgId);
        params.put("recommendNumber", recommendNumber);
        params.put("openId", openId);
        params.put("loginType", loginType);
        params.put("nickname", nickname);
        params.put("sex", sex);
        post(caller, R.string.url_user_register, params,
                new TypeToken<BaseResponseModel<ViUserInfoModel>>() {}.getType(), listener);
    }

    public void getSms(Object caller, String mobile, String smsType, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("smsType", smsType);
        post(caller, R.string.url_system_sms, params,
                new TypeToken<BaseResponseModel<ViGetSmsCodeResponseModel>>() {}.getType(), listener);
    }

    public void validSms(Object caller, String mobile, String code, String msgId, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("msgId", msgId);
        post(caller, R.string.url_system_valid_sms, params, NO_RESULT, listener);
    }

    public void validRecommend(Object caller, String recommendNumber, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("recommendNumber", recommendNumber);
        post(caller, R.string.url_system_valid_recommend, params, NO_RESULT, listener);
    }

    public void changePassword(Object caller, String mobile, String code, String password, String msgId,
                               WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("msgId", msgId);
        post(caller, R.string.url_user_change_password, params, NO_RESULT, listener);
    }

    public void subSuggestion(Object caller, String content, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("content", content);
        post(caller, R.string.url_system_feedback, params, NO_RESULT, listener);
    }

    public void tipOff(Object caller, String userId, String reportedUserId, String contents,
                       WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("reportedUserId", reportedUserId);
        params.put("contents", contents);
        post(caller, R.string.url_system_tip_off, params, NO_RESULT, listener);
    }

    // ---- pairing and chats ----

    public void pair(Object caller, String userId, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        post(caller, R.string.url_chat_pair, params, NO_RESULT, listener);
    }

    public void cancelPair(Object caller, String userId, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        post(caller, R.string.url_chat_cancel_pair, params, NO_RESULT, listener);
    }

    /**
     * type "0" is a random chat, "1" a friend's call.
     */
    public void chatStart(Object caller, String senderId, String receiverId, String type,
                          WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("senderId", senderId);
        params.put("receiverId", receiverId);
        params.put("type", type);
        post(caller, R.string.url_chat_start, params,
                new TypeToken<BaseResponseModel<ResStartChat>>() {}.getType(), listener);
    }

    /**
     * duration in seconds.
     */
    public void chatFinish(Object caller, String chatId, int duration, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("chatId", chatId);
        params.put("duration", duration);
        post(caller, R.string.url_chat_finish, params,
                new TypeToken<BaseResponseModel<ViFinishChatRes>>() {}.getType(), listener);
    }

    /**
     * Rates a chat: tags (comma-separated tag ids) or answers (maps with questionId and answerId or
     * point); specialFocus "1" marks the other side as specially focused.
     */
    public void submitRemark(Object caller, String chatId, String tags, String specialFocus,
                             List<Map<String, Long>> answers, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("chatId", chatId);
        params.put("tags", tags);
        params.put("specialFocus", specialFocus);
        params.put("answers", answers);
        post(caller, R.string.url_remark_submit, params, NO_RESULT, listener);
    }

    /**
     * type "0": random chats; pageSize 0 gives all of them, newest first.
     */
    public void getChatLog(Object caller, String type, int pageNum, int pageSize, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        post(caller, R.string.url_chat_log, params,
                new TypeToken<BaseResponseModel<ResChatLog>>() {}.getType(), listener);
    }

    // ---- friends ----

    public void addFriend(Object caller, String friendUserId, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("friendUserId", friendUserId);
        post(caller, R.string.url_friend_add, params, NO_RESULT, listener);
    }

    public void getFriendList(Object caller, WJResponseListener listener) {
        post(caller, R.string.url_friend_list, new LinkedHashMap<String, Object>(),
                new TypeToken<BaseResponseModel<List<ViFriendListResponse>>>() {}.getType(), listener);
    }

    /**
     * Sets the name the logged-in user gives this friend; getFriendList then lists it as
     * friendNickName.
     */
    public void remarkFriend(Object caller, String friendUserId, String remark, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("friendUserId", friendUserId);
        params.put("remark", remark);
        post(caller, R.string.url_friend_remark, params, NO_RESULT, listener);
    }

    public void deleteFriend(Object caller, String friendUserId, WJResponseListener listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("friendUserId", friendUserId);
        post(caller, R.string.url_friend_delete, params, NO_RESULT, listener);
    }

    // ---- transport ----

    private void post(Object caller, final int urlId, Map<String, Object> params, final Type resultType,
                      final WJResponseListener listener) {
        Context context = context(caller);
        String server = System.getProperty("cme.server.url");
        if (server == null || server.isEmpty()) {
            server = context.getString(R.string.server_url);
        }
        final String url = server + context.getString(urlId);
        final String body = gson.toJson(params);
        final String sentToken = token;
        executor.execute(() -> {
            int status;
            String text;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                if (sentToken != null) {
                    connection.setRequestProperty("token", sentToken);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                status = connection.getResponseCode();
                InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
                text = in == null ? "" : read(in);
                connection.disconnect();
            } catch (IOException e) {
                fail(listener, urlId, 1, HttpErrorCodeParseHelps.getMessageByStatusCode(1));
                return;
            }
            BaseResponseModel<?> model;
            try {
                model = gson.fromJson(text, resultType);
            } catch (JsonParseException e) {
                model = null;
            }
            if (model == null) {
                fail(listener, urlId, status, HttpErrorCodeParseHelps.getMessageByStatusCode(status));
            } else if (status != HttpURLConnection.HTTP_OK || model.getCode() != HttpURLConnection.HTTP_OK) {
                int code = model.getCode() != 0 ? model.getCode() : status;
                fail(listener, urlId, code, model.getMessage() != null ? model.getMessage()
                        : HttpErrorCodeParseHelps.getMessageByStatusCode(code));
            } else {
                if ((urlId == R.string.url_user_login || urlId == R.string.url_user_register)
                        && model.getResult() instanceof ViUserInfoModel) {
                    token = ((ViUserInfoModel) model.getResult()).getToken();
                }
                final BaseResponseModel<?> reply = model;
                mainHandler.post(() -> listener.onSuccess(urlId, reply));
            }
        });
    }

    private void fail(final WJResponseListener listener, final int urlId, final int statusCode, final String message) {
        mainHandler.post(() -> listener.onFail(urlId, String.valueOf(statusCode), message));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * The caller is an activity (or other context), a fragment or a dialog fragment; the
     * application context is kept for callers that no longer have one.
     */
    private static synchronized Context context(Object caller) {
        Context context = null;
        if (caller instanceof Context) {
            context = (Context) caller;
        } else if (caller instanceof Fragment) {
            context = ((Fragment) caller).getContext();
        }
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext;
    }
}
