/*
 * Connects a project-row ViewHolder to the views in its layout and later lets go of them again.
 * The constructor looks up each view by id inside `source` and stores it in the matching holder
 * field. `unbind` sets those same fields back to null. `ButterKnife.bind` in the holder's
 * constructor creates this binding.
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

public class ProjectListAdaptercopy$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until `unbind`; null means the bindings have already been cleared.
   */
  private ProjectListAdaptercopy.ViewHolder target;

  @UiThread
  public ProjectListAdaptercopy$ViewHolder_ViewBinding(ProjectListAdaptercopy.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from `source` or the
    // view has a different type.
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'rlRootLayout'", LinearLayout.class);
    target.projctImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'projctImage'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.textView_ProjectName, "field 'projectName'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.textViewProjectDate = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDate, "field 'textViewProjectDate'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'llContextMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListAdaptercopy.ViewHolder target = this.target;
    // A second `unbind` call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRootLayout = null;
    target.projctImage = null;
    target.projectName = null;
    target.textViewProjectId = null;
    target.textViewProjectDate = null;
    target.llContextMenu = null;
  }
}
