/*
 * Binds the project list screen's root layout, fast-scroll recycler, empty-state layout and add
 * button into a ProjectList, and routes clicks on the button to its fabAdd method. The button view
 * is also kept in this binder, so unbind can remove the listener after the target's fields have
 * been cleared.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenletec.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ProjectList_ViewBinding implements Unbinder {
  private ProjectList target;

  /**
   * Kept separately from target.fabAddNewProject because unbind nulls that field before it
   * detaches the click listener.
   */
  private View fabAddNewProjectView;

  @UiThread
  public ProjectList_ViewBinding(final ProjectList target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.projectListRecycler = Utils.findRequiredViewAsType(source, R.id.projectlist_Recycler, "field 'projectListRecycler'", FastScrollRecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
    // Looked up untyped first, so the same View can be cast for the field and also receive the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.fab_AddNewProject, "field 'fabAddNewProject' and method 'fabAdd'");
    target.fabAddNewProject = Utils.castView(view, R.id.fab_AddNewProject, "field 'fabAddNewProject'", FloatingActionButton.class);
    fabAddNewProjectView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself after
    // handling one, so a quick double tap calls fabAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabAdd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.projectListRecycler = null;
    target.rlEmpty = null;
    target.fabAddNewProject = null;

    // Removing the listener stops the anonymous class from keeping the final target reachable
    // after unbind.
    fabAddNewProjectView.setOnClickListener(null);
    fabAddNewProjectView = null;
  }
}
