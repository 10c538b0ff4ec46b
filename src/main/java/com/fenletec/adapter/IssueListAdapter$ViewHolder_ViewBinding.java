/*
 * Binds the views of one issue row to the fields of an IssueListAdapter.ViewHolder and releases
 * them. The constructor takes the holder and its inflated row, resolves thirteen ids beneath that
 * row and stores each cast view in the matching holder field, which onBindViewHolder then fills
 * and gives listeners. unbind drops the holder reference first and then nulls every field, so a
 * repeated call fails at once instead of clearing twice.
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

public class IssueListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueListAdapter.ViewHolder target;

  @UiThread
  public IssueListAdapter$ViewHolder_ViewBinding(IssueListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The row root is bound as a RelativeLayout; if the layout declares it as another class the
    // cast check throws, naming 'issueAdapterRow'.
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
    // llContextMenu and llDragDrop are the touch targets the adapter gives click and drag handlers
    // to, so their ids must stay in the row layout.
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'llContextMenu'", LinearLayout.class);
    // strip is the status bar whose drawable the adapter picks from the issue's status.
    target.strip = Utils.findRequiredViewAsType(source, R.id.imageView_LineStrip, "field 'strip'", ImageView.class);
    target.llDragDrop = Utils.findRequiredViewAsType(source, R.id.ll_DragDrop, "field 'llDragDrop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListAdapter.ViewHolder target = this.target;
    // target is read into a local before being nulled so the fields can still be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
