// Stand-in for Firebase Remote Config, a Google server that can't be had here: a fetch brings the run's system
// properties named remoteconfig.<key>; the defaults are read from the app's XML resource.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings are only stored and never read, so no minimum fetch interval limits
     * fetchAndActivate. Firebase, by contrast, throttles fetches by that interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    defaults.put(key, parser.nextText().trim());
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remoteconfig.")) {
                fetched.put(name.substring("remoteconfig.".length()), System.getProperty(name));
            }
        }
        boolean changed = !fetched.equals(activated);
        activated = fetched;
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        return activated.containsKey(key) ? activated.get(key) : defaults.getOrDefault(key, "");
    }
}
