/*
 * Connects CollFragment's views and clicks to a source view: it fills mRecView and mIvEdit, and
 * gives the edit and play-all views debounced listeners that both call cliclView. unbind clears
 * those fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.selratec.song.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

public class CollFragment_ViewBinding implements Unbinder {
  public CollFragment target;

  public View viewEdit;

  public View viewAllPlay;

  public CollFragment_ViewBinding(CollFragment target, View source) {
    this.target = target;

    View view;
    target.mRecView = Utils.castView(Utils.findRequiredView(source, R.id.mRecView, "field 'mRecView'"), R.id.mRecView, "field 'mRecView'", RecyclerView.class);
    // The edit view is both the mIvEdit field and a click source, so it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.mIvEdit, "field 'mIvEdit' and method 'cliclView'");
    target.mIvEdit = Utils.castView(view, R.id.mIvEdit, "field 'mIvEdit'", ImageView.class);
    viewEdit = view;
    view.setOnClickListener(new EditClickListener(target));
    view = Utils.findRequiredView(source, R.id.mTvAllPlay, "method 'cliclView'");
    viewAllPlay = view;
    // Play-all has no field; ActionClickListener's CollFragment constructor sends its clicks to
    // cliclView.
    view.setOnClickListener(new ActionClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    CollFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecView = null;
    target.mIvEdit = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewAllPlay.setOnClickListener(null);
    viewAllPlay = null;
  }
}
