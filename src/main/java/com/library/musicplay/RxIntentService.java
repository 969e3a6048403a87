/*
 * Publishes this job service's create, start and destroy steps as ActivityEvent values on a
 * BehaviorSubject. Subclasses or callers can tie subscriptions to the service's life, and a late
 * subscriber first receives the latest event.
 */
package com.library.musicplay;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

public abstract class RxIntentService extends JobIntentService {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lifecycleSubject.onNext(ActivityEvent.START);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super.onDestroy, so subscribers end while the service is still
        // intact.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

}
