/*
 * Looks up three views by id under the given root view and stores them straight into
 * ReportFragment's fields. unbind clears its own target reference before the fields, so each
 * binding can be cleared only once.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

/**
 * Binds the three view fields of ReportFragment. unbind nulls them so the fragment keeps no views
 * once unbound.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  @UiThread
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted field name goes into
    // that error.
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.fab_GenerateReport = Utils.findRequiredViewAsType(source, R.id.fab_GenerateReport, "field 'fab_GenerateReport'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlEmpty = null;
    target.listView = null;
    target.fab_GenerateReport = null;
  }
}
