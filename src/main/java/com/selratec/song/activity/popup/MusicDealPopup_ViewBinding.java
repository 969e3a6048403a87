/*
 * Fills a MusicDealPopup's view fields from an inflated layout, sends clicks on nine views to its
 * clickView method, and undoes all of it in unbind. The constructor looks up each view by id in
 * the source view and casts it to the widget type the field expects. Eight LinearLayout rows, plus
 * one view that has no field on the target, also get a debouncing listener that forwards to
 * target.clickView. The binding keeps its own reference to each of those nine views so unbind can
 * detach the listeners later. unbind works once; a second call throws IllegalStateException.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicDealPopup_ViewBinding implements Unbinder {
  /**
   * The popup whose fields are filled. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  public MusicDealPopup target;

  /**
   * This and the View fields below are held only so unbind can remove the click listener each one
   * was given.
   */
  public View playGroupView;

  public View collGroupView;

  public View renameGroupView;

  public View moveGroupView;

  public View addGroupView;

  public View downloadGroupView;

  public View shareGroupView;

  public View deleteGroupView;

  public View cancelView;

  public MusicDealPopup_ViewBinding(MusicDealPopup target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn, and each is copied into its own field
    // before the next lookup.
    View view;
    // findRequiredView throws IllegalStateException, with the quoted description in the message,
    // if the id is absent from source. castView throws the same way if the view is not the
    // expected class, so a layout that drops or retypes a row fails at bind time.
    view = Utils.findRequiredView(source, 2131362396, "field 'mPlayGroup' and method 'clickView'");
    target.mPlayGroup = Utils.castView(view, 2131362396, "field 'mPlayGroup'", LinearLayout.class);
    playGroupView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards the tapped view to the same clickView, so telling the rows apart is
        // left to the receiver.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362382, "field 'mCollGroup' and method 'clickView'");
    target.mCollGroup = Utils.castView(view, 2131362382, "field 'mCollGroup'", LinearLayout.class);
    collGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362398, "field 'mRenameGroup' and method 'clickView'");
    target.mRenameGroup = Utils.castView(view, 2131362398, "field 'mRenameGroup'", LinearLayout.class);
    renameGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362392, "field 'mMoveGroup' and method 'clickView'");
    target.mMoveGroup = Utils.castView(view, 2131362392, "field 'mMoveGroup'", LinearLayout.class);
    moveGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362383, "field 'mAddGroup' and method 'clickView'");
    target.mAddGroup = Utils.castView(view, 2131362383, "field 'mAddGroup'", LinearLayout.class);
    addGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // This lookup uses the R.id.ll_download constant instead of a literal id, but it follows the
    // same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'mDoanloadGroup' and method 'clickView'");
    target.mDoanloadGroup = Utils.castView(view, R.id.ll_download, "field 'mDoanloadGroup'", LinearLayout.class);
    downloadGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362399, "field 'mShareGroup' and method 'clickView'");
    target.mShareGroup = Utils.castView(view, 2131362399, "field 'mShareGroup'", LinearLayout.class);
    shareGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362386, "field 'mDeleteGroup' and method 'clickView'");
    target.mDeleteGroup = Utils.castView(view, 2131362386, "field 'mDeleteGroup'", LinearLayout.class);
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These five views are only assigned to fields and get no listener, so the binding keeps no
    // reference to them for unbind.
    target.mName = Utils.castView(Utils.findRequiredView(source, 2131362988, "field 'mName'"), 2131362988, "field 'mName'", TextView.class);
    target.mSingerName = Utils.castView(Utils.findRequiredView(source, 2131363005, "field 'mSingerName'"), 2131363005, "field 'mSingerName'", TextView.class);
    target.mIvIcon = Utils.castView(Utils.findRequiredView(source, 2131362313, "field 'mIvIcon'"), 2131362313, "field 'mIvIcon'", ImageView.class);
    target.mCollection = Utils.castView(Utils.findRequiredView(source, 2131362299, "field 'mCollection'"), 2131362299, "field 'mCollection'", ImageView.class);
    target.mTvColl = Utils.castView(Utils.findRequiredView(source, 2131362948, "field 'mTvColl'"), 2131362948, "field 'mTvColl'", TextView.class);
    // This view is bound for its click only and never stored on the target, so cancelView is the
    // sole handle unbind has to detach its listener.
    view = Utils.findRequiredView(source, 2131362002, "method 'clickView'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so any later
    // call sees null and throws instead of clearing twice.
    MusicDealPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets it drop its references to the views of this layout.
    target.mPlayGroup = null;
    target.mCollGroup = null;
    target.mRenameGroup = null;
    target.mMoveGroup = null;
    target.mAddGroup = null;
    target.mDoanloadGroup = null;
    target.mShareGroup = null;
    target.mDeleteGroup = null;
    target.mName = null;
    target.mSingerName = null;
    target.mIvIcon = null;
    target.mCollection = null;
    target.mTvColl = null;

    // Removing each listener also releases the anonymous listener that captured target, so the
    // views no longer keep the popup reachable.
    playGroupView.setOnClickListener(null);
    playGroupView = null;
    collGroupView.setOnClickListener(null);
    collGroupView = null;
    renameGroupView.setOnClickListener(null);
    renameGroupView = null;
    moveGroupView.setOnClickListener(null);
    moveGroupView = null;
    addGroupView.setOnClickListener(null);
    addGroupView = null;
    downloadGroupView.setOnClickListener(null);
    downloadGroupView = null;
    shareGroupView.setOnClickListener(null);
    shareGroupView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
