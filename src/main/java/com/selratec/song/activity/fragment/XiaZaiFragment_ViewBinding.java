/*
 * Fills XiaZaiFragment's text, list and image fields from a given view and attaches one
 * ClickListener, then undoes both in unbind. findRequiredView throws when an id is missing, and
 * castView checks that the view has the field's type.
 */
package com.selratec.song.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class XiaZaiFragment_ViewBinding implements Unbinder {
  public XiaZaiFragment target;

  /**
   * Kept only so unbind can remove the listener, because the fragment has no field for this view.
   */
  public View clickView;

  public XiaZaiFragment_ViewBinding(final XiaZaiFragment target, View source) {
    this.target = target;

    View view;
    target.mTvDown = Utils.castView(Utils.findRequiredView(source, 2131362988, "field 'mTvDown'"), 2131362988, "field 'mTvDown'", TextView.class);
    target.mRecView = Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRecView'"), 2131362778, "field 'mRecView'", RecyclerView.class);
    target.mIvDown = Utils.castView(Utils.findRequiredView(source, 2131362340, "field 'mIvDown'"), 2131362340, "field 'mIvDown'", ImageView.class);
    view = Utils.findRequiredView(source, 2131362055, "method 'cliclView'");
    clickView = view;
    view.setOnClickListener(new ClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    XiaZaiFragment target = this.target;
    // unbind works once: it nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDown = null;
    target.mRecView = null;
    target.mIvDown = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
