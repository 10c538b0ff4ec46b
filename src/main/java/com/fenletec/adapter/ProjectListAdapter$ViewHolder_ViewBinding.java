/*
 * Binds the views of one project row into the fields of a ProjectListAdapter.ViewHolder and clears
 * them again. The constructor looks up each view by id in source and assigns it; unbind must come
 * after that and may run only once.
 */
package com.fenletec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class ProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectListAdapter.ViewHolder target;

  @UiThread
  public ProjectListAdapter$ViewHolder_ViewBinding(ProjectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The root field takes the RelativeLayout under the llMain id; each required lookup fails with
    // an exception naming the quoted field when the id is missing or the view has another type.
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'rlRootLayout'", RelativeLayout.class);
    target.projctImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'projctImage'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.textView_ProjectName, "field 'projectName'", TextView.class);
    target.createDateLabel = Utils.findRequiredViewAsType(source, R.id.textViewCreateDateProjectRow, "field 'createDateLabel'", TextView.class);
    target.textViewLabelProjectListTotalIssue = Utils.findRequiredViewAsType(source, R.id.textViewLabelProjectListTotalIssue, "field 'textViewLabelProjectListTotalIssue'", TextView.class);
    target.textViewTotalIssue = Utils.findRequiredViewAsType(source, R.id.textView_TotalIssue, "field 'textViewTotalIssue'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.textViewProjectDate = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDate, "field 'textViewProjectDate'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'llContextMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so that the holder no longer references the row views.
    target.rlRootLayout = null;
    target.projctImage = null;
    target.projectName = null;
    target.createDateLabel = null;
    target.textViewLabelProjectListTotalIssue = null;
    target.textViewTotalIssue = null;
    target.textViewProjectId = null;
    target.textViewProjectDate = null;
    target.llContextMenu = null;
  }
}
