/*
 * Connects a DetailTopBar to its child views. Each bound field is looked up by id in the source
 * view, type-checked and stored on the bar. Five tappable views, the two right icons, the right
 * text and the two left icons, get debouncing listeners that forward to onViewClicked. Those five
 * are also kept in fields so that unbind can detach them. unbind may run only once: it nulls the
 * bar's fields and the listeners, and throws on a repeat call.
 */
package com.selratec.song.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.emptysdk.BannerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailTopBar_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null before anything else.
   */
  public DetailTopBar target;

  /**
   * The tappable views are kept here only so unbind can remove their listeners.
   */
  public View viewRightIcon;

  public View viewRightIcon2;

  public View viewRightText;

  public View viewLeftIcon;

  public View viewLeftIcon2;

  public DetailTopBar_ViewBinding(final DetailTopBar target, View source) {
    this.target = target;

    View view;
    // Every id here is required: a missing one throws with a message naming the field, and
    // castView also throws when a view has the wrong type.
    target.mBackg = Utils.findRequiredView(source, R.id.base_bar_background, "field 'mBackg'");
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    viewRightIcon = view;
    // Each listener passes the tapped view itself, so onViewClicked can branch on its id; the
    // debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_icon2, "field 'mIvRightIcon2' and method 'onViewClicked'");
    target.mIvRightIcon2 = Utils.castView(view, R.id.iv_right_icon2, "field 'mIvRightIcon2'", ImageView.class);
    viewRightIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The download icon, root view, status view, both titles and the banner get no click handling.
    target.mDownloadIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_download, "field 'mDownloadIcon'"), R.id.iv_download, "field 'mDownloadIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootView = Utils.castView(Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'"), R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mViewStatus = Utils.findRequiredView(source, R.id.view_bar_status, "field 'mViewStatus'");
    view = Utils.findRequiredView(source, R.id.iv_left_icon, "field 'mIvLeftIcon' and method 'onViewClicked'");
    target.mIvLeftIcon = Utils.castView(view, R.id.iv_left_icon, "field 'mIvLeftIcon'", ImageView.class);
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The second left icon is bound like the first and reaches the same left branch of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_left_icon2, "field 'mIvLeftIcon2' and method 'onViewClicked'");
    target.mIvLeftIcon2 = Utils.castView(view, R.id.iv_left_icon2, "field 'mIvLeftIcon2'", ImageView.class);
    viewLeftIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMidTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvMidTitle'"), R.id.tv_title, "field 'mTvMidTitle'", TextView.class);
    target.mTvMidTitle2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_title2, "field 'mTvMidTitle2'"), R.id.tv_title2, "field 'mTvMidTitle2'", TextView.class);
    target.mBanner = Utils.castView(Utils.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'", BannerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    DetailTopBar target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields are nulled, releasing the bar's references to its children.
    target.mBackg = null;
    target.mIvRightIcon = null;
    target.mIvRightIcon2 = null;
    target.mDownloadIcon = null;
    target.mTvRight = null;
    target.mRootView = null;
    target.mViewStatus = null;
    target.mIvLeftIcon = null;
    target.mIvLeftIcon2 = null;
    target.mTvMidTitle = null;
    target.mTvMidTitle2 = null;
    target.mBanner = null;

    // Detaching all five listeners stops taps from reaching the bar after unbinding.
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewRightIcon2.setOnClickListener(null);
    viewRightIcon2 = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewLeftIcon2.setOnClickListener(null);
    viewLeftIcon2 = null;
  }
}
