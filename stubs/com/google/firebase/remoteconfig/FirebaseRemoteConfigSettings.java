// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): kept, not acted on.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private long minimumFetchIntervalInSeconds;

    public static class Builder {
        private final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings();

        /**
         * Accepts negative seconds; Firebase throws.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            settings.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return settings;
        }
    }
}
