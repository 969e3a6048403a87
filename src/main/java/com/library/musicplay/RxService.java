/*
 * Publishes this service's create, start and destroy steps as ActivityEvent values on a
 * BehaviorSubject. Subscriptions can be bound to the service's life, and a late subscriber first
 * receives the latest event.
 */
package com.library.musicplay;

import android.app.Service;
import android.content.Intent;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class RxService extends Service {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START is emitted on every start command, not only the first.
        lifecycleSubject.onNext(ActivityEvent.START);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super.onDestroy, so subscribers end before the service is torn
        // down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
