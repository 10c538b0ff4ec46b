/*
 * Looks up each view by id in the given root and assigns it straight into the fragment's fields.
 * unbind clears both those fields and its own target reference.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

/**
 * Binds the three view fields of SettingManageStatusFragment. It sets no listeners; the fragment attaches its own.
 */
public class SettingManageStatusFragment_ViewBinding implements Unbinder {
  private SettingManageStatusFragment target;

  @UiThread
  public SettingManageStatusFragment_ViewBinding(SettingManageStatusFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has a different type, so binding
    // fails at once rather than leaving a null field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.llBackSettingManageTag = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingManageTag, "field 'llBackSettingManageTag'", LinearLayout.class);
    target.manageStatus = Utils.findRequiredViewAsType(source, R.id.manageStatus, "field 'manageStatus'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingManageStatusFragment target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llBackSettingManageTag = null;
    target.manageStatus = null;
  }
}
