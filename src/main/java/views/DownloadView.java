package views;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;

/** View of a download list (finished or in progress). */
public interface DownloadView extends BaseView {

    void onDeleteSuccess();

    /** Shows the given download list (finished or in progress). */
    void universalDownload(List<MusicEntity> list);
}
