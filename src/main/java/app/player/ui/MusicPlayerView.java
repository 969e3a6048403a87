/*
 * View contract for a music player screen: it receives the playlist, the current track with its
 * progress and playing flag, and the song details with an image URL.
 */
package app.player.ui;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.base.BaseView;

public interface MusicPlayerView extends BaseView {

    void showPlaylist(MusicEntity mCurrMusic,List<MusicEntity> mPlaylist);

    void updatePlayingState(MusicEntity mCurrMusic, int mCurrProgress, boolean isPlaying);

    void showSongInfo(MusicEntity mCurrMusic, String mCurrImageUrl, int mCurrProgress);
}
