package app.playback.queue;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;

/**
 * The shared list of songs found on the device, filled by MusicPresenter's music loader.
 */
public final class PlayQueue {

    /**
     * The list is final; loaders change only its contents, so every holder of it sees the same
     * songs.
     */
    public final ArrayList<MusicEntity> musicList = new ArrayList<>();

    private PlayQueue() {
    }

    /**
     * The holder class creates INSTANCE on first access to Holder, once, under the JVM's
     * class-initialization lock.
     */
    public static final class Holder {
        public static final PlayQueue INSTANCE = new PlayQueue();
    }
}
