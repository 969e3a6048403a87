/*
 * Runs a centered popup that either creates a new song list or renames an existing one. showPopup
 * records which list is being edited (null for a new one), preloads the name field and shows the
 * popup. The save click sends the typed name to PlaylistPresenter2 as a create or a rename,
 * depending on that record, and the cancel click dismisses. refreshPlaylist, the PlaylistView
 * callback, dismisses the popup. The presenter is built in initListeners from the repositories
 * held by popupComponent's app component.
 */
package com.selratec.song.activity.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.app.BasePopup;
import com.library.musicplay.greendao.SongListEntity;

import java.util.Objects;

import app.mine.view.PlaylistView;

import di.PopupComponent;

import app.network.MusicRepository;

import api.ApiRepository;

import app.mine.presenter.PlaylistPresenter2;

public class NewSonglistPopup extends BasePopup<PlaylistPresenter2> implements PlaylistView {
  @BindView(2131362147)
  public EditText mEtName;
  public OnSonglistSavedListener listener;
  /**
   * A null value means save creates a new list; a non-null value means save renames this one.
   */
  public SongListEntity editingSonglist;

  public NewSonglistPopup(Context context) {
    super(context);
    setPopupGravity(Gravity.CENTER);
    // The base popup is asked to raise the keyboard for the name field when it shows.
    setAutoShowInputMethod(mEtName, true);
  }

  public NewSonglistPopup(Context context, OnSonglistSavedListener listener) {
    super(context);
    this.listener = listener;
    setPopupGravity(Gravity.CENTER);
    setAutoShowInputMethod(mEtName, true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.popup_new_songlist;
  }

  @Override
  public void initView() {
  }

  @Override
  public void initListeners() {
    PopupComponent component = this.popupComponent;
    MusicRepository musicRepository = component.appComponent.musicRepository();
    Objects.requireNonNull(musicRepository, "Cannot return null from a non-@Nullable component method");
    ApiRepository apiRepository = component.appComponent.apiRepository();
    Objects.requireNonNull(apiRepository, "Cannot return null from a non-@Nullable component method");
    this.presenter = new PlaylistPresenter2(musicRepository, apiRepository);
  }

  /**
   * Callers should open the popup through this method. Calling showPopupWindow directly would keep
   * the previous editingSonglist and text, so a save could rename the last edited list instead of
   * creating one.
   */
  public void showPopup(SongListEntity songlist) {
    editingSonglist = songlist;
    if (songlist != null) {
      mEtName.setText(songlist.getName());
    } else {
      // Clearing the field stops a name typed for an earlier list from carrying over into a new
      // one.
      mEtName.setText("");
    }
    showPopupWindow();
  }

  @Override
  public void initEvents() {
  }

  /** Called once the list has been created or renamed. */
  @Override
  public void refreshPlaylist() {

    if (listener != null) {
      int mode = SonglistManagerActivity.DEFAULT_MODE;
    }
    // The popup closes whether or not a listener was supplied.
    dismiss();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @OnClick({2131362994, 2131362942})
  public void clickView(View view) {
    switch (view.getId()) {
      case 2131362994:
        // The text is sent as typed, with no trimming or empty check in this method.
        if (editingSonglist == null) {
          this.presenter.createSonglist(mEtName.getText().toString());
        } else {
          // The rename is keyed by the edited list's _id, so only the name changes.
          this.presenter.renameSonglist(editingSonglist.get_id(),mEtName.getText().toString());
        }
        break;
      case 2131362942:
        dismiss();
        break;
    }
  }

  public interface OnSonglistSavedListener {
  }
}
