// Stand-in: replaces ConfigUpdate of Firebase Remote Config (com.google.firebase.remoteconfig).
// It is the type of the update that ConfigUpdateListener.onUpdate receives; no server here ever
// pushes one.
package com.google.firebase.remoteconfig;

public class ConfigUpdate {
}
