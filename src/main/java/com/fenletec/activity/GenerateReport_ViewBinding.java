/*
 * Wires the report screen's views to the fields of a GenerateReport activity and later releases
 * them. A constructor looks up each view by id under a source view, casts it to the field's type
 * and stores it in the activity; unbind then clears every field. Binding has to come after the
 * activity's layout is in place, and unbind may run only once per binding.
 */
package com.fenletec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class GenerateReport_ViewBinding implements Unbinder {
  private GenerateReport target;

  @UiThread
  public GenerateReport_ViewBinding(GenerateReport target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateReport_ViewBinding(GenerateReport target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another class, with the
    // quoted field name in the message; fields assigned before the failing one stay set.
    target.spinnerProjectName = Utils.findRequiredViewAsType(source, R.id.spinnerProjectName, "field 'spinnerProjectName'", Spinner.class);
    target.spinnerReportType = Utils.findRequiredViewAsType(source, R.id.spinnerReportType, "field 'spinnerReportType'", Spinner.class);
    target.spinnerIssueStatus = Utils.findRequiredViewAsType(source, R.id.spinnerIssueStatus, "field 'spinnerIssueStatus'", Spinner.class);
    target.spinnerImage = Utils.findRequiredViewAsType(source, R.id.spinnerImage, "field 'spinnerImage'", Spinner.class);
    target.spinnerImageResize = Utils.findRequiredViewAsType(source, R.id.spinnerImageResize, "field 'spinnerImageResize'", Spinner.class);
    target.spinnerAssignTo = Utils.findRequiredViewAsType(source, R.id.spinnerAssignTo, "field 'spinnerAssignTo'", Spinner.class);
    target.btnGenerateReport = Utils.findRequiredViewAsType(source, R.id.btnGenerateReport, "field 'btnGenerateReport'", Button.class);
    target.imageView_Logout = Utils.findRequiredViewAsType(source, R.id.imageView_Logout, "field 'imageView_Logout'", ImageView.class);
    target.textViewErrorSelectProject = Utils.findRequiredViewAsType(source, R.id.textViewErrorSelectProject, "field 'textViewErrorSelectProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateReport target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerProjectName = null;
    target.spinnerReportType = null;
    target.spinnerIssueStatus = null;
    target.spinnerImage = null;
    target.spinnerImageResize = null;
    target.spinnerAssignTo = null;
    target.btnGenerateReport = null;
    target.imageView_Logout = null;
    target.textViewErrorSelectProject = null;
  }
}
