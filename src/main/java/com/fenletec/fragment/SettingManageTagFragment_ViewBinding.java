/*
 * Looks up each view by id in the given root and assigns it to the fragment's fields. unbind
 * clears them together with its own target reference.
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
 * Binds the three view fields of SettingManageTagFragment. It sets no listeners; the fragment attaches its own.
 */
public class SettingManageTagFragment_ViewBinding implements Unbinder {
  private SettingManageTagFragment target;

  @UiThread
  public SettingManageTagFragment_ViewBinding(SettingManageTagFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or its view has a different type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.llBackSettingManageTag = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingManageTag, "field 'llBackSettingManageTag'", LinearLayout.class);
    target.manageTag = Utils.findRequiredViewAsType(source, R.id.manageTag, "field 'manageTag'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingManageTagFragment target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llBackSettingManageTag = null;
    target.manageTag = null;
  }
}
