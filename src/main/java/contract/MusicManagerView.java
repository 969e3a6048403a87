package contract;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The song list manager: shows the lists, reloads them, and reports deletions and a finished
 * save.
 */
public interface MusicManagerView extends BaseView {

    void onSonglistLoaded(List<SongListEntity> datas);

    void refreshData();

    void onCloseRequested();

    void onDeleteSuccess();

    void onDownloadDone();
}
