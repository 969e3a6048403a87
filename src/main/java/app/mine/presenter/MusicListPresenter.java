/*
 * Presenter pairing MusicsView with MusicRepository; it adds no methods, so MusicListSubscriber
 * reaches the view through its view field.
 */
package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.view.MusicsView;
import app.network.MusicRepository;
import api.ApiRepository;

public class MusicListPresenter extends BasePresenter<MusicsView, MusicRepository> {
    public MusicListPresenter(MusicRepository mOModel, ApiRepository mSModel) {
        super(mOModel, mSModel);
    }
}
