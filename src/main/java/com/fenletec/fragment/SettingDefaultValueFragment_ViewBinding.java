/*
 * Looks up eight views by id in the inflated root of SettingDefaultValueFragment and assigns each
 * to the fragment field of the matching type. No listeners are set here; the fragment registers
 * itself for clicks in onCreateView. The constructor must run on the main thread, and a missing id
 * or an incompatible view type fails straight away. unbind nulls the same eight fields and may run
 * only once.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class SettingDefaultValueFragment_ViewBinding implements Unbinder {
  private SettingDefaultValueFragment target;

  @UiThread
  public SettingDefaultValueFragment_ViewBinding(SettingDefaultValueFragment target, View source) {
    this.target = target;

    target.textDefaultTitle = Utils.findRequiredViewAsType(source, R.id.textDefaultTitle, "field 'textDefaultTitle'", TextInputEditText.class);
    target.textDefaultDescription = Utils.findRequiredViewAsType(source, R.id.textDefaultDescription, "field 'textDefaultDescription'", TextInputEditText.class);
    target.textViewAddMultipleImg = Utils.findRequiredViewAsType(source, R.id.textView_AddMultipleImg, "field 'textViewAddMultipleImg'", TextView.class);
    // The field is typed as EditText, so any view of that type or a subclass of it under this id
    // passes the cast.
    target.textAssignTo = Utils.findRequiredViewAsType(source, R.id.autocompleteTextViewSetting_AssignTo, "field 'textAssignTo'", EditText.class);
    target.llAddSettingDefultVal = Utils.findRequiredViewAsType(source, R.id.ll_AddSettingDefultVal, "field 'llAddSettingDefultVal'", LinearLayout.class);
    target.ll_BackSettingDefaultVal = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingDefaultVal, "field 'll_BackSettingDefaultVal'", LinearLayout.class);
    target.storageSwitch = Utils.findRequiredViewAsType(source, R.id.storageSwitch, "field 'storageSwitch'", Switch.class);
    // The field addSingleImageSwitch is bound to the id addMultipleImageSwitch; the fragment reads
    // and writes its checked state as the ADD_SINGLE_IMAGE option.
    target.addSingleImageSwitch = Utils.findRequiredViewAsType(source, R.id.addMultipleImageSwitch, "field 'addSingleImageSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second call throws instead of
    // running again.
    SettingDefaultValueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDefaultTitle = null;
    target.textDefaultDescription = null;
    target.textViewAddMultipleImg = null;
    target.textAssignTo = null;
    target.llAddSettingDefultVal = null;
    target.ll_BackSettingDefaultVal = null;
    target.storageSwitch = null;
    target.addSingleImageSwitch = null;
  }
}
