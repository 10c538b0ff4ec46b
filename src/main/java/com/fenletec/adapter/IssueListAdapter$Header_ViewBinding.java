/*
 * Binds the project header row's views to the fields of an IssueListAdapter.Header holder and
 * releases them again. The constructor takes the holder and its row view, as ButterKnife.bind in
 * the Header constructor supplies them, and resolves each field by id inside that row only. unbind
 * drops the holder reference and nulls each field so the holder no longer points at the views.
 */
package com.fenletec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class IssueListAdapter$Header_ViewBinding implements Unbinder {
  private IssueListAdapter.Header target;

  /**
   * There is no activity-based constructor; source must be the inflated header layout, because
   * each id is searched only beneath it.
   */
  @UiThread
  public IssueListAdapter$Header_ViewBinding(IssueListAdapter.Header target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes the lookup throw, naming the quoted field,
    // so the header layout must declare all ten ids.
    target.imageViewProjectImageDetail = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImageDetail, "field 'imageViewProjectImageDetail'", ImageView.class);
    target.textViewProjectNameVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectNameVal, "field 'textViewProjectNameVal'", TextView.class);
    target.textViewProjectDateVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDateVal, "field 'textViewProjectDateVal'", TextView.class);
    target.textViewProjectDisVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDisVal, "field 'textViewProjectDisVal'", TextView.class);
    target.textViewProjectLocationVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectLocationVal, "field 'textViewProjectLocationVal'", TextView.class);
    target.textViewLabelCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailCreateDate, "field 'textViewLabelCreateDate'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.textViewLabelTotalIssue = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailTotalIssue, "field 'textViewLabelTotalIssue'", TextView.class);
    target.llZoomImage1 = Utils.findRequiredViewAsType(source, R.id.llZoomImage1, "field 'llZoomImage1'", LinearLayout.class);
    target.textViewTotalIssue = Utils.findRequiredViewAsType(source, R.id.textView_TotalIssue, "field 'textViewTotalIssue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListAdapter.Header target = this.target;
    // A second unbind on the same binding throws because target was already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProjectImageDetail = null;
    target.textViewProjectNameVal = null;
    target.textViewProjectDateVal = null;
    target.textViewProjectDisVal = null;
    target.textViewProjectLocationVal = null;
    target.textViewLabelCreateDate = null;
    target.textViewProjectId = null;
    target.textViewLabelTotalIssue = null;
    target.llZoomImage1 = null;
    target.textViewTotalIssue = null;
  }
}
