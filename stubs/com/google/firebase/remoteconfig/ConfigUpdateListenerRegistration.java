// Stand-in: replaces ConfigUpdateListenerRegistration of Firebase Remote Config
// (com.google.firebase.remoteconfig). remove() unregisters the listener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
