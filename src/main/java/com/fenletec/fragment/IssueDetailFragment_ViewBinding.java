/*
 * Copies views out of an inflated issue-detail layout into fields of an IssueDetailFragment, and
 * clears those fields again later. The constructor finds each of the nineteen views by resource id
 * inside the given root view and assigns it to the matching target field. unbind drops the stored
 * target and sets the same nineteen fields to null. The binder holds the target between the two
 * calls, so unbind succeeds only once per constructed binder.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

/**
 * The returned object is the handle whose unbind reverses every assignment the constructor made on
 * the fragment.
 */
public class IssueDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; after that, null marks the bindings as
   * already cleared.
   */
  private IssueDetailFragment target;

  /**
   * Must run on the UI thread, with source being the root of the inflated layout that holds every
   * id below. Each ButterKnife required lookup throws if its id is absent or the view is not of
   * the requested class, and the message names the field. So the layout XML and these fields must
   * change together.
   */
  @UiThread
  public IssueDetailFragment_ViewBinding(IssueDetailFragment target, View source) {
    this.target = target;

    target.textViewDtlIssueTitle = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueTitle, "field 'textViewDtlIssueTitle'", TextView.class);
    target.textViewIssueDetailTitle = Utils.findRequiredViewAsType(source, R.id.textViewIssueDetailTitle, "field 'textViewIssueDetailTitle'", TextView.class);
    target.textViewDtlIssueCreatDate = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueCreatDate, "field 'textViewDtlIssueCreatDate'", TextView.class);
    target.textViewDtlIssueDueDate = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueDueDate, "field 'textViewDtlIssueDueDate'", TextView.class);
    target.textViewDtlIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueAssignTo, "field 'textViewDtlIssueAssignTo'", TextView.class);
    target.textViewLabelIssueDtlCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueDtlCreateDate, "field 'textViewLabelIssueDtlCreateDate'", TextView.class);
    target.textViewLabelIssueDtlDueDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueDtlDueDate, "field 'textViewLabelIssueDtlDueDate'", TextView.class);
    target.textViewLabelIssueDtlAssignTo = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueDtlAssignTo, "field 'textViewLabelIssueDtlAssignTo'", TextView.class);
    target.textViewDtlIssueStatus = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueStatus, "field 'textViewDtlIssueStatus'", TextView.class);
    target.textView_DtlIssueDes = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueDes, "field 'textView_DtlIssueDes'", TextView.class);
    target.llEditIssueFromDetail = Utils.findRequiredViewAsType(source, R.id.ll_EditIssueFromDetail, "field 'llEditIssueFromDetail'", LinearLayout.class);
    // The zoom and image containers are bound as LinearLayout; switching one to another widget in
    // the layout needs both the class argument here and the field's declared type changed.
    target.llZoomImage1 = Utils.findRequiredViewAsType(source, R.id.llZoomImage1, "field 'llZoomImage1'", LinearLayout.class);
    target.llZoomImage2 = Utils.findRequiredViewAsType(source, R.id.llZoomImage2, "field 'llZoomImage2'", LinearLayout.class);
    target.llIssueDtlImage1 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage1, "field 'llIssueDtlImage1'", LinearLayout.class);
    target.llIssueDtlImage2 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage2, "field 'llIssueDtlImage2'", LinearLayout.class);
    target.llIssueDtlImage3 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage3, "field 'llIssueDtlImage3'", LinearLayout.class);
    target.llIssueDtlImage4 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage4, "field 'llIssueDtlImage4'", LinearLayout.class);
    target.llIssueDtlImage5 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage5, "field 'llIssueDtlImage5'", LinearLayout.class);
    target.llBackIssueDetail = Utils.findRequiredViewAsType(source, R.id.ll_BackIssueDetail, "field 'llBackIssueDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDetailFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so the binder stops referencing the fragment even
    // though it keeps a local copy for the steps below.
    this.target = null;

    // Nulling each field lets the old views be collected while the fragment object itself lives
    // on. This list must mirror the constructor's, or a field would keep a view from a destroyed
    // layout.
    target.textViewDtlIssueTitle = null;
    target.textViewIssueDetailTitle = null;
    target.textViewDtlIssueCreatDate = null;
    target.textViewDtlIssueDueDate = null;
    target.textViewDtlIssueAssignTo = null;
    target.textViewLabelIssueDtlCreateDate = null;
    target.textViewLabelIssueDtlDueDate = null;
    target.textViewLabelIssueDtlAssignTo = null;
    target.textViewDtlIssueStatus = null;
    target.textView_DtlIssueDes = null;
    target.llEditIssueFromDetail = null;
    target.llZoomImage1 = null;
    target.llZoomImage2 = null;
    target.llIssueDtlImage1 = null;
    target.llIssueDtlImage2 = null;
    target.llIssueDtlImage3 = null;
    target.llIssueDtlImage4 = null;
    target.llIssueDtlImage5 = null;
    target.llBackIssueDetail = null;
  }
}
