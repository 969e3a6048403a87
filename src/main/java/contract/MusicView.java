package contract;

import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The song picker of the share screen and the collected songs page.
 */
public interface MusicView extends BaseView {

    void showMusicList(List<MusicEntity> musicList);

    void showSonglists(List<SongListEntity> songLists);

    void showWeekMusic(List<MusicEntity> weekMusic);

    void showCollMusic(List<MusicEntity> collMusic);

    void showMonthMusic(List<MusicEntity> month);
}
