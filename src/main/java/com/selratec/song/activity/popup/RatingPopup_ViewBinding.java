/*
 * Fills RatingPopup's five view fields (cancel, save, title, message and star views) from the
 * source view and nulls them in unbind. It sets no click listeners, because RatingPopup attaches
 * its own in initEvents, so it keeps no view references of its own. unbind nulls the target first,
 * so a second call throws IllegalStateException.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.selratec.song.activity.view.ViewStar;

import butterknife.internal.Utils;

public class RatingPopup_ViewBinding implements Unbinder {
  public RatingPopup target;

  public RatingPopup_ViewBinding(RatingPopup target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not the class
    // given, so a layout change fails at bind time and does not leave a null field.
    target.mTvCancel = Utils.castView(Utils.findRequiredView(source, 2131362942, "field 'mTvCancel'"), 2131362942, "field 'mTvCancel'", TextView.class);
    target.mTvSave = Utils.castView(Utils.findRequiredView(source, 2131363000, "field 'mTvSave'"), 2131363000, "field 'mTvSave'", TextView.class);
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, 2131363014, "field 'mTvTitle'"), 2131363014, "field 'mTvTitle'", TextView.class);
    target.mTMsgView = Utils.castView(Utils.findRequiredView(source, 2131362393, "field 'mTMsgView'"), 2131362393, "field 'mTMsgView'", LinearLayout.class);
    target.mStarView = Utils.castView(Utils.findRequiredView(source, 2131363074, "field 'mStarView'"), 2131363074, "field 'mStarView'", ViewStar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvSave = null;
    target.mTvTitle = null;
    target.mTMsgView = null;
    target.mStarView = null;
  }
}
