package app.player;

import android.content.Context;
import android.widget.ImageView;

import com.library.musicplay.BaseSeekBar1;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.FloatStateManager;
import com.selratec.song.shipeiqi.MusicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's floating player: the FloatStateManager that holds the lock view's playlist adapter
 * and seek bar (FloatStateManager's constructor fills them through this class) and answers its
 * playback callbacks on those views.
 */
public class PlayerHost extends FloatStateManager {
    /**
     * These fields must stay without initializers. super(context) fills them, and an initializer
     * would run after super returns and overwrite the value.
     */
    public MusicListAdapter musicAdapter;
    /** The same playlist adapter, under the name the list callbacks use. */
    public MusicListAdapter adapter;
    public BaseSeekBar1 seekBar;
    /** Shows the video progress; it is the lock view's seek bar. */
    public BaseSeekBar1 progressView;
    /** The play button whose icon follows the play state. */
    public ImageView bottomPlayButton;

    /**
     * The aliases are copied once, after super has run; reassigning musicAdapter or seekBar later
     * does not update adapter or progressView.
     */
    public PlayerHost(Context context) {
        super(context);
        adapter = musicAdapter;
        progressView = seekBar;
        bottomPlayButton = stopButton;
    }

    @Override
    public void onMusicChanged(MusicEntity entity) {
        if (musicAdapter != null) {
            // A null track passes a null id rather than failing on getId.
            musicAdapter.setHighlight(entity == null ? null : entity.getId(), true);
        }
    }

    /** The float was hidden while the app is in the background: no video plays unseen. */
    @Override
    public void onFloatHidden() {
        // There may be no player yet. The state is still marked as not playing so callers never
        // read a stale true.
        if (player != null) {
            player.pause();
        }
        isPlaying = false;
    }

    @Override
    public void onPlaylistChanged(List<MusicEntity> list) {
        if (musicAdapter != null) {
            // A null playlist is passed on as an empty list, so the adapter is never handed null.
            musicAdapter.setList(list == null ? new ArrayList<>() : list);
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (bottomPlayButton != null) {
            bottomPlayButton.setSelected(playing);
        }
    }
}
