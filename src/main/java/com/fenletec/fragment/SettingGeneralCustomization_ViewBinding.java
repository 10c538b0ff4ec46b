/*
 * Connects SettingGeneralCustomization to its inflated layout: the constructor looks up each
 * widget in source, stores it in the fragment's fields and routes clicks on the two button layouts
 * to the fragment's onClick, while unbind undoes all of this.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenletec.R;

public class SettingGeneralCustomization_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; null after unbind, which marks the binding as
   * used up.
   */
  private SettingGeneralCustomization target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewLlAddGenSetting;

  private View viewLlBackGenSetting;

  @UiThread
  public SettingGeneralCustomization_ViewBinding(final SettingGeneralCustomization target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception whose message uses the quoted description if the id is
    // missing from the layout or has another type.
    target.textPunch = Utils.findRequiredViewAsType(source, R.id.textPunch, "field 'textPunch'", TextInputEditText.class);
    target.textPunchPlural = Utils.findRequiredViewAsType(source, R.id.textPunchPlural, "field 'textPunchPlural'", TextInputEditText.class);
    target.textPreparedFor = Utils.findRequiredViewAsType(source, R.id.textPreparedFor, "field 'textPreparedFor'", TextInputEditText.class);
    target.textAssignTo = Utils.findRequiredViewAsType(source, R.id.textAssignTo, "field 'textAssignTo'", TextInputEditText.class);
    target.textDateRaised = Utils.findRequiredViewAsType(source, R.id.textDateRaised, "field 'textDateRaised'", TextInputEditText.class);
    target.textDueDate = Utils.findRequiredViewAsType(source, R.id.textDueDate, "field 'textDueDate'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_AddGenSetting, "field 'llAddGenSetting' and method 'onClick'");
    target.llAddGenSetting = Utils.castView(view, R.id.ll_AddGenSetting, "field 'llAddGenSetting'", LinearLayout.class);
    viewLlAddGenSetting = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap on save runs the save logic
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BackGenSetting, "field 'll_BackGenSetting' and method 'onClick'");
    target.ll_BackGenSetting = Utils.castView(view, R.id.ll_BackGenSetting, "field 'll_BackGenSetting'", LinearLayout.class);
    viewLlBackGenSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGeneralCustomization target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPunch = null;
    target.textPunchPlural = null;
    target.textPreparedFor = null;
    target.textAssignTo = null;
    target.textDateRaised = null;
    target.textDueDate = null;
    target.llAddGenSetting = null;
    target.ll_BackGenSetting = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // click handlers.
    viewLlAddGenSetting.setOnClickListener(null);
    viewLlAddGenSetting = null;
    viewLlBackGenSetting.setOnClickListener(null);
    viewLlBackGenSetting = null;
  }
}
