/*
 * Fans process-wide lifecycle events out to registered listeners from a single shared instance.
 * That instance observes ProcessLifecycleOwner, records the last event as a number in state, and
 * calls the matching listener method. A listener added late is replayed calls based on state, so
 * it sees roughly the same phase as earlier listeners.
 */
package com.library.musicplay;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import app.util.Logger2;

public class MyLifecycleObserver implements DefaultLifecycleObserver {

    public interface ChangeListener {
        void onStart();

        void onStop();

        void onResume();

        void onPause();

        void onDestroy2();
    }

    /**
     * The field is volatile so the double-checked locking in getInstance sees a fully built
     * instance.
     */
    public static volatile MyLifecycleObserver instance;

    /**
     * There is no removal method, so listeners stay registered for the life of the instance.
     */
    public ArrayList<ChangeListener> listeners = new ArrayList<>();

    // Last process state: 1 started, 2 stopped, 3 destroyed, 4 resumed, 5 paused
    public int state;

    /**
     * Both null checks are needed: the outer one avoids locking once the instance exists, and the
     * inner one stops two threads from each creating an instance.
     */
    public static MyLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (MyLifecycleObserver.class) {
                if (instance == null) {
                    instance = new MyLifecycleObserver();
                }
            }
        }

        return instance;
    }

    /**
     * Adding the observer makes the lifecycle replay the events up to its current state, so state
     * is set as soon as the instance exists.
     */
    private MyLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        Logger2.d("=====onStart=" + listeners.size());
        // state is set before listeners are called, so a listener that reads it sees the new
        // value.
        state = 1;
        for (ChangeListener listener : listeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        state = 4;
        for (ChangeListener listener : listeners) {
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {

        state = 5;
        for (ChangeListener listener : listeners) {
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        state = 2;
        for (ChangeListener listener : listeners) {
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        state = 3;
        for (ChangeListener listener : listeners) {
            if (listener != null) {
                listener.onDestroy2();
            }
        }
    }

    public final void addChangeListener(ChangeListener listener) {
        Logger2.d(listeners.contains(listener) + "=====addChangeListener=" + state);
        // Adding the same listener twice is ignored, so it is never notified twice for one event.
        if (!listeners.contains(listener)) {

            listeners.add(listener);

            // The replay depends on the recorded state: 4 (resumed) calls onStart then onResume,
            // and 3 (destroyed) calls onPause, onStop and onDestroy2. State 0, before any event,
            // replays nothing.
            switch (state) {
                case 1: // Started
                    listener.onStart();
                    break;
                case 2: // Stop
                    listener.onPause();
                    listener.onStop();
                    break;
                case 3: // Destroy
                    listener.onPause();
                    listener.onStop();
                    listener.onDestroy2();
                    break;
                case 4: // Resume
                    listener.onStart();
                    listener.onResume();
                    break;
                case 5: // Pause
                    listener.onPause();
                    break;
                default:
                    break;
            }
        }
    }
}
