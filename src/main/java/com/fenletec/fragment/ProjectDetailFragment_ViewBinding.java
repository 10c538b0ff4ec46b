/*
 * Binds sixteen views of the project-detail layout into fields of a ProjectDetailFragment, and
 * later sets them back to null. The views include a project image, value and label text fields, an
 * issue RecyclerView, empty-state views and a floating add button. The constructor stores the
 * target and fills the fields; unbind checks the target, releases it, then nulls each field in the
 * same order. No click listeners are attached in this binder.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class ProjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a null value is the already-cleared
   * marker checked there.
   */
  private ProjectDetailFragment target;

  /**
   * Each required lookup throws if its id is missing from source or names a widget of another
   * type, so every id below must exist in the inflated layout.
   */
  @UiThread
  public ProjectDetailFragment_ViewBinding(ProjectDetailFragment target, View source) {
    this.target = target;

    target.imageViewProjectImageDetail = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImageDetail, "field 'imageViewProjectImageDetail'", ImageView.class);
    target.textViewProjectNameVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectNameVal, "field 'textViewProjectNameVal'", TextView.class);
    target.textViewProjectDateVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDateVal, "field 'textViewProjectDateVal'", TextView.class);
    target.textViewProjectDisVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDisVal, "field 'textViewProjectDisVal'", TextView.class);
    target.textViewProjectLocationVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectLocationVal, "field 'textViewProjectLocationVal'", TextView.class);
    // The field name and the resource id differ here, so renaming either side means editing this
    // line and the error-message string.
    target.textViewLabelCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailCreateDate, "field 'textViewLabelCreateDate'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.llBackProjectDetail = Utils.findRequiredViewAsType(source, R.id.ll_BackProjectDetail, "field 'llBackProjectDetail'", LinearLayout.class);
    target.textViewLabelTotalIssue = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailTotalIssue, "field 'textViewLabelTotalIssue'", TextView.class);
    target.textViewTotalIssue = Utils.findRequiredViewAsType(source, R.id.textView_TotalIssue, "field 'textViewTotalIssue'", TextView.class);
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    // issueListRecycler and the empty-state views text_empty and rlEmpty are separate lookups, and
    // any one of them missing fails the whole binding.
    target.issueListRecycler = Utils.findRequiredViewAsType(source, R.id.issuelist_Recycler, "field 'issueListRecycler'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llEditProjectFromDetail = Utils.findRequiredViewAsType(source, R.id.ll_EditProjectFromDetail, "field 'llEditProjectFromDetail'", LinearLayout.class);
    target.llZoomImage1 = Utils.findRequiredViewAsType(source, R.id.llZoomImage1, "field 'llZoomImage1'", LinearLayout.class);
    target.fabAddNewIssue = Utils.findRequiredViewAsType(source, R.id.fab_AddNewIssue, "field 'fabAddNewIssue'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field; a field added there but left out here would keep
    // its view after unbind.
    target.imageViewProjectImageDetail = null;
    target.textViewProjectNameVal = null;
    target.textViewProjectDateVal = null;
    target.textViewProjectDisVal = null;
    target.textViewProjectLocationVal = null;
    target.textViewLabelCreateDate = null;
    target.textViewProjectId = null;
    target.llBackProjectDetail = null;
    target.textViewLabelTotalIssue = null;
    target.textViewTotalIssue = null;
    target.text_empty = null;
    target.issueListRecycler = null;
    target.rlEmpty = null;
    target.llEditProjectFromDetail = null;
    target.llZoomImage1 = null;
    target.fabAddNewIssue = null;
  }
}
