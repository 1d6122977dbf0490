// Stands in for the app's backend server (the HTTP API behind ApiManager), which cannot be had
// here: accounts, SMS codes, login, pairing with its push messages, chats with their feedback,
// chat logs, friends, tip-offs and suggestions, all kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * The backend replacement. Every path but the push fetch takes a POST with a JSON object of
 * parameters (and the header {@code token} from login or register for the acting user) and
 * answers {@code {"code":200,"message":"ok","result":...}}, or a refusal with HTTP status = code
 * (400 refused, 401 not logged in, 404 unknown path) and the reason in message.
 * <p>
 * {@code GET /push/fetch?alias=<alias>} answers the JSON array of push messages queued for that
 * alias (a user id) and removes them; the push replacement in stubs/java polls it.
 * <p>
 * Run: {@code java -cp <test-classes>:<gson jar> backend.BackendServer [port]} (default 8080).
 * Tests: {@link #start(int)} (0 = a free port), {@link #port()}, {@link #stop()}, and
 * {@link #smsCode(String)} / {@link #latestSmsCode(String)} to read the codes it "sends".
 */
public class BackendServer {

    static final String SMS_REGISTER = "1";
    static final String SMS_FORGET_PASSWORD = "2";
    static final String LOGIN_PASSWORD = "0";

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private final JsonArray sysTagList;
    private final JsonArray feedbacks;

    // state
    private long nextUserId = 10001;
    private long nextChatId = 1;
    private long nextFriendId = 1;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> latestCodes = new HashMap<>();
    private final LinkedList<String> pairQueue = new LinkedList<>();
    private final Map<String, LinkedList<String>> pushes = new HashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private final List<Remark> remarks = new ArrayList<>();
    private final List<Friendship> friendships = new ArrayList<>();
    private final List<String[]> tipOffs = new ArrayList<>();
    private final List<String[]> suggestions = new ArrayList<>();

    static class User {
        String id, mobile, password, nickname, sex, headImage = "", recommendNumber, recommendedBy, openId;
    }

    static class Sms {
        String mobile, type, code;
    }

    static class Chat {
        long id;
        String senderId, receiverId, type;
        List<String> joined = new ArrayList<>();
        long startTime;
        int duration;
        boolean finished;

        String other(String userId) {
            return userId.equals(senderId) ? receiverId : senderId;
        }

        boolean has(String userId) {
            return userId.equals(senderId) || userId.equals(receiverId);
        }
    }

    static class Remark {
        long chatId;
        String fromUserId, toUserId, specialFocus;
        List<Long> tagIds = new ArrayList<>();
        JsonArray answers;
    }

    /** One side of a friendship: userId's friend friendUserId, with userId's own name for them. */
    static class Friendship {
        long id;
        String userId, friendUserId, remark;
    }

    /** A refusal: answered with this code and message. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }

        Refused(String message) {
            this(HttpURLConnection.HTTP_BAD_REQUEST, message);
        }
    }

    private BackendServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("/feedback.json")) {
            if (in == null) {
                throw new IOException("feedback.json is not on the class path");
            }
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        sysTagList = data.getAsJsonArray("sysTagList");
        feedbacks = data.getAsJsonArray("feedbacks");
        // Only the loopback address is bound, so only clients on the same machine can connect. The
        // app's real backend has to be reachable from phones over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        log("backend listening on port " + backend.port());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code sent with msgId, or null. */
    public synchronized String smsCode(String msgId) {
        Sms s = sms.get(msgId);
        return s == null ? null : s.code;
    }

    /** The last code sent to mobile, or null. */
    public synchronized String latestSmsCode(String mobile) {
        return latestCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private static void log(String text) {
        System.out.println("[backend] " + text);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = HttpURLConnection.HTTP_OK;
        JsonObject reply = new JsonObject();
        String text;
        try {
            if (path.equals("/push/fetch")) {
                text = fetchPush(query(exchange.getRequestURI().getRawQuery()).get("alias")).toString();
            } else {
                JsonObject params = body(exchange.getRequestBody());
                String token = exchange.getRequestHeaders().getFirst("token");
                JsonElement result = dispatch(path, params, token);
                reply.addProperty("code", HttpURLConnection.HTTP_OK);
                reply.addProperty("message", "ok");
                reply.add("result", result);
                text = reply.toString();
            }
        } catch (Refused e) {
            status = e.code;
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
            text = reply.toString();
            log(path + " refused: " + e.getMessage());
        } catch (RuntimeException e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            reply.addProperty("code", HttpURLConnection.HTTP_INTERNAL_ERROR);
            reply.addProperty("message", "服务器错误: " + e);
            text = reply.toString();
            e.printStackTrace();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(String path, JsonObject p, String token) {
        switch (path) {
            case "/user/login": return login(p);
            case "/user/register": return register(p);
            case "/user/changePassword": return changePassword(p);
            case "/system/sms": return sendSms(p);
            case "/system/validSms": return validSms(p);
            case "/system/validRecommend": return validRecommend(p);
            case "/system/feedback": return suggestion(caller(token), p);
            case "/system/tipOff": return tipOff(p);
            case "/chat/pair": return pair(p);
            case "/chat/cancelPair": return cancelPair(p);
            case "/chat/start": return chatStart(caller(token), p);
            case "/chat/finish": return chatFinish(caller(token), p);
            case "/chat/log": return chatLog(caller(token), p);
            case "/remark/submit": return submitRemark(caller(token), p);
            case "/friend/add": return addFriend(caller(token), p);
            case "/friend/list": return friendList(caller(token));
            case "/friend/remark": return remarkFriend(caller(token), p);
            case "/friend/delete": return deleteFriend(caller(token), p);
            default: throw new Refused(HttpURLConnection.HTTP_NOT_FOUND, "接口不存在: " + path);
        }
    }

    private static JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(text);
        if (!element.isJsonObject()) {
            throw new Refused("参数格式错误");
        }
        return element.getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    /** A parameter as text; null when missing, JSON null or empty. */
    private static String str(JsonObject p, String name) {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.getAsString();
        return s.isEmpty() ? null : s;
    }

    private static String required(JsonObject p, String name, String message) {
        String s = str(p, name);
        if (s == null) {
            throw new Refused(message);
        }
        return s;
    }

    private synchronized User caller(String token) {
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            throw new Refused(HttpURLConnection.HTTP_UNAUTHORIZED, "请先登录");
        }
        return users.get(userId);
    }

    private User user(String userId) {
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new Refused("用户不存在");
        }
        return user;
    }

    // ---- accounts ----

    private synchronized JsonElement sendSms(JsonObject p) {
        String mobile = required(p, "mobile", "请输入手机号");
        String type = str(p, "smsType");
        boolean registered = userByMobile(mobile) != null;
        if (SMS_REGISTER.equals(type)) {
            if (registered) {
                throw new Refused("该手机号已注册");
            }
        } else if (SMS_FORGET_PASSWORD.equals(type)) {
            if (!registered) {
                throw new Refused("该手机号未注册");
            }
        } else {
            throw new Refused("短信类型错误");
        }
        Sms s = new Sms();
        s.mobile = mobile;
        s.type = type;
        s.code = String.format("%06d", random.nextInt(1000000));
        String msgId = UUID.randomUUID().toString();
        sms.put(msgId, s);
        latestCodes.put(mobile, s.code);
        log("SMS to " + mobile + " (type " + type + "): code " + s.code + ", msgId " + msgId);
        JsonObject result = new JsonObject();
        result.addProperty("msgId", msgId);
        return result;
    }

    /** The SMS sent with msgId if it went to mobile with this code, else a refusal. */
    private Sms checkSms(JsonObject p) {
        String mobile = required(p, "mobile", "请输入手机号");
        String code = required(p, "code", "请输入验证码");
        String msgId = str(p, "msgId");
        Sms s = msgId == null ? null : sms.get(msgId);
        if (s == null) {
            throw new Refused("请先获取验证码");
        }
        if (!s.mobile.equals(mobile) || !s.code.equals(code)) {
            throw new Refused("验证码错误");
        }
        return s;
    }

    private synchronized JsonElement validSms(JsonObject p) {
        checkSms(p);
        return null;
    }

    private synchronized JsonElement validRecommend(JsonObject p) {
        String number = required(p, "recommendNumber", "请输入推荐码");
        if (userByRecommend(number) == null) {
            throw new Refused("推荐码不存在");
        }
        return null;
    }

    private synchronized JsonElement register(JsonObject p) {
        Sms s = checkSms(p);
        if (!SMS_REGISTER.equals(s.type)) {
            throw new Refused("验证码错误");
        }
        String mobile = s.mobile;
        if (userByMobile(mobile) != null) {
            throw new Refused("该手机号已注册");
        }
        String password = required(p, "password", "请输入密码");
        if (password.length() < 6) {
            throw new Refused("密码至少6位");
        }
        String recommend = str(p, "recommendNumber");
        if (recommend != null && userByRecommend(recommend) == null) {
            throw new Refused("推荐码不存在");
        }
        String openId = str(p, "openId");
        if (openId != null && userByOpenId(openId) != null) {
            throw new Refused("该第三方账号已绑定");
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.mobile = mobile;
        user.password = password;
        user.nickname = str(p, "nickname") != null ? str(p, "nickname")
                : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.sex = str(p, "sex") != null ? str(p, "sex") : "0";
        user.recommendedBy = recommend == null ? null : userByRecommend(recommend).id;
        user.openId = openId;
        do {
            user.recommendNumber = String.valueOf(100000 + random.nextInt(900000));
        } while (userByRecommend(user.recommendNumber) != null);
        users.put(user.id, user);
        removeSms(s);
        log("registered user " + user.id + " (" + mobile + ")");
        return loggedIn(user);
    }

    private synchronized JsonElement login(JsonObject p) {
        User user;
        if (LOGIN_PASSWORD.equals(str(p, "loginType"))) {
            String mobile = required(p, "mobile", "请输入手机号");
            String password = required(p, "password", "请输入密码");
            user = userByMobile(mobile);
            if (user == null) {
                throw new Refused("账号不存在");
            }
            if (!user.password.equals(password)) {
                throw new Refused("密码错误");
            }
        } else {
            String openId = str(p, "qqOpenId");
            if (openId == null) {
                openId = str(p, "wechatOpenId");
            }
            if (openId == null) {
                openId = str(p, "otherOpenId");
            }
            user = openId == null ? null : userByOpenId(openId);
            if (user == null) {
                throw new Refused("该账号未注册");
            }
        }
        log("user " + user.id + " logged in");
        return loggedIn(user);
    }

    private synchronized JsonElement changePassword(JsonObject p) {
        Sms s = checkSms(p);
        if (!SMS_FORGET_PASSWORD.equals(s.type)) {
            throw new Refused("验证码错误");
        }
        User user = userByMobile(s.mobile);
        if (user == null) {
            throw new Refused("该手机号未注册");
        }
        String password = required(p, "password", "请输入密码");
        if (password.length() < 6) {
            throw new Refused("密码至少6位");
        }
        user.password = password;
        removeSms(s);
        log("user " + user.id + " changed the password");
        return null;
    }

    private void removeSms(Sms s) {
        sms.values().remove(s);
    }

    /** A new token for user, and the user as login answers it. */
    private JsonObject loggedIn(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("mobile", user.mobile);
        info.addProperty("nickName", user.nickname);
        info.addProperty("sex", user.sex);
        info.addProperty("headImage", user.headImage);
        info.addProperty("recommendNumber", user.recommendNumber);
        info.addProperty("score", score(user.id));
        info.addProperty("tag", String.join(",", tags(user.id)));
        info.addProperty("imAccId", user.id);
        info.addProperty("imToken", token);
        info.addProperty("token", token);
        return info;
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    private User userByRecommend(String number) {
        for (User u : users.values()) {
            if (number.equals(u.recommendNumber)) {
                return u;
            }
        }
        return null;
    }

    // ---- pairing and push ----

    private synchronized JsonElement pair(JsonObject p) {
        User user = user(str(p, "userId"));
        if (pairQueue.contains(user.id)) {
            return null;
        }
        if (pairQueue.isEmpty()) {
            pairQueue.add(user.id);
            log("user " + user.id + " waits for a partner");
            return null;
        }
        // the user who waited longest is matched; the newcomer places the call
        String waiting = pairQueue.removeFirst();
        push(waiting, "receiver", user.id);
        push(user.id, "sender", waiting);
        log("paired " + user.id + " (sender) with " + waiting + " (receiver)");
        return null;
    }

    private synchronized JsonElement cancelPair(JsonObject p) {
        User user = user(str(p, "userId"));
        pairQueue.remove(user.id);
        return null;
    }

    private void push(String alias, String role, String otherUserId) {
        JsonObject message = new JsonObject();
        message.addProperty("role", role);
        message.addProperty("userId", otherUserId);
        pushes.computeIfAbsent(alias, k -> new LinkedList<>()).add(message.toString());
    }

    private synchronized JsonArray fetchPush(String alias) {
        JsonArray array = new JsonArray();
        LinkedList<String> queued = alias == null ? null : pushes.remove(alias);
        if (queued != null) {
            for (String message : queued) {
                array.add(message);
            }
        }
        return array;
    }

    // ---- chats ----

    private synchronized JsonElement chatStart(User caller, JsonObject p) {
        User sender = user(str(p, "senderId"));
        User receiver = user(str(p, "receiverId"));
        String type = str(p, "type") == null ? "0" : str(p, "type");
        if (!caller.id.equals(sender.id) && !caller.id.equals(receiver.id)) {
            throw new Refused("不能开始别人的聊天");
        }
        // the second side of a chat joins the chat the first side started
        Chat chat = null;
        for (Chat c : chats.values()) {
            if (!c.finished && c.senderId.equals(sender.id) && c.receiverId.equals(receiver.id)
                    && c.type.equals(type) && !c.joined.contains(caller.id)) {
                chat = c;
            }
        }
        if (chat == null) {
            chat = new Chat();
            chat.id = nextChatId++;
            chat.senderId = sender.id;
            chat.receiverId = receiver.id;
            chat.type = type;
            chat.startTime = System.currentTimeMillis();
            chats.put(chat.id, chat);
            log("chat " + chat.id + " started: " + sender.id + " -> " + receiver.id + " (type " + type + ")");
        }
        chat.joined.add(caller.id);
        User other = users.get(chat.other(caller.id));
        JsonObject result = new JsonObject();
        result.addProperty("chatId", String.valueOf(chat.id));
        result.addProperty("nickname", other.nickname);
        result.addProperty("headImage", other.headImage);
        result.add("tags", gson.toJsonTree(tags(other.id)));
        result.addProperty("isFriend", friendship(caller.id, other.id) != null ? "1" : "0");
        return result;
    }

    private Chat chat(User caller, String chatId) {
        Chat chat;
        try {
            chat = chatId == null ? null : chats.get(Long.valueOf(chatId));
        } catch (NumberFormatException e) {
            chat = null;
        }
        if (chat == null || !chat.has(caller.id)) {
            throw new Refused("聊天不存在");
        }
        return chat;
    }

    private synchronized JsonElement chatFinish(User caller, JsonObject p) {
        Chat chat = chat(caller, str(p, "chatId"));
        int duration = p.has("duration") ? p.get("duration").getAsInt() : 0;
        chat.duration = Math.max(chat.duration, Math.max(0, duration));
        chat.finished = true;
        log("chat " + chat.id + " finished by " + caller.id + " after " + duration + " s");
        // the feedback types take turns in the file's order: chat 1 gets the first
        JsonObject feedback = feedbacks.get((int) ((chat.id - 1) % feedbacks.size())).getAsJsonObject();
        JsonObject result = new JsonObject();
        String type = feedback.get("feedbackType").getAsString();
        result.addProperty("feedbackType", type);
        result.add("questionList", feedback.has("questionList") ? feedback.get("questionList") : new JsonArray());
        result.add("sysTagList", type.equals("0") ? sysTagList : new JsonArray());
        return result;
    }

    private synchronized JsonElement submitRemark(User caller, JsonObject p) {
        Chat chat = chat(caller, str(p, "chatId"));
        Remark remark = new Remark();
        remark.chatId = chat.id;
        remark.fromUserId = caller.id;
        remark.toUserId = chat.other(caller.id);
        remark.specialFocus = "1".equals(str(p, "specialFocus")) ? "1" : "0";
        String tags = str(p, "tags");
        if (tags != null) {
            for (String id : tags.split(",")) {
                Long tagId;
                try {
                    tagId = Long.valueOf(id.trim());
                } catch (NumberFormatException e) {
                    throw new Refused("标签不存在");
                }
                if (tagName(tagId) == null) {
                    throw new Refused("标签不存在");
                }
                remark.tagIds.add(tagId);
            }
        }
        JsonElement answers = p.get("answers");
        if (answers != null && answers.isJsonArray() && answers.getAsJsonArray().size() > 0) {
            remark.answers = answers.getAsJsonArray();
        }
        if (remark.tagIds.isEmpty() && remark.answers == null) {
            throw new Refused("评价内容为空");
        }
        // a new remark on the same chat replaces the caller's earlier one
        remarks.removeIf(r -> r.chatId == remark.chatId && r.fromUserId.equals(caller.id));
        remarks.add(remark);
        log("user " + caller.id + " rated chat " + chat.id);
        return null;
    }

    private synchronized JsonElement chatLog(User caller, JsonObject p) {
        String type = str(p, "type") == null ? "0" : str(p, "type");
        int pageNum = p.has("pageNum") ? p.get("pageNum").getAsInt() : 0;
        int pageSize = p.has("pageSize") ? p.get("pageSize").getAsInt() : 0;
        List<Chat> mine = new ArrayList<>();
        for (Chat c : chats.values()) {
            if (c.has(caller.id) && c.type.equals(type)) {
                mine.add(0, c);
            }
        }
        if (pageSize > 0) {
            int from = Math.max(pageNum, 1) * pageSize - pageSize;
            mine = mine.subList(Math.min(from, mine.size()), Math.min(from + pageSize, mine.size()));
        }
        JsonArray list = new JsonArray();
        for (Chat c : mine) {
            User other = users.get(c.other(caller.id));
            JsonObject log = new JsonObject();
            log.addProperty("chatId", String.valueOf(c.id));
            log.addProperty("userId", other.id);
            log.addProperty("nickname", other.nickname);
            log.addProperty("headImage", other.headImage);
            log.addProperty("score", score(other.id));
            log.addProperty("dateTime", format(c.startTime));
            list.add(log);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** The average of the points user was given, rounded; "0" before any. */
    private String score(String userId) {
        long sum = 0;
        int count = 0;
        for (Remark r : remarks) {
            if (r.toUserId.equals(userId) && r.answers != null) {
                for (JsonElement e : r.answers) {
                    JsonObject answer = e.getAsJsonObject();
                    if (answer.has("point") && !answer.get("point").isJsonNull()) {
                        sum += answer.get("point").getAsLong();
                        count++;
                    }
                }
            }
        }
        return String.valueOf(count == 0 ? 0 : Math.round((double) sum / count));
    }

    /** The (at most three) tags user was given most often. */
    private List<String> tags(String userId) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (Remark r : remarks) {
            if (r.toUserId.equals(userId)) {
                for (Long id : r.tagIds) {
                    counts.merge(id, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<Long, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < entries.size() && i < 3; i++) {
            tags.add(tagName(entries.get(i).getKey()));
        }
        return tags;
    }

    private String tagName(Long id) {
        for (JsonElement e : sysTagList) {
            JsonObject tag = e.getAsJsonObject();
            if (tag.get("id").getAsLong() == id) {
                return tag.get("tag").getAsString();
            }
        }
        return null;
    }

    private static String format(long time) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date(time));
        }
    }

    // ---- friends ----

    private Friendship friendship(String userId, String friendUserId) {
        for (Friendship f : friendships) {
            if (f.userId.equals(userId) && f.friendUserId.equals(friendUserId)) {
                return f;
            }
        }
        return null;
    }

    private synchronized JsonElement addFriend(User caller, JsonObject p) {
        User friend = user(str(p, "friendUserId"));
        if (friend.id.equals(caller.id)) {
            throw new Refused("不能添加自己为好友");
        }
        if (friendship(caller.id, friend.id) != null) {
            throw new Refused("你们已经是好友了");
        }
        for (String[] pair : new String[][]{{caller.id, friend.id}, {friend.id, caller.id}}) {
            if (friendship(pair[0], pair[1]) == null) {
                Friendship f = new Friendship();
                f.id = nextFriendId++;
                f.userId = pair[0];
                f.friendUserId = pair[1];
                friendships.add(f);
            }
        }
        log("users " + caller.id + " and " + friend.id + " are friends");
        return null;
    }

    private synchronized JsonElement friendList(User caller) {
        JsonArray list = new JsonArray();
        for (Friendship f : friendships) {
            if (!f.userId.equals(caller.id)) {
                continue;
            }
            User friend = users.get(f.friendUserId);
            JsonObject item = new JsonObject();
            item.addProperty("id", f.id);
            item.addProperty("friendUserId", friend.id);
            item.addProperty("friendNickName", f.remark != null ? f.remark : friend.nickname);
            item.addProperty("headImage", friend.headImage);
            item.addProperty("concernFlag", concernFlag(caller.id, friend.id));
            item.addProperty("lastChatTime", lastChatTime(caller.id, friend.id));
            list.add(item);
        }
        return list;
    }

    /** Sets the caller's own name for a friend. */
    private synchronized JsonElement remarkFriend(User caller, JsonObject p) {
        Friendship f = friendship(caller.id, str(p, "friendUserId"));
        if (f == null) {
            throw new Refused("对方不是你的好友");
        }
        f.remark = required(p, "remark", "备注不能为空");
        log("user " + caller.id + " names friend " + f.friendUserId + " " + f.remark);
        return null;
    }

    /** Ends the friendship on both sides. */
    private synchronized JsonElement deleteFriend(User caller, JsonObject p) {
        Friendship f = friendship(caller.id, str(p, "friendUserId"));
        if (f == null) {
            throw new Refused("对方不是你的好友");
        }
        friendships.remove(f);
        friendships.remove(friendship(f.friendUserId, caller.id));
        log("users " + caller.id + " and " + f.friendUserId + " are no longer friends");
        return null;
    }

    /** "1" when userId's latest remark on otherId asked for special focus. */
    private String concernFlag(String userId, String otherId) {
        String flag = "0";
        for (Remark r : remarks) {
            if (r.fromUserId.equals(userId) && r.toUserId.equals(otherId)) {
                flag = r.specialFocus;
            }
        }
        return flag;
    }

    private String lastChatTime(String userId, String otherId) {
        long last = 0;
        for (Chat c : chats.values()) {
            if (c.has(userId) && c.has(otherId)) {
                last = Math.max(last, c.startTime);
            }
        }
        return last == 0 ? "" : format(last);
    }

    // ---- reports ----

    private synchronized JsonElement tipOff(JsonObject p) {
        User user = user(str(p, "userId"));
        User reported = user(str(p, "reportedUserId"));
        String contents = required(p, "contents", "举报内容不能为空");
        tipOffs.add(new String[]{user.id, reported.id, contents, format(System.currentTimeMillis())});
        log("user " + user.id + " reported " + reported.id + ": " + contents);
        return null;
    }

    private synchronized JsonElement suggestion(User caller, JsonObject p) {
        String content = required(p, "content", "反馈内容不能为空");
        suggestions.add(new String[]{caller.id, content, format(System.currentTimeMillis())});
        log("suggestion from " + caller.id + ": " + content);
        return null;
    }
}
