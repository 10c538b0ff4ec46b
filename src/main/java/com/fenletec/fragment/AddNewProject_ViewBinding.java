/*
 * Connects an AddNewProject instance to its inflated layout through Butter Knife's Unbinder
 * contract. The constructor looks up ten views in the source view by resource id and writes each
 * one into a field of the target, and unbind() later clears those same fields. The constructor has
 * to run first. unbind() can succeed only once per binding, because a second call throws. No
 * listeners are attached, so the binding holds nothing but field references.
 */
package com.fenletec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenletec.R;

public class AddNewProject_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is what marks the binding as already cleared.
   */
  private AddNewProject target;

  @UiThread
  public AddNewProject_ViewBinding(AddNewProject target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not of the given
    // class; the quoted text names the field in that error message.
    target.imageViewProjectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'imageViewProjectImage'", ImageView.class);
    target.editTextProjectName = Utils.findRequiredViewAsType(source, R.id.editText_ProjectName, "field 'editTextProjectName'", EditText.class);
    target.inputTypeProjectName = Utils.findRequiredViewAsType(source, R.id.inputTypeProjectName, "field 'inputTypeProjectName'", TextInputLayout.class);
    // Typed as TextView, so the cast succeeds for any TextView subclass, EditText included.
    target.textViewProjectCreatDate = Utils.findRequiredViewAsType(source, R.id.editText_ProjectCreationDate, "field 'textViewProjectCreatDate'", TextView.class);
    target.editTextProjectDis = Utils.findRequiredViewAsType(source, R.id.editText_ProjectDescription, "field 'editTextProjectDis'", EditText.class);
    target.editTextProjectSiteId = Utils.findRequiredViewAsType(source, R.id.editText_ProjectSiteId, "field 'editTextProjectSiteId'", EditText.class);
    target.imageViewCamera = Utils.findRequiredViewAsType(source, R.id.fabCaptureImage, "field 'imageViewCamera'", LinearLayout.class);
    target.imageViewGallery = Utils.findRequiredViewAsType(source, R.id.fabGalleryImage, "field 'imageViewGallery'", LinearLayout.class);
    target.llAddProjectDb = Utils.findRequiredViewAsType(source, R.id.ll_AddProjectDb, "field 'llAddProjectDb'", LinearLayout.class);
    target.llBackAddNewProject = Utils.findRequiredViewAsType(source, R.id.ll_BackAddNewProject, "field 'llBackAddNewProject'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewProject target = this.target;
    // A repeated unbind() finds target already null and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without keeping those
    // views reachable.
    target.imageViewProjectImage = null;
    target.editTextProjectName = null;
    target.inputTypeProjectName = null;
    target.textViewProjectCreatDate = null;
    target.editTextProjectDis = null;
    target.editTextProjectSiteId = null;
    target.imageViewCamera = null;
    target.imageViewGallery = null;
    target.llAddProjectDb = null;
    target.llBackAddNewProject = null;
  }
}
