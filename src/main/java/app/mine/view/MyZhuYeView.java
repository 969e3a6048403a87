package app.mine.view;

import com.selratec.song.entity.MineData;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The user's own home page: song lists, played and collected songs, and the user data.
 */
public interface MyZhuYeView extends BaseView {

    /**
     * The week and month calls carry played songs; the collect call carries collected ones.
     */
    void showWeekMusic(List<MusicEntity> musicEntities);

    void showMonthMusic(List<MusicEntity> musicEntities);

    void showCollectMusic(List<MusicEntity> musicEntities);

    void showMineData(MineData mineData);

    /**
     * Local and collected song lists arrive through separate calls.
     */
    void showLocalSongLists(List<SongListEntity> songLists);

    void showCollSongLists(List<SongListEntity> songLists);
}
