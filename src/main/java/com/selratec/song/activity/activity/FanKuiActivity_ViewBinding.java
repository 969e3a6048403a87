/*
 * Looks up two required EditText views by id in a source view and stores them in the activity's
 * fields. Unbinding clears both fields and this binding's own target reference, so a second unbind
 * call throws.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;

public class FanKuiActivity_ViewBinding implements Unbinder {
  public FanKuiActivity target;

  public FanKuiActivity_ViewBinding(FanKuiActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, during construction, rather than later
    // when the field is used.
    target.mEtContent = Utils.castView(Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtEmail = Utils.castView(Utils.findRequiredView(source, R.id.et_email, "field 'mEtEmail'"), R.id.et_email, "field 'mEtEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    FanKuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes unbind single-use; this null is what the check
    // above detects.
    this.target = null;

    target.mEtContent = null;
    target.mEtEmail = null;
  }
}
