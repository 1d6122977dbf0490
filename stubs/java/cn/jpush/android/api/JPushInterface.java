// Stand-in for the JPush SDK's entry point (cn.jpush.android.api.JPushInterface). There is no push
// service here; instead, while an alias is set, a daemon thread asks the backend replacement every
// 500 ms for the messages queued under that alias (GET <server>/push/fetch?alias=<alias>, a JSON
// array of message strings the server then forgets) and hands each one to the app as the SDK does:
// a broadcast with action ACTION_MESSAGE_RECEIVED and the text in EXTRA_MESSAGE, limited to the
// app's package. The server address is the System property cme.server.url, else the app's string
// resource server_url. Setting the alias to "" or null stops the polling.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.EXTRA_MESSAGE";

    private static final String TAG = "JPushInterface";
    private static final long POLL_INTERVAL_MS = 500;

    private static final Object lock = new Object();
    private static String currentAlias;
    private static Context appContext;
    private static Thread poller;

    /** Keeps the alias (tags are ignored) and answers gotResult(0, alias, tags) on the main thread. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (lock) {
            appContext = context.getApplicationContext();
            currentAlias = TextUtils.isEmpty(alias) ? null : alias;
            if (currentAlias != null && poller == null) {
                poller = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        poll();
                    }
                }, "push-poller");
                poller.setDaemon(true);
                poller.start();
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    private static void poll() {
        while (true) {
            String alias;
            Context context;
            synchronized (lock) {
                if (currentAlias == null) {
                    poller = null;
                    return;
                }
                alias = currentAlias;
                context = appContext;
            }
            try {
                String server = serverUrl(context);
                if (server != null) {
                    for (String message : fetch(server, alias)) {
                        deliver(context, message);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "push fetch failed: " + e);
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                synchronized (lock) {
                    poller = null;
                }
                return;
            }
        }
    }

    private static String serverUrl(Context context) {
        String url = System.getProperty("cme.server.url");
        if (TextUtils.isEmpty(url)) {
            int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
            if (id == 0) {
                return null;
            }
            url = context.getString(id);
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    private static String[] fetch(String server, String alias) throws Exception {
        URL url = new URL(server + "/push/fetch?alias=" + URLEncoder.encode(alias, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new String[0];
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            String[] messages = new String[array.length()];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = array.getString(i);
            }
            return messages;
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.putExtra(EXTRA_MESSAGE, message);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        });
    }
}
