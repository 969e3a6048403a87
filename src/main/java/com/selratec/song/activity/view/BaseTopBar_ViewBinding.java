package com.selratec.song.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.emptysdk.BannerView;

import y2.b_2;
import y2.c_2;

/**
 * Fills BaseTopBar's view fields and wires its four clickable views. unbind reverses both steps
 * once.
 */
public class BaseTopBar_ViewBinding implements Unbinder {
  public BaseTopBar target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners.
   */
  public View viewRightIcon;

  public View viewRightText;

  public View viewLeftText;

  public View viewLeftIcon;

  public BaseTopBar_ViewBinding(final BaseTopBar target, View source) {
    this.target = target;

    View view;
    target.mBackg = c_2.b(source, R.id.base_bar_background, "field 'mBackg'");
    view = c_2.b(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = c_2.a(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    viewRightIcon = view;
    // Every clickable view forwards to onViewClicked, which chooses the left or right action by
    // view id.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDownloadIcon = c_2.a(c_2.b(source, R.id.iv_download, "field 'mDownloadIcon'"), R.id.iv_download, "field 'mDownloadIcon'", ImageView.class);
    view = c_2.b(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = c_2.a(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id.tv_left, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = c_2.a(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    viewLeftText = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootView = c_2.a(c_2.b(source, R.id.root_view, "field 'mRootView'"), R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mViewStatus = c_2.b(source, R.id.view_bar_status, "field 'mViewStatus'");
    view = c_2.b(source, R.id.iv_left_icon, "field 'mIvLeftIcon' and method 'onViewClicked'");
    target.mIvLeftIcon = c_2.a(view, R.id.iv_left_icon, "field 'mIvLeftIcon'", ImageView.class);
    viewLeftIcon = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMidTitle = c_2.a(c_2.b(source, R.id.tv_title, "field 'mTvMidTitle'"), R.id.tv_title, "field 'mTvMidTitle'", TextView.class);
    target.mBanner = c_2.a(c_2.b(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'", BannerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // this.target is cleared before any field is touched, so a second call finds null and throws
    // instead of clearing twice.
    BaseTopBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the bar holds no views. Calling its setters afterward fails on these nulls.
    target.mBackg = null;
    target.mIvRightIcon = null;
    target.mDownloadIcon = null;
    target.mTvRight = null;
    target.mTvLeft = null;
    target.mRootView = null;
    target.mViewStatus = null;
    target.mIvLeftIcon = null;
    target.mTvMidTitle = null;
    target.mBanner = null;

    // Removing listeners means the views no longer reference the forwarding code, and through it
    // the bar.
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewLeftText.setOnClickListener(null);
    viewLeftText = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
  }
}
