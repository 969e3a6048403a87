package com.selratec.song.activity.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.applovin.impl.cv;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.SonglistManagerActivity;
import com.selratec.song.app.BasePopup;
import com.library.musicplay.greendao.SongListEntity;

import java.util.Objects;

import contract.SonglistView;

import di.PopupComponent;

import app.network.MusicRepository;

import api.ApiRepository;

import app.mine.presenter.PlaylistPresenter2;

/**
 * A centered popup that either creates a songlist or renames an existing one, depending on
 * editingSonglist.
 */
public class NewSonglistPopup extends BasePopup<PlaylistPresenter2> implements SonglistView {
  @BindView
  public EditText mEtName;
  public OnSonglistSavedListener listener;
  public SongListEntity editingSonglist;

  public NewSonglistPopup(Context context) {
    super(context);
    setPopupGravity(Gravity.CENTER);
    setAutoShowInputMethod(mEtName, true);
  }

  public NewSonglistPopup(Context context, OnSonglistSavedListener listener) {
    super(context);
    // the shared default listener is stored regardless of the argument
    this.listener = cv.i;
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
   * A null songlist empties the name field and puts the popup in create mode. A non-null one
   * prefills its name, and save then renames it by id.
   */
  public void showForEdit(SongListEntity songlist) {
    editingSonglist = songlist;
    if (songlist != null) {
      mEtName.setText(songlist.getName());
    } else {
      mEtName.setText("");
    }
    showPopupWindow();
  }

  @Override
  public void initEvents() {
  }

  @Override
  public void onCancelled() {

    if (listener != null) {
      int mode = SonglistManagerActivity.DEFAULT_MODE;
    }
    dismiss();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @OnClick
  public void clickView(View view) {
    // Only save and cancel are handled, and other ids do nothing. Save does not dismiss the popup
    // here.
    switch (view.getId()) {
      case R.id.tv_save:
        if (editingSonglist == null) {
          // The text is passed on as typed, so an empty or whitespace-only name reaches the
          // presenter unchanged.
          this.presenter.createSonglist(mEtName.getText().toString());
        } else {
          this.presenter.renameSonglist(editingSonglist.get_id(),mEtName.getText().toString());
        }
        break;
      case R.id.tv_cancel:
        dismiss();
        break;
    }
  }

  public interface OnSonglistSavedListener {
  }
}
