/*
 * Publishes this popup's life as FragmentEvent values on a BehaviorSubject. Construction emits
 * CREATE, each showing emits CREATE_VIEW, and destroy emits DESTROY_VIEW. Subscriptions bound to
 * these events can end with the popup.
 */
package com.library.musicplay;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import razerdp.basepopup.BasePopupWindow;

public abstract class RxPopup extends BasePopupWindow {

    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();


    public RxPopup(Context context) {
        super(context);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROY_VIEW is sent after the base class finishes destroying the popup.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onShowing() {
        super.onShowing();
        // A CREATE_VIEW is emitted each time the popup is shown, so a later subscriber receives
        // the most recent one first.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
    }

}
