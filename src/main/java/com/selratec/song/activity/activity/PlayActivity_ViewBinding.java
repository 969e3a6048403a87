/*
 * Connects PlayActivity to its inflated layout. The constructor looks up each required child by
 * ID, stores the typed views in the activity's fields, and attaches debounced click listeners that
 * all route to PlayActivity.clickView. unbind reverses this by nulling the activity's view fields
 * and detaching the listeners kept in the view* fields, and it may run only once per instance.
 * Some views only need a click handler. They are kept in view* fields only so that unbind can
 * reach them.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.selratec.song.autils.lrc.LrcView;
import com.library.musicplay.BaseSeekBar1;

import butterknife.internal.Utils;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here is how a second unbind call is detected.
   */
  public PlayActivity target;

  public View viewPlay;

  public View viewIconGroup;

  public View viewPlayMode;

  public View viewCollection;

  public View viewDownload;

  public View viewPrev;

  public View viewNext;

  public View viewLyric;

  public View viewShare;

  public View viewList;

  public View viewClose;

  /**
   * Each findRequiredView throws if the ID is absent from source, and castView throws if the view
   * has a different type. The quoted description appears only in those error messages, so binding
   * stops at the first missing or mistyped child.
   */
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.mIvIcon = Utils.castView(Utils.findRequiredView(source, 2131362313, "field 'mIvIcon'"), 2131362313, "field 'mIvIcon'", ImageView.class);
    target.mSeekbar = Utils.castView(Utils.findRequiredView(source, 2131362666, "field 'mSeekbar'"), 2131362666, "field 'mSeekbar'", BaseSeekBar1.class);
    // view is reused for every clickable child. Its value is copied into the matching view* field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, 2131362357, "field 'mIvPlay' and method 'clickView'");
    // For children bound both as a field and as a click target, the typed target field and the
    // view* field refer to the same View object.
    target.mIvPlay = Utils.castView(view, 2131362357, "field 'mIvPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$PlayClickListener(target));
    view = Utils.findRequiredView(source, 2131362225, "field 'mIconGroup' and method 'clickView'");
    target.mIconGroup = Utils.castView(view, 2131362225, "field 'mIconGroup'", ConstraintLayout.class);
    viewIconGroup = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$IconGroupClickListener(target));
    target.mBottomGroup = Utils.castView(Utils.findRequiredView(source, 2131362034, "field 'mBottomGroup'"), 2131362034, "field 'mBottomGroup'", ConstraintLayout.class);
    target.mMusicName = Utils.castView(Utils.findRequiredView(source, 2131362985, "field 'mMusicName'"), 2131362985, "field 'mMusicName'", TextView.class);
    target.mLrcView = Utils.castView(Utils.findRequiredView(source, 2131362411, "field 'mLrcView'"), 2131362411, "field 'mLrcView'", LrcView.class);
    target.mLrcViewLine = Utils.castView(Utils.findRequiredView(source, 2131362412, "field 'mLrcViewLine'"), 2131362412, "field 'mLrcViewLine'", LrcView.class);
    view = Utils.findRequiredView(source, 2131362343, "field 'mIvPlayMode' and method 'clickView'");
    target.mIvPlayMode = Utils.castView(view, 2131362343, "field 'mIvPlayMode'", ImageView.class);
    viewPlayMode = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$PlayModeClickListener(target));
    view = Utils.findRequiredView(source, 2131362299, "field 'mIvCollection' and method 'clickView'");
    target.mIvCollection = Utils.castView(view, 2131362299, "field 'mIvCollection'", ImageView.class);
    viewCollection = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$CollectionClickListener(target));
    view = Utils.findRequiredView(source, 2131362305, "field 'mIvDownload' and method 'clickView'");
    target.mIvDownload = Utils.castView(view, 2131362305, "field 'mIvDownload'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$DownloadClickListener(target));
    target.mIvBackg = Utils.castView(Utils.findRequiredView(source, 2131362284, "field 'mIvBackg'"), 2131362284, "field 'mIvBackg'", ImageView.class);
    target.mSingerView = Utils.castView(Utils.findRequiredView(source, 2131363005, "field 'mSingerView'"), 2131363005, "field 'mSingerView'", TextView.class);
    // From here on, the views have no field in PlayActivity. They are looked up only to receive a
    // listener.
    view = Utils.findRequiredView(source, 2131362290, "method 'clickView'");
    viewPrev = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$PrevClickListener(target));
    view = Utils.findRequiredView(source, 2131362333, "method 'clickView'");
    viewNext = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$NextClickListener(target));
    view = Utils.findRequiredView(source, 2131362326, "method 'clickView'");
    viewLyric = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$LyricClickListener(target));
    view = Utils.findRequiredView(source, 2131362281, "method 'clickView'");
    viewShare = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$ShareClickListener(target));
    view = Utils.findRequiredView(source, 2131362354, "method 'clickView'");
    viewList = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$ListClickListener(target));
    view = Utils.findRequiredView(source, 2131362338, "method 'clickView'");
    viewClose = view;
    view.setOnClickListener(new PlayActivity_ViewBinding$CloseClickListener(target));
    // The song's comments and share buttons, which clickView handles as iv_play_next and iv_pl.
    for (int id : new int[] {com.bts.song.lyric.free.music.download.R.id.iv_play_next, com.bts.song.lyric.free.music.download.R.id.iv_pl}) {
      // Each ID gets its own anonymous DebouncingOnClickListener. It passes the clicked View to
      // clickView, the same handler the named listener classes call.
      Utils.findRequiredView(source, id, "method 'clickView'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickView(v);
        }
      });
    }
  }

  /**
   * A second call throws IllegalStateException. This is because target is read and nulled before
   * any field is touched.
   */
  @Override
  @CallSuper
  public final void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the activity no longer holds the bound views after unbinding.
    target.mIvIcon = null;
    target.mSeekbar = null;
    target.mIvPlay = null;
    target.mIconGroup = null;
    target.mBottomGroup = null;
    target.mMusicName = null;
    target.mLrcView = null;
    target.mLrcViewLine = null;
    target.mIvPlayMode = null;
    target.mIvCollection = null;
    target.mIvDownload = null;
    target.mIvBackg = null;
    target.mSingerView = null;

    // Each listener is removed before the view reference is dropped. The listener holds the
    // activity, so a view that outlives this binding would otherwise keep the activity reachable.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewIconGroup.setOnClickListener(null);
    viewIconGroup = null;
    viewPlayMode.setOnClickListener(null);
    viewPlayMode = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewLyric.setOnClickListener(null);
    viewLyric = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
