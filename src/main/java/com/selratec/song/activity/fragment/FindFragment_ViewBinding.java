/*
 * Connects FindFragment's three list fields and four tile clicks to a source view. Each tile gets
 * its own debouncing listener class, and all four forward to clickView, where the view id picks
 * the screen. unbind may run only once: it clears the list fields, detaches the listeners and
 * drops the stored views, and a second call throws IllegalStateException.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

public class FindFragment_ViewBinding implements Unbinder {
  public FindFragment target;

  public View viewBillBoard;

  public View viewMv;

  public View viewSong;

  public View viewAlbum;

  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    View view;
    // Each list is a required view and must be a RecyclerView, or the lookup fails.
    target.mRecDaySonglist = Utils.castView(Utils.findRequiredView(source, R.id.mRecDaySonglist, "field 'mRecDaySonglist'"), R.id.mRecDaySonglist, "field 'mRecDaySonglist'", RecyclerView.class);
    target.mRecNewMusic = Utils.castView(Utils.findRequiredView(source, R.id.mRecNewMusic, "field 'mRecNewMusic'"), R.id.mRecNewMusic, "field 'mRecNewMusic'", RecyclerView.class);
    target.mRecNewSonglist = Utils.castView(Utils.findRequiredView(source, R.id.mRecNewSonglist, "field 'mRecNewSonglist'"), R.id.mRecNewSonglist, "field 'mRecNewSonglist'", RecyclerView.class);
    // Tile views are kept only so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.mRlBillBoard, "method 'clickView'");
    viewBillBoard = view;
    view.setOnClickListener(new DetailsClickListener(target));
    view = Utils.findRequiredView(source, R.id.mRlMV, "method 'clickView'");
    viewMv = view;
    view.setOnClickListener(new SonglistTwoClickListener(target));
    view = Utils.findRequiredView(source, R.id.mRlSong, "method 'clickView'");
    viewSong = view;
    view.setOnClickListener(new SonglistThreeClickListener(target));
    view = Utils.findRequiredView(source, R.id.mRlAlbum, "method 'clickView'");
    viewAlbum = view;
    // Pairs are billboard with DetailsClickListener, MV with Two, song with Three and album with
    // One. Each class calls clickView, so the view id alone decides the action.
    view.setOnClickListener(new SonglistOneClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecDaySonglist = null;
    target.mRecNewMusic = null;
    target.mRecNewSonglist = null;

    viewBillBoard.setOnClickListener(null);
    viewBillBoard = null;
    viewMv.setOnClickListener(null);
    viewMv = null;
    viewSong.setOnClickListener(null);
    viewSong = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
  }
}
