// Stand-in: replaces ConfigUpdateListener of Firebase Remote Config
// (com.google.firebase.remoteconfig).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
