// Stand-in: replaces FirebaseRemoteConfig of Firebase Remote Config
// (com.google.firebase.remoteconfig), which no registry here serves.
// It keeps the three layers of the SDK: defaults (set from an XML defaults resource in the
// <defaultsMap><entry><key/><value/></entry></defaultsMap> form), fetched values and active
// values. A string is read from the active layer first, then from the defaults, else "".
// The fetch asks the server, which here is the JSON file named by the Java system property
// "app.remoteconfig" (the host sets it): its members are the values the server publishes (a
// string as it is, any other JSON value as its JSON text). The answer comes later on the main
// thread, as a network answer would, and reads the file at that time; without the setting, or
// when the file cannot be read, the fetch fails with a FirebaseRemoteConfigException and leaves
// the fetched layer as it is. activate() moves fetched values (if any) into the active layer, and
// real-time update listeners are registered but no server ever pushes an update.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> updateListeners = new ArrayList<>();
    private boolean fetchedPending;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * The settings are kept but never read. No minimum fetch interval applies, unlike the SDK,
     * which throttles fetches by it.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values;
        try {
            values = parseDefaults(context.getResources(), resourceId);
        } catch (Exception e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
            values = new HashMap<>();
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    static Map<String, String> parseDefaults(Resources resources, int resourceId) throws Exception {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = resources.getXml(resourceId);
        try {
            String currentTag = null;
            String key = null;
            String value = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    currentTag = parser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            values.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                    }
                    currentTag = null;
                } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                    if ("key".equals(currentTag)) {
                        key = parser.getText();
                    } else if ("value".equals(currentTag)) {
                        value = parser.getText();
                    }
                }
                eventType = parser.next();
            }
        } finally {
            parser.close();
        }
        return values;
    }

    private Task<Void> fetch() {
        TaskCompletionSource<Void> answer = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String server = System.getProperty("app.remoteconfig");
            if (server == null) {
                answer.setException(new FirebaseRemoteConfigException(
                        "No Remote Config server is set (app.remoteconfig); only default values apply."));
                return;
            }
            Map<String, String> published = new HashMap<>();
            try {
                JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(server)), StandardCharsets.UTF_8));
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    published.put(key, String.valueOf(values.get(key)));
                }
            } catch (Exception e) {
                answer.setException(new FirebaseRemoteConfigException("The fetch failed: " + server, e));
                return;
            }
            synchronized (this) {
                fetched.clear();
                fetched.putAll(published);
                fetchedPending = true;
            }
            answer.setResult(null);
        });
        return answer.getTask();
    }

    public Task<Boolean> activate() {
        synchronized (this) {
            if (!fetchedPending) {
                return Tasks.forResult(false);
            }
            active.clear();
            active.putAll(fetched);
            fetchedPending = false;
        }
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(unused -> activate());
    }

    /**
     * Listeners are only stored and never called. The SDK opens a real-time connection and calls
     * onUpdate or onError.
     */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(final ConfigUpdateListener listener) {
        synchronized (updateListeners) {
            updateListeners.add(listener);
        }
        return new ConfigUpdateListenerRegistration() {
            @Override
            public void remove() {
                synchronized (updateListeners) {
                    updateListeners.remove(listener);
                }
            }
        };
    }

    private synchronized String rawValue(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.get(key);
    }

    public String getString(String key) {
        String value = rawValue(key);
        return value != null ? value : "";
    }
}
