/*
 * Replaces the shared play queue with a received list, shows it on MusicPresenter's view and then
 * announces the change with a QueueChangedEvent.
 */
package app.mine.presenter;

import android.webkit.ValueCallback;

import java.util.ArrayList;

import app.util.EventBusWrapper;
import app.event.QueueChangedEvent;
import app.playback.queue.PlayQueue;

public final class QueueValueCallback implements ValueCallback<ArrayList> {
    public final MusicPresenter queuePresenter;

    public QueueValueCallback(MusicPresenter queuePresenter) {
        this.queuePresenter = queuePresenter;
    }

    @Override
    public void onReceiveValue(ArrayList value) {
        // Clear then addAll keeps the same musicList instance, so holders of that reference see
        // the new contents.
        PlayQueue.Holder.INSTANCE.musicList.clear();
        PlayQueue.Holder.INSTANCE.musicList.addAll(value);
        queuePresenter.view.showQueue(PlayQueue.Holder.INSTANCE.musicList);
        EventBusWrapper.getInstance().post(new QueueChangedEvent());
    }
}
