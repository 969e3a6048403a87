package presenter;

import android.content.Context;

import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.selratec.song.app.App;
import com.selratec.song.entity.FindEntity;

import java.util.ArrayList;
import java.util.List;

import api.ApiRepository;
import app.base.BasePresenter;
import app.base.BaseView;
import app.network.MusicRepository;
import events.FindEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the discover page. Its lists come from the find result cached on App; a song tap
 * plays the song, and a song deleted through the action sheet leaves the page's new-music list.
 */
public final class FindPresenter extends BasePresenter<BaseView, MusicRepository> {

    public FindPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }

    /** Plays the tapped song. */
    public final void selected(MusicEntity music) {
        if (view == null || music == null) {
            return;
        }
        Context context = view.getContext();
        // Only an activity context can play; with any other context the tap does nothing.
        if (context instanceof AbsBaseActivity) {
            List<MusicEntity> list = new ArrayList<>();
            list.add(music);
            ((AbsBaseActivity) context).playList(list, 0);
        }
    }

    /** Drops the song from the cached new-music list and lets the page bind its lists again. */
    public final void removeMusic(int position, MusicEntity music) {
        FindEntity findEntity = ((App) BaseApp.getInstance()).findResult;
        if (findEntity == null || findEntity.getSongs() == null) {
            return;
        }
        List<MusicEntity> songs = findEntity.getSongs();
        // Removes by position only when that slot holds this exact object; otherwise by equality,
        // which covers a list that has shifted.
        if (position >= 0 && position < songs.size() && songs.get(position) == music) {
            songs.remove(position);
        } else {
            songs.remove(music);
        }
        // Posted even when nothing was removed, so the page binds its lists again anyway.
        EventBus.getDefault().post(new FindEvent());
    }
}
