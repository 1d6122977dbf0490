/*
 * Holds process-wide state that other code reaches through static or instance accessors: the
 * single application instance, the logged-in user kept only in memory, a JSON-backed preference
 * store, and the database obtained through that instance. onCreate must run before any of these
 * are used. It sets the static instance, hands the context to DemoCache, opens the preference file
 * and installs the default EventBus. A lifecycle callback counts started activities so
 * isAppRunningBackground can tell whether any screen is visible.
 */
package com.evdetec.vidio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evdetec.vidio.model.ViUserInfoModel;
import com.evdetec.vidio.netease.DemoCache;
import com.evdetec.vidio.temp.db.CMeDatabase;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The application: the logged-in user in memory, the preference store, the database and the
 * default EventBus with the generated subscriber index.
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getApplication returns null before that, and getDatabase passes null
     * on.
     */
    private static MyApplication application;

    /** Set by the full-screen activities from the navigation bar height. */
    public static boolean hasNavigationBar;

    /**
     * Not persisted: null until setUserInfoModel is called and lost when the process dies.
     */
    private ViUserInfoModel userInfoModel;
    private PreferenceConfig preferenceConfig;
    /** Activities between onStart and onStop; none means the app runs in the background. */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        DemoCache.setContext(this);
        preferenceConfig = new PreferenceConfig(getSharedPreferences("cme_config", Context.MODE_PRIVATE));
        try {
            // Must come before any EventBus.getDefault call; otherwise getDefault builds a bus
            // without the index, and installDefaultEventBus then throws.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The default bus exists already (a second application instance in one process).
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The next activity's onStart runs before the previous one's onStop, so moving
                // from screen A to B counts 1, 2, 1 and never reads as background.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static CMeDatabase getDatabase() {
        return CMeDatabase.getInstance(application);
    }

    public boolean isAppRunningBackground() {
        return startedActivities <= 0;
    }

    public ViUserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(ViUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    public PreferenceConfig getPreferenceConfig() {
        return preferenceConfig;
    }

    /**
     * Keeps objects in SharedPreferences as JSON, each under its class name.
     */
    public static class PreferenceConfig {

        private final SharedPreferences preferences;
        private final Gson gson = new Gson();

        PreferenceConfig(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void setConfig(Object config) {
            // The key is the runtime class name, so a subclass instance is stored under the
            // subclass, not its parent; config must not be null. apply writes to disk
            // asynchronously.
            preferences.edit().putString(config.getClass().getName(), gson.toJson(config)).apply();
        }

        public <T> T getConfig(Class<T> type) {
            String json = preferences.getString(type.getName(), null);
            // Returns null when nothing was stored under that class name.
            return json == null ? null : gson.fromJson(json, type);
        }

        public void remove(String key) {
            // key must be the full class name setConfig used, or nothing stored is removed.
            preferences.edit().remove(key).apply();
        }
    }
}
