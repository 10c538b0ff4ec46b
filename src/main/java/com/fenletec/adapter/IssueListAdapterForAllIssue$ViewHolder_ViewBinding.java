/*
 * Binds the views of one issue list row to the fields of IssueListAdapterForAllIssue.ViewHolder,
 * and clears them again. The constructor looks up each view by id in the row's source view and
 * stores it on the holder. unbind nulls the same fields and drops the holder reference, so it may
 * run only once per binding.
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

public class IssueListAdapterForAllIssue$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is null once unbind has run, which is how a second unbind
   * is detected.
   */
  private IssueListAdapterForAllIssue.ViewHolder target;

  @UiThread
  public IssueListAdapterForAllIssue$ViewHolder_ViewBinding(IssueListAdapterForAllIssue.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType fails if the id is missing
    // from the row layout or the view is not of the given class, and the quoted field name goes
    // into its error message.
    target.issueAdapterRow = Utils.findRequiredViewAsType(source, R.id.frameLayout_IssueAdapterRow, "field 'issueAdapterRow'", RelativeLayout.class);
    target.projctImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'projctImage'", ImageView.class);
    target.textViewIssueTitle = Utils.findRequiredViewAsType(source, R.id.textView_IssueTitle, "field 'textViewIssueTitle'", TextView.class);
    target.textViewIssueCreatDate = Utils.findRequiredViewAsType(source, R.id.textView_IssueCreatDate, "field 'textViewIssueCreatDate'", TextView.class);
    target.textViewIssueDueDate = Utils.findRequiredViewAsType(source, R.id.textView_IssueDueDate, "field 'textViewIssueDueDate'", TextView.class);
    target.textViewLabelIssueListCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueListCreateDate, "field 'textViewLabelIssueListCreateDate'", TextView.class);
    target.textViewLabelIssueListDueDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueListDueDate, "field 'textViewLabelIssueListDueDate'", TextView.class);
    target.textViewLabelIssueListAssignTo = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueListAssignTo, "field 'textViewLabelIssueListAssignTo'", TextView.class);
    target.textViewIssueAssignToVal = Utils.findRequiredViewAsType(source, R.id.textView_IssueAssignToVal, "field 'textViewIssueAssignToVal'", TextView.class);
    target.textViewIssueStatusVal = Utils.findRequiredViewAsType(source, R.id.textView_IssueStatusVal, "field 'textViewIssueStatusVal'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'llContextMenu'", LinearLayout.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.imageView_LineStrip, "field 'strip'", ImageView.class);
    target.llDragDrop = Utils.findRequiredViewAsType(source, R.id.ll_DragDrop, "field 'llDragDrop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListAdapterForAllIssue.ViewHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the holder is no longer reachable through this binding;
    // the fields below are then nulled one by one, mirroring the constructor's lookups.
    this.target = null;

    target.issueAdapterRow = null;
    target.projctImage = null;
    target.textViewIssueTitle = null;
    target.textViewIssueCreatDate = null;
    target.textViewIssueDueDate = null;
    target.textViewLabelIssueListCreateDate = null;
    target.textViewLabelIssueListDueDate = null;
    target.textViewLabelIssueListAssignTo = null;
    target.textViewIssueAssignToVal = null;
    target.textViewIssueStatusVal = null;
    target.llContextMenu = null;
    target.strip = null;
    target.llDragDrop = null;
  }
}
