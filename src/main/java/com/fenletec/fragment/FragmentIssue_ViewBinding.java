/*
 * Binds a FragmentIssue to its layout with Butter Knife. The constructor finds eight views by
 * resource id and stores them in the fragment's fields. It also hooks three of them, the search
 * row and two floating buttons, to the fragment's single onClick(View). The clicked view is passed
 * through, so onClick has to tell the three apart by the view it receives. unbind() nulls the
 * fields and detaches the three listeners, and it throws if called a second time.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenletec.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FragmentIssue_ViewBinding implements Unbinder {
  private FragmentIssue target;

  /**
   * The three clickable views are kept here as well as in the target's fields, so unbind() can
   * still reach them to remove listeners after those fields are nulled.
   */
  private View viewSearchIssueList;

  private View viewAddNewIssue;

  private View viewBackToIssueList;

  @UiThread
  public FragmentIssue_ViewBinding(final FragmentIssue target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_issue, "field 'rootLayout'", LinearLayout.class);
    View view;
    // The lookup is split in two: the untyped View receives the listener, while castView checks
    // the class before assigning the field. The description names both the field and the method
    // for error reporting.
    view = Utils.findRequiredView(source, R.id.ll_SearchIssueList, "field 'llSearchIssueList' and method 'onClick'");
    target.llSearchIssueList = Utils.castView(view, R.id.ll_SearchIssueList, "field 'llSearchIssueList'", LinearLayout.class);
    viewSearchIssueList = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a fast double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.issueListRecyclerIssue = Utils.findRequiredViewAsType(source, R.id.issuelist_RecyclerIssue, "field 'issueListRecyclerIssue'", FastScrollRecyclerView.class);
    target.textViewIssueListTitle = Utils.findRequiredViewAsType(source, R.id.textViewIssueListTitle, "field 'textViewIssueListTitle'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
    // The add-issue button feeds the same onClick as the search row, passing itself as the
    // argument.
    view = Utils.findRequiredView(source, R.id.fab_AddNewIssue_IssueList, "field 'fabAddNewIssue' and method 'onClick'");
    target.fabAddNewIssue = Utils.castView(view, R.id.fab_AddNewIssue_IssueList, "field 'fabAddNewIssue'", FloatingActionButton.class);
    viewAddNewIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is wired the same way, which makes it the third and last view routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.fab_BackToIssueList, "field 'fabBackToIssueList' and method 'onClick'");
    target.fabBackToIssueList = Utils.castView(view, R.id.fab_BackToIssueList, "field 'fabBackToIssueList'", FloatingActionButton.class);
    viewBackToIssueList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIssue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.llSearchIssueList = null;
    target.issueListRecyclerIssue = null;
    target.textViewIssueListTitle = null;
    target.rlEmpty = null;
    target.fabAddNewIssue = null;
    target.fabBackToIssueList = null;
    target.text_empty = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // keeping the fragment reachable after unbind().
    viewSearchIssueList.setOnClickListener(null);
    viewSearchIssueList = null;
    viewAddNewIssue.setOnClickListener(null);
    viewAddNewIssue = null;
    viewBackToIssueList.setOnClickListener(null);
    viewBackToIssueList = null;
  }
}
