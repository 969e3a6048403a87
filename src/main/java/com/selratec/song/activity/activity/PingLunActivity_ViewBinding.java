/*
 * Wires the views of one post-and-comments screen into a PingLunActivity and routes their taps to
 * its clickView method, then undoes that wiring on request. The constructor looks up each view in
 * source by id, casts it to the field's type and stores it on target; tappable views also get a
 * DebouncingOnClickListener that forwards to target.clickView. Five of those tappable views are
 * also kept in this object's own fields so unbind can detach their listeners later. unbind works
 * once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PingLunActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats a null value as proof that the
   * bindings were already released.
   */
  public PingLunActivity target;

  /**
   * Each view field here keeps a tappable view that unbind must later reach to remove its click
   * listener, even when target has no field for that view.
   */
  public View viewIvIcon;

  public View viewTvHot;

  public View viewTvLast;

  public View viewBack;

  public View viewFasText;

  /**
   * source must contain every id used below; findRequiredView throws when an id is missing and
   * castView throws when the view has the wrong type, and the quoted description strings only
   * appear in those error messages.
   */
  public PingLunActivity_ViewBinding(final PingLunActivity target, View source) {
    this.target = target;

    // Reused for the views that need both a field on target and a listener, so a single lookup
    // serves both.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'clickView'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    viewIvIcon = view;
    // The debouncing listener drops a tap that arrives too soon after the previous one, so a quick
    // double tap does not call clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // From here through the type views, each view is only stored on target and gets no listener.
    target.mTvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'"), R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRvImage = Utils.castView(Utils.findRequiredView(source, R.id.rv_image, "field 'mRvImage'"), R.id.rv_image, "field 'mRvImage'", RecyclerView.class);
    target.mSonglistGroup = Utils.castView(Utils.findRequiredView(source, R.id.songlist_group, "field 'mSonglistGroup'"), R.id.songlist_group, "field 'mSonglistGroup'", ConstraintLayout.class);
    target.mMusicSonglistIcon = Utils.castView(Utils.findRequiredView(source, R.id.music_songlist_icon, "field 'mMusicSonglistIcon'"), R.id.music_songlist_icon, "field 'mMusicSonglistIcon'", ImageView.class);
    target.mTvMusicSonglistName = Utils.castView(Utils.findRequiredView(source, R.id.tv_music_songlist_name, "field 'mTvMusicSonglistName'"), R.id.tv_music_songlist_name, "field 'mTvMusicSonglistName'", TextView.class);
    target.mTvSingerName = Utils.castView(Utils.findRequiredView(source, R.id.tv_singer_name, "field 'mTvSingerName'"), R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
    target.mTvPinglunNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_pinglun_num, "field 'mTvPinglunNum'"), R.id.tv_pinglun_num, "field 'mTvPinglunNum'", TextView.class);
    target.mIvLike = Utils.castView(Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike'"), R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_like_num, "field 'mTvLikeNum'"), R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTypeMusicSonglist = Utils.castView(Utils.findRequiredView(source, R.id.type_music_songlist, "field 'mTypeMusicSonglist'"), R.id.type_music_songlist, "field 'mTypeMusicSonglist'", ConstraintLayout.class);
    target.mIvTypeIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_icon, "field 'mIvTypeIcon'"), R.id.iv_type_icon, "field 'mIvTypeIcon'", ImageView.class);
    target.mTvTypeName = Utils.castView(Utils.findRequiredView(source, R.id.tv_type_name, "field 'mTvTypeName'"), R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    target.mTvTypeSinger = Utils.castView(Utils.findRequiredView(source, R.id.tv_type_singer, "field 'mTvTypeSinger'"), R.id.tv_type_singer, "field 'mTvTypeSinger'", TextView.class);
    // The hot and last sort views follow the same pattern as the icon: stored on target,
    // remembered here, and forwarded to clickView.
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'mTvHot' and method 'clickView'");
    target.mTvHot = Utils.castView(view, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    viewTvHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'clickView'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    viewTvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mInputgroup = Utils.castView(Utils.findRequiredView(source, R.id.inputgroup, "field 'mInputgroup'"), R.id.inputgroup, "field 'mInputgroup'", ConstraintLayout.class);
    target.mTvType = Utils.castView(Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTypeDynamice = Utils.castView(Utils.findRequiredView(source, R.id.type_dynamice, "field 'mTypeDynamice'"), R.id.type_dynamice, "field 'mTypeDynamice'", ConstraintLayout.class);
    target.mRecView = Utils.castView(Utils.findRequiredView(source, R.id.rec_view, "field 'mRecView'"), R.id.rec_view, "field 'mRecView'", RecyclerView.class);
    target.mSmartRefresh = Utils.castView(Utils.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'"), R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    // back and fas_text have no field on target; they are kept only here so their listeners can be
    // detached in unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'clickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fas_text, "method 'clickView'");
    viewFasText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The post's edit button, its author and its like group reach clickView under the ids it
    // handles.
    for (int id : new int[] {R.id.mIvEdit, 2131362313, 2131362389}) {
      // The array holds one named resource id and two literal ids, and each must resolve in source
      // or the lookup throws; these listeners are not stored in any field of this class.
      Utils.findRequiredView(source, id, "method 'clickView'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickView(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public final void unbind() {
    // A local copy lets this.target be cleared before the field resets below, which are then
    // written through the copy.
    PingLunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the activity holds no references to the bound views, so code that reads
    // them after unbind sees null.
    target.mIvIcon = null;
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mRvImage = null;
    target.mSonglistGroup = null;
    target.mMusicSonglistIcon = null;
    target.mTvMusicSonglistName = null;
    target.mTvSingerName = null;
    target.mTvPinglunNum = null;
    target.mIvLike = null;
    target.mTvLikeNum = null;
    target.mTypeMusicSonglist = null;
    target.mIvTypeIcon = null;
    target.mTvTypeName = null;
    target.mTvTypeSinger = null;
    target.mTvHot = null;
    target.mTvLast = null;
    target.mInputgroup = null;
    target.mTvType = null;
    target.mTypeDynamice = null;
    target.mRecView = null;
    target.mSmartRefresh = null;

    // Detaching listeners stops later taps on these views from calling into the activity; each
    // field is then nulled, so a later access would fail instead of touching a stale view.
    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewTvHot.setOnClickListener(null);
    viewTvHot = null;
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFasText.setOnClickListener(null);
    viewFasText = null;
  }
}
