/*
 * Connects SettingReportFragment's view fields to the widgets of an inflated layout and later
 * releases them. The constructor looks each widget up by id, checks its type and stores it in the
 * matching field of the target. unbind nulls those fields and the stored target, so a second
 * unbind call throws.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class SettingReportFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which treats null here as the sign that the bindings were already
   * released.
   */
  private SettingReportFragment target;

  @UiThread
  public SettingReportFragment_ViewBinding(SettingReportFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class;
    // the quoted string names the field in that failure message.
    target.coverPageSwitch = Utils.findRequiredViewAsType(source, R.id.coverPageSwitch, "field 'coverPageSwitch'", Switch.class);
    target.pageNumberSwitch = Utils.findRequiredViewAsType(source, R.id.pageNumberSwitch, "field 'pageNumberSwitch'", Switch.class);
    target.textCopyWrite = Utils.findRequiredViewAsType(source, R.id.textCopyWrite, "field 'textCopyWrite'", TextInputEditText.class);
    target.textPreparedForVal = Utils.findRequiredViewAsType(source, R.id.textPreparedForVal, "field 'textPreparedForVal'", TextInputEditText.class);
    target.ll_AddSettingReportConfig = Utils.findRequiredViewAsType(source, R.id.ll_AddSettingReportConfig, "field 'll_AddSettingReportConfig'", LinearLayout.class);
    target.ll_BackSettingReportConfig = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingReportConfig, "field 'll_BackSettingReportConfig'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind takes the exception path above.
    this.target = null;

    target.coverPageSwitch = null;
    target.pageNumberSwitch = null;
    target.textCopyWrite = null;
    target.textPreparedForVal = null;
    target.ll_AddSettingReportConfig = null;
    target.ll_BackSettingReportConfig = null;
  }
}
