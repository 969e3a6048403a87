package app.mine.contract;

import contract.MusicManagerView;

/**
 * The song list manager screen; its presenter (SongListPresenter3) talks to it as a
 * MusicManagerView.
 */
public interface SonglistManagerView extends MusicManagerView {
}
